/*
 * Shows the bitmaps held in BitMapCache as swipeable crop pages in a ViewPager2, and wires the
 * adapter's back and next buttons to page navigation. Back steps one page left, or on the first
 * page opens CameraDemo and finishes. Next steps one page right, or on the last page opens
 * FilterActivity with location extras copied from the launching intent. Both callbacks ignore
 * their int argument and read the pager's current item instead.
 */
package com.draronor.crop.core.slide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.draronor.crop.core.BitMapCache;
import com.draronor.crop.core.CameraDemo;
import com.draronor.crop.core.R;
import com.draronor.crop.core.filter.FilterActivity;

public class BitmapSlidesActivity extends AppCompatActivity
{
    private ViewPager2 viewPager2;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitmap_slides);

        // The dialog is shown and then dismissed within this same onCreate call, once the adapter
        // is attached.
        progressDialog = new ProgressDialog(this);
        progressDialog.setContentView(R.layout.progress_dialogbar);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();


        Intent intent = getIntent();
        // These two extras are read only here and are used only when leaving for FilterActivity;
        // index defaults to 0.
        String imageLocation = intent.getStringExtra("ImageLocation");
        int i = intent.getIntExtra("index", 0);

        viewPager2 = findViewById(R.id.slide);
        viewPager2.setAdapter(new SlidesAdapter(this, BitMapCache.getInstance().getBitmaps(), viewPager2, currentPage ->
        {
            if (viewPager2.getCurrentItem() > 0)
            {
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
            }
            else
            {
                Intent intent1 = new Intent(this, CameraDemo.class);
                startActivity(intent1);
                finish();
            }

        }, endPage ->
        {
            if (viewPager2.getCurrentItem() < viewPager2.getAdapter().getItemCount() - 1)
            {
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
            }
            else
            {
                Intent intent1 = new Intent(this, FilterActivity.class);
                Bundle extras = getIntent().getExtras();
                // With no extras, FilterActivity starts with none. When FOLDER_LOCATION is present
                // it is forwarded with only the index; otherwise FolderLocation and ImageLocation
                // are forwarded along with the index.
                if (extras != null) {
                    String value = extras.getString("FolderLocation");
                    String folderLocation = getIntent().getExtras().getString("FOLDER_LOCATION");

                    if (folderLocation != null) {
                        intent1.putExtra("FOLDER_LOCATION", folderLocation);
                        intent1.putExtra("index", i);
                    } else {
                        intent1.putExtra("FolderLocation", value);
                        intent1.putExtra("ImageLocation", imageLocation);
                        intent1.putExtra("index", i);
                    }
                }
                startActivity(intent1);
                finish();
            }

        }));
        progressDialog.dismiss();
    }
}
