// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A full-screen ad. No ad service is reached, so every load ends in "no fill" and no instance is
 * ever handed out.
 */
public abstract class InterstitialAd {

    /**
     * Answers every request with onAdFailedToLoad, posted to the main looper as the real SDK
     * calls back on the main thread.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback loadCallback) {
        LoadAdError error = new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL,
                "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(error));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
