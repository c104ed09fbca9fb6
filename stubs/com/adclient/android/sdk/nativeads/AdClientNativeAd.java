/*
 * Stand-in for the AdClient SDK's native ad. No ad network exists here: a load ends at once with
 * no ad and tells the listener so.
 */
package com.adclient.android.sdk.nativeads;

import android.content.Context;

import com.adclient.android.sdk.type.ParamsType;

import java.util.HashMap;

public class AdClientNativeAd {
    private ClientNativeAdListener listener;
    private boolean destroyed;

    public AdClientNativeAd(Context context) {
    }

    public void setConfiguration(Context context, HashMap<ParamsType, Object> configuration) {
    }

    public void setRenderer(AdClientNativeAdRenderer renderer) {
    }

    public void setClientNativeAdListener(ClientNativeAdListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        if (listener != null) {
            listener.onFailedToReceiveAd(this);
        }
    }

    public boolean isLoadingInProgress() {
        return false;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
