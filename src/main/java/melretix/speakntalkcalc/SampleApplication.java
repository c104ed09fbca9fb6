/*
 * Keeps at most one native ad for the whole app, held by the Application object so it outlives
 * single activities. loadNativeAd ignores calls while a load is running; otherwise it destroys the
 * previous ad, then builds, configures and loads a new one with the given renderer and listener.
 * getNativeAd hands out that ad, and isNativeAdReady tells whether it is loaded, not destroyed and
 * not still loading.
 */
package melretix.speakntalkcalc;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.adclient.android.sdk.nativeads.ClientNativeAdListener;
import com.adclient.android.sdk.type.ParamsType;

import java.util.HashMap;

public class SampleApplication extends MultiDexApplication {
    private AdClientNativeAd nativeAd;

    public void loadNativeAd(Context context, HashMap<ParamsType, Object> configuration,
                             AdClientNativeAdRenderer renderer, ClientNativeAdListener listener) {
        if (nativeAd != null && nativeAd.isLoadingInProgress()) {
            return;
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        nativeAd = new AdClientNativeAd(context);
        nativeAd.setConfiguration(context, configuration);
        nativeAd.setRenderer(renderer);
        nativeAd.setClientNativeAdListener(listener);
        nativeAd.load(context);
    }

    public AdClientNativeAd getNativeAd() {
        return nativeAd;
    }

    public boolean isNativeAdReady() {
        return nativeAd != null && !nativeAd.isDestroyed() &&
                !nativeAd.isLoadingInProgress() && nativeAd.isAdLoaded();
    }
}
