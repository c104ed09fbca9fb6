/*
 * Stand-in for the AdClient SDK's ClientAdListener: the callbacks of an ad view.
 */
package com.adclient.android.sdk.listeners;

import com.adclient.android.sdk.view.AbstractAdClientView;

public interface ClientAdListener {
    void onReceivedAd(AbstractAdClientView adView);

    void onFailedToReceiveAd(AbstractAdClientView adView);

    void onClickedAd(AbstractAdClientView adView);

    void onLoadingAd(AbstractAdClientView adView, String message);

    void onClosedAd(AbstractAdClientView adView);
}
