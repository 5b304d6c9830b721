/*
 * Shows a two-slide introduction and remembers in private preferences whether the user finished
 * it. onCreate adds the slides, then checks the stored "checkingIntro" flag and, when it is true,
 * goes straight to SplashActivity and closes. Done stores true, so later launches skip the intro;
 * Skip stores false, so the intro appears again next time. Both buttons open SplashActivity before
 * closing this screen.
 */
package com.draronor.crop.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;

public class ScancolneAppIntro extends AppIntro {

    /**
     * Opened in onCreate under the name "ScancolneAppIntro"; the editor created from it is what
     * the Skip and Done handlers use to write the flag.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         addSlide(AppIntroFragment.newInstance("India PDF Scanner", "1. Scan your Document and Share them as PDF/Image through WhatsApp/Email.\n\n 2. Extract Texts from the Image.\n\n3. Scan Barcode/QRcode.",R.drawable.scancloneintro, ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark)));
        addSlide(AppIntroFragment.newInstance("Share Documents as\n PDF/Image","Do long press on Album to Share \n PDF/Image Files",R.drawable.longpressintrosc, ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark)));


        sharedPreferences = getApplicationContext().getSharedPreferences("ScancolneAppIntro", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();



        // A flag that was never written reads as false, so the first launch shows the slides.
        if (sharedPreferences != null && sharedPreferences.getBoolean("checkingIntro",false)) {

            startActivity(new Intent(getApplicationContext(),SplashActivity.class));
            finish();
        }

    }



    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        startActivity(new Intent(getApplicationContext(),SplashActivity.class));
        editor.putBoolean("checkingIntro",false).commit();

        finish();



    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        startActivity(new Intent(getApplicationContext(),SplashActivity.class));
        editor.putBoolean("checkingIntro",true).commit();

        finish();

    }
}
