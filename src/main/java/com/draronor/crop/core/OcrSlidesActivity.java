/*
 * Shows the pages held in BitMapCache in a swipeable pager and connects each page's back and next
 * buttons to navigation. Back moves one page left, or from the first page reopens the camera. Next
 * moves one page right, or from the last page opens ImageToText. Both finish this activity when
 * they leave it.
 */
package com.draronor.crop.core;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

public class OcrSlidesActivity extends AppCompatActivity {

    private ViewPager2 viewPager2;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_slides);
        progressDialog = new ProgressDialog(this);
        progressDialog.setContentView(R.layout.progress_dialogbar);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();

        viewPager2=findViewById(R.id.ocrSlide);
        // Both callbacks ignore the page number they receive and decide from the pager's current
        // item instead.
        viewPager2.setAdapter(new OcrSlidesAdapter(this, BitMapCache.getInstance().getBitmaps(), viewPager2,
                currentPage-> {
                    if (viewPager2.getCurrentItem() > 0)
                        viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
                    else {startActivity(new Intent(this,OcrCamera.class)); finish();}
                },
                currentPage -> {
                    if(viewPager2.getCurrentItem() < (viewPager2.getAdapter().getItemCount() - 1))
                        viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                    else {
                        Intent intent1=new Intent(OcrSlidesActivity.this,ImageToText.class);
                        startActivity(intent1);
                        finish();
                    }
                }
                ));
        // The dialog is closed right after the adapter is set, before any page has been laid out.
        progressDialog.dismiss();
    }
}
