package melretix.speakntalkcalc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.type.ParamsType;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SampleApplicationTest {

    @Test
    public void aNativeAdIsKeptAppWideAndReplacedOnTheNextLoad() {
        SampleApplication app = (SampleApplication) RuntimeEnvironment.getApplication();
        app.loadNativeAd(app, new HashMap<ParamsType, Object>(), null, null);
        AdClientNativeAd first = app.getNativeAd();
        assertFalse(app.isNativeAdReady());

        app.loadNativeAd(app, new HashMap<ParamsType, Object>(), null, null);
        assertTrue(first.isDestroyed());
        assertNotSame(first, app.getNativeAd());
        assertFalse(app.getNativeAd().isDestroyed());
    }
}
