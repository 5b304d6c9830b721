// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads).
package com.google.android.gms.ads;

/** The error given to a load callback when no ad could be loaded. */
public class LoadAdError extends AdError {

    /** Code for a request that succeeded but got no ad back. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
