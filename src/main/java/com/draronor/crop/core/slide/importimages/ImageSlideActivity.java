/*
 * Runs the same slide flow as the bitmap version, but over the image URIs in Constants.images and
 * with a banner ad loaded on the page. Back steps left, or on the first page returns to
 * CameraDemo. Next steps right, or on the last page opens FilterActivity. Both callbacks work from
 * the pager's current item and ignore the page number they receive.
 */
package com.draronor.crop.core.slide.importimages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.draronor.crop.core.CameraDemo;
import com.draronor.crop.core.Constants;
import com.draronor.crop.core.R;
import com.draronor.crop.core.filter.FilterActivity;

public class ImageSlideActivity extends AppCompatActivity {

    private ViewPager2 viewPager2;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitmap_slides);

        // The ad request is built with no options and started before the pages are set up.
        AdView adView = findViewById(R.id.slideAdview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        progressDialog = new ProgressDialog(this);
        progressDialog.setContentView(R.layout.progress_dialogbar);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();

        viewPager2 = findViewById(R.id.slide);
        viewPager2.setAdapter(new ImportSlideAdapter(this, Constants.images, viewPager2, currentPage -> {
            if(viewPager2.getCurrentItem() > 0) {
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
            } else {
                Intent intent = new Intent(this, CameraDemo.class);
                startActivity(intent);
                finish();
            }
        }, endPage -> {
            if(viewPager2.getCurrentItem() < viewPager2.getAdapter().getItemCount() - 1) {
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
            } else {
                Intent intent = new Intent(this, FilterActivity.class);
                Bundle extras = getIntent().getExtras();
                // Without extras, FilterActivity gets none. Otherwise a non-empty FOLDER_LOCATION
                // is forwarded under the FolderLocation key, or else the incoming FolderLocation
                // value is, and no index or image location is passed.
                if(extras != null) {
                    String value = extras.getString("FolderLocation");
                    String folderLocation = getIntent().getStringExtra("FOLDER_LOCATION");

                    if (folderLocation != null && !folderLocation.isEmpty()) {
                        intent.putExtra("FolderLocation", folderLocation);
                    } else {
                        intent.putExtra("FolderLocation",value);
                    }
                }
                startActivity(intent);
                finish();
            }
        }));
        // Dismissed in the same onCreate that showed it, right after the adapter is set.
        progressDialog.dismiss();
    }
}
