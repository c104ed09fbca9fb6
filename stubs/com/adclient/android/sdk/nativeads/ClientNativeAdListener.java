/*
 * Stand-in for the AdClient SDK's native ad listener: it hears that a load found no ad.
 */
package com.adclient.android.sdk.nativeads;

public interface ClientNativeAdListener {
    void onFailedToReceiveAd(AdClientNativeAd nativeAd);
}
