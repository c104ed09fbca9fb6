/*
 * Stand-in for the AdClient SDK's AdType: the ad kinds the app asks for. No ad network exists
 * here.
 */
package com.adclient.android.sdk.type;

public enum AdType {
    INTERSTITIAL
}
