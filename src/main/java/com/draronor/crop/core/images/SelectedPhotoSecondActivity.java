/*
 * Shows the image files of one album in the main app folder as swipeable pages and sends the
 * visible page on for cropping or text recognition. The album name and start page come from the
 * intent. The album folder is read into Image entries that back a ViewPager. The crop button
 * passes the decoded page through BitMapCache and closes this screen, while the OCR button passes
 * it through CropImageCache and keeps this screen open. A scroll listener retitles the screen with
 * the 1-based page number.
 */
package com.draronor.crop.core.images;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.draronor.crop.core.BitMapCache;
import com.draronor.crop.core.CropImageCache;
import com.draronor.crop.core.ImageToText;
import com.draronor.crop.core.R;
import com.draronor.crop.core.model.Image;
import com.draronor.crop.core.slide.BitmapSlidesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectedPhotoSecondActivity extends AppCompatActivity {

    private SlidViewAdapter slidViewAdapter;
    private ViewPager slidView;
    private TextView customTitle;
    private String albumName;
    private List<Image> images;
    private File imgFile;
    private Bitmap originalImage;
    private ImageView ocrImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_photo_second);
        getSupportActionBar().hide();

        customTitle = findViewById(R.id.customTitle);
        slidView = findViewById(R.id.slideView);

        Intent i = getIntent();

        albumName = i.getStringExtra("album_name");
        // Start page, 0 when the intent carries no index.
        int n = i.getIntExtra("index",0);

        // Read on every creation, so the pages match the folder's current contents.
        images = loadImages(albumName);

        slidViewAdapter = new SlidViewAdapter(images,getApplicationContext());
        slidView.setAdapter(slidViewAdapter);

        // An index beyond the last page is clamped to it; an empty album leaves the pager without
        // pages.
        slidView.setCurrentItem(n);

        ImageButton cropImage = findViewById(R.id.cropButton);
        cropImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty album has no page to crop.
                if (images.isEmpty()) return;
                // Emptied first so the crop screen finds only the page decoded below.
                BitMapCache.getInstance().clearCache();
                Intent i = new Intent(SelectedPhotoSecondActivity.this,BitmapSlidesActivity.class);
                i.putExtra("ImageLocation",images.get(slidView.getCurrentItem()).getFileLocation());
                // 1-based page number, so the first page sends 1.
                i.putExtra("index",slidView.getCurrentItem()+1);
                imgFile  = new  File(images.get(slidView.getCurrentItem()).getFileLocation());
                originalImage = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                BitMapCache.getInstance().addBitMap(originalImage);
                startActivity(i);
                // Finishing here keeps Back from the crop screen from returning to this pager.
                finish();
            }
        });

        ocrImage = findViewById(R.id.gridOcr);
        ocrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (images.isEmpty()) return;
                // BitMapCache is emptied as well, although this path fills only CropImageCache.
                BitMapCache.getInstance().clearCache();
                // The OCR screen reads CropImageCache. Clearing first leaves the decoded page as the
                // only entry, at position 0.
                CropImageCache.getInstance().clearCache();
                Intent i = new Intent(SelectedPhotoSecondActivity.this, ImageToText.class);
                i.putExtra("ImageLocation",images.get(slidView.getCurrentItem()).getFileLocation());
                imgFile  = new  File(images.get(slidView.getCurrentItem()).getFileLocation());
                originalImage = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                CropImageCache.getInstance().addImage(0, originalImage);
                startActivity(i);
            }
        });

        slidView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Page index 2 shows as Image-3; the title follows getCurrentItem, not the scroll
                // argument.
                customTitle.setText("Image-"+(slidView.getCurrentItem()+1));
            }

            @Override
            public void onPageSelected(int i) { }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });

    }

    private List<Image> loadImages(String albumName) {

        // Same layout as the favourites screen but under the main folder; every entry becomes a
        // page.
        String path = "/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone/"+albumName;

        File file = new File(path);
        // A missing or unreadable folder makes listFiles return null and the list stays empty, and
        // the listing order, which is not guaranteed, sets page order.
        File[] listFile = file.listFiles();
        List<Image> images = new ArrayList<>();

        if (listFile!= null && listFile.length>0){
            for (File f: listFile){
                Image image =new Image();
                image.setFileLocation(f.getAbsolutePath());
                image.setFileName(f.getName());
                images.add(image);
            }
        }
        return images;

    }
}
