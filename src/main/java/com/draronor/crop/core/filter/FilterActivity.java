/*
 * Shows the first bitmap from CropImageCache and lets the user pick one of three looks: unchanged,
 * grayscale, or raised contrast and brightness. Each option button gets a thumbnail made at
 * startup by running its filter on a copy. Its click handler reruns that filter on a fresh copy of
 * originalImage, displays the result and records filterType. Save and the done menu item both
 * start ProgressActivity and then finish this activity. The intent carries only the FilterType
 * integer and location strings, not the filtered bitmap.
 */
package com.draronor.crop.core.filter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.draronor.crop.core.CropImageCache;
import com.draronor.crop.core.R;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;

import java.io.File;

public class FilterActivity extends AppCompatActivity {


    static {
        // The native library is loaded when the class is first initialized, ahead of any filtering
        // done in onCreate.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * The source bitmap from CropImageCache. Filters always work on copies of it, so the original
     * button can show it again unchanged.
     */
    private Bitmap originalImage;
    /**
     * The last filtered result; it stays null until a filter button is tapped.
     */
    Bitmap outputImage;
    private PhotoView filterImageView;
    /**
     * Starts at DEFAULT and is overwritten by each tap, so the option tapped last is the one sent
     * on save.
     */
    private FilterType filterType = FilterType.DEFAULT;
    /**
     * The ImageLocation extra. When it is non-empty, save forwards it directly; otherwise
     * launchSaveActivity picks from the folder extras.
     */
    String location;
    File imgFile;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        AdView adView = findViewById(R.id.filterAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        getSupportActionBar().hide();
        progressDialog = new ProgressDialog(this);
        progressDialog.setContentView(R.layout.progress_dialogbar);
        // A transparent window background leaves only the progress_dialogbar content visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        filterImageView = findViewById(R.id.filterImageView);
        originalImage = CropImageCache.getInstance().getFirstBitmap();

        Intent i = getIntent();
        location = i.getStringExtra("ImageLocation");
        // A non-empty location titles the screen from the index extra, which defaults to 0; for
        // example, index 3 gives "Image - 3".
        if (location != null && !location.isEmpty()) {
            setTitle("Image - " + i.getIntExtra("index", 0));
            imgFile = new File(location);

            originalImage = CropImageCache.getInstance().getFirstBitmap();
        }

        // The override asks for the bitmap's own width, with the height left at SIZE_ORIGINAL,
        // rather than letting Glide size it to the view.
        Glide.with(getApplicationContext())
                .load(originalImage)
                .override(originalImage.getWidth(), Target.SIZE_ORIGINAL)
                .into(filterImageView);


        ImageView originalImageButton = findViewById(R.id.originalImageButton);
        originalImageButton.setImageBitmap(originalImage);
        originalImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                filterImageView.setImageBitmap(null);
                Glide.with(getApplicationContext())
                        .load(originalImage)
                        .fitCenter()
                        .into(filterImageView);
                filterType = FilterType.DEFAULT;
                progressDialog.dismiss();

            }
        });

        ImageView grayButton = findViewById(R.id.grayButton);
        // copy with true makes a mutable copy, so the thumbnail filter never works on
        // originalImage's pixels.
        Bitmap grayOutputImage = originalImage.copy(originalImage.getConfig(), true);
        Filter myGrayBw = new Filter();
        // A saturation of 0 removes all color, which matches the GREY value recorded on tap.
        myGrayBw.addSubFilter(new SaturationSubFilter(0.0f));
        grayOutputImage = myGrayBw.processFilter(grayOutputImage);
        Glide.with(getApplicationContext())
                .load(grayOutputImage)
                .fitCenter()
                .into(grayButton);

        grayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // Each tap copies originalImage again, so repeated taps never stack the filter on
                // an earlier result.
                Bitmap grayImage = originalImage.copy(originalImage.getConfig(), true);
                Filter myBw = new Filter();
                myBw.addSubFilter(new SaturationSubFilter(0.0f));
                outputImage = myBw.processFilter(grayImage);
                Glide.with(getApplicationContext())
                        .load(outputImage)
                        .fitCenter()
                        .into(filterImageView);
                filterType = FilterType.GREY;
                progressDialog.dismiss();
            }
        });


        ImageView magicColorButton = findViewById(R.id.magicColorButton);
        Bitmap magicColorOutputImage = originalImage.copy(originalImage.getConfig(), true);
        Filter magicFilter = new Filter();
        // These contrast and brightness values must match the click handler's, so that the
        // thumbnail previews what a tap applies.
        magicFilter.addSubFilter(new ContrastSubFilter(1.2f));
        magicFilter.addSubFilter(new BrightnessSubFilter(30));

        magicColorOutputImage = magicFilter.processFilter(magicColorOutputImage);
        Glide.with(getApplicationContext())
                .load(magicColorOutputImage)
                .fitCenter()
                .into(magicColorButton);


        magicColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                Bitmap magicImage = originalImage.copy(originalImage.getConfig(), true);
                Filter myMagic = new Filter();
                myMagic.addSubFilter(new ContrastSubFilter(1.2f));
                myMagic.addSubFilter(new BrightnessSubFilter(30));
                outputImage = myMagic.processFilter(magicImage);
                Glide.with(getApplicationContext())
                        .load(outputImage)
                        .fitCenter()
                        .into(filterImageView);
                filterType = FilterType.MAGIC_COLOR;
                progressDialog.dismiss();
            }
        });

        Button imageSaveButton = findViewById(R.id.imageSaveButton);
        // With a location, the intent carries the filter value and that path; without one,
        // launchSaveActivity chooses the extras. finish runs in both cases, so this screen does
        // not stay on the back stack.
        imageSaveButton.setOnClickListener(v -> {
            if (location != null && !location.isEmpty()) {
                if (outputImage == null) {
                    outputImage = originalImage;
                }

                Intent intent = new Intent(FilterActivity.this, ProgressActivity.class);
                // For example, after a gray tap this sends 1; with no tap it sends DEFAULT's 2.
                intent.putExtra("IMAGE_FILTER_TYPE", filterType.getFilterValue());
                intent.putExtra("ImageLocation", location);
                startActivity(intent);
            } else {
                launchSaveActivity();
            }
            finish();
        });

    }

    /**
     * A non-empty FOLDER_LOCATION extra takes priority and is sent under both ImageLocation and
     * FOLDER_LOCATION. Otherwise the FolderLocation extra, which may be null, is forwarded under
     * the FOLDER_LOCATION key. The two key spellings are distinct extras.
     */
    private void launchSaveActivity() {
        String imageFolderLocation = getIntent().getStringExtra("FolderLocation");

        String imageOnlyLocation = getIntent().getStringExtra("FOLDER_LOCATION");
        Intent intent = new Intent(FilterActivity.this, ProgressActivity.class);
        if (imageOnlyLocation != null && !imageOnlyLocation.isEmpty()) {
            intent.putExtra("IMAGE_FILTER_TYPE", filterType.getFilterValue());
            intent.putExtra("ImageLocation", imageOnlyLocation);
            intent.putExtra("FOLDER_LOCATION", imageOnlyLocation);
        } else {
            intent.putExtra("IMAGE_FILTER_TYPE", filterType.getFilterValue());
            intent.putExtra("FOLDER_LOCATION", imageFolderLocation);
        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the filter menu visible.
        getMenuInflater().inflate(R.menu.filter, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Done always goes through launchSaveActivity, even when ImageLocation was set, unlike the
        // save button.
        if (id == R.id.action_done) {
            launchSaveActivity();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
