// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads banner view).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot. No ad service is reached, so it stays empty. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Accepts the request and shows nothing. */
    public void loadAd(AdRequest adRequest) {
    }
}
