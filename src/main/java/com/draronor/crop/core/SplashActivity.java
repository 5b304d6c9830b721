/*
 * Shows the splash layout for SPLASH_TIME, then a main-thread task opens ScanCloneActivity and
 * finishes this screen, so Back does not return to it.
 */
package com.draronor.crop.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown briefly after the intro, then opens the home screen and closes.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds.
     */
    private static final long SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, ScanCloneActivity.class));
            finish();
        }, SPLASH_TIME);
    }
}
