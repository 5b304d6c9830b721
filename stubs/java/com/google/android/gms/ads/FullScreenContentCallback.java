// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads).
package com.google.android.gms.ads;

/** Events of a full-screen ad. Every method does nothing unless overridden. */
public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
