/*
 * Stand-in for Google Mobile Ads' banner AdView, inflated from a layout. No ad network exists
 * here, so a load ends with no ad and the view stays empty, taking no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
