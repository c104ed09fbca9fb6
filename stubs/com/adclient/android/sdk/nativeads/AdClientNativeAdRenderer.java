/*
 * Stand-in for the AdClient SDK's native ad renderer. No ad is ever loaded here, so nothing is
 * rendered.
 */
package com.adclient.android.sdk.nativeads;

public class AdClientNativeAdRenderer {
}
