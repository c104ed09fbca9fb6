/*
 * Stand-in for the AdClient SDK's ParamsType: the configuration keys the app sets. No ad network
 * exists here.
 */
package com.adclient.android.sdk.type;

public enum ParamsType {
    AD_PLACEMENT_KEY, ADTYPE, AD_SERVER_URL, VIEW_BACKGROUND, TEXT_ALIGN, REFRESH_INTERVAL, CUSTOM
}
