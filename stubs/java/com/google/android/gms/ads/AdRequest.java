// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads).
package com.google.android.gms.ads;

/** An ad request with no targeting options. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
