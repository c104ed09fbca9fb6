/*
 * Stand-in for the AdClient SDK's full-screen interstitial. Its load never holds an ad, so show()
 * is never reached and shows nothing.
 */
package com.adclient.android.sdk.view;

import android.content.Context;

public class AdClientInterstitial extends AbstractAdClientView {
    public AdClientInterstitial(Context context) {
    }

    public void show() {
    }
}
