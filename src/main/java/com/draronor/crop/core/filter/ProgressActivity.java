/*
 * Receives the filter code and extras from FilterActivity and shows a banner ad. It hands the
 * code, all extras and the first cached bitmap to SaveImageAsyncTask, passing finish as the
 * callback so the screen closes when the task invokes it.
 */
package com.draronor.crop.core.filter;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.draronor.crop.core.CropImageCache;
import com.draronor.crop.core.R;
import com.draronor.crop.core.images.SaveImageAsyncTask;

public class ProgressActivity extends AppCompatActivity {


    private Bundle bundle;
    private FilterType filterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);

        // A missing extra defaults to -1, which maps to UNKNOWN. The task receives the raw int,
        // not the enum.
        int intExtra = getIntent().getIntExtra("IMAGE_FILTER_TYPE", -1);
        filterType = getFilterType(intExtra);

        Bitmap bitmap = CropImageCache.getInstance().getFirstBitmap();
        AdView adView = findViewById(R.id.saveImageAdview);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        bundle = getIntent().getExtras();
        new SaveImageAsyncTask(intExtra, ProgressActivity.this, bundle, bitmap, this::finish).execute();
    }

    /**
     * Reverses FilterType's codes: 0, 1 and 2 map to MAGIC_COLOR, GREY and DEFAULT, and any other
     * value, such as -1 or 7, maps to UNKNOWN.
     */
    public FilterType getFilterType(int value) {
        switch (value) {
            case 0:
                return FilterType.MAGIC_COLOR;
            case 1:
                return FilterType.GREY;
            case 2:
                return FilterType.DEFAULT;
        }
        return FilterType.UNKNOWN;
    }

}
