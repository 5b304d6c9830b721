// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads entry point).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** SDK start-up. There is nothing to start, so it only reports completion. */
public final class MobileAds {

    private MobileAds() {
    }

    /** Calls the listener, if any, on the main thread once the main looper runs. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        InitializationStatus status = new InitializationStatus() {
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
