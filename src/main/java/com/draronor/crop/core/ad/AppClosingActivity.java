/*
 * Shows a closing message, loads one interstitial ad and shuts the app's task down once that ad
 * resolves. onCreate starts a five-second timer whose first tick sets the message and starts the
 * single ad load. A successful load goes straight to initAd, which shows the ad. Its callbacks
 * call finishAndRemoveTask and finishAffinity when the ad is dismissed, fails to show or is
 * displayed. A failed load calls finishAffinity at once. The timer itself closes nothing.
 */
package com.draronor.crop.core.ad;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.draronor.crop.core.R;

public class AppClosingActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    /**
     * Set on the first timer tick so that later ticks do not start another ad request.
     */
    private boolean loadAd = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_closing);

    // Ticks every 1000 ms for 5000 ms; because of the loadAd flag, later ticks only rewrite the
    // same message.
    new CountDownTimer(5000, 1000) {

        public void onTick(long millisUntilFinished) {
            ((TextView)findViewById(R.id.closingTextView)).setText(R.string.app_closing_msg);
            if(!loadAd) {
                loadAd();
                loadAd = true;
            }
        }

        public void onFinish() {

        }
    }.start();


    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the string resource app_closing_ad_value, which
        // FavShareProgressActivity also uses.
        InterstitialAd.load(this,getResources().getString(R.string.app_closing_ad_value), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        initAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                        // Without an ad there is nothing left to wait for, so this activity and
                        // those below it in the task are closed immediately.
                        finishAffinity();
                    }
                });

    }

    private void initAd()
    {
        // Only reached from onAdLoaded right after the reference is set, so the else branch just
        // logs.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    finishAndRemoveTask();
                    finishAffinity();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                    finishAndRemoveTask();
                    finishAffinity();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                    finishAndRemoveTask();
                    finishAffinity();
                }
            });
            mInterstitialAd.show(AppClosingActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
