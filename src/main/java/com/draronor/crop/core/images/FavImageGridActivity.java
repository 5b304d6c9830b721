/*
 * Shows one album's images from the favourites storage area as a grid, with entry points to view,
 * multi-select, capture or import images. onCreate seeds the grid from the "images" extra and
 * wires the handlers. onResume, which also runs right after onCreate, replaces the images field
 * and the adapter with a fresh listing of the album folder on disk, so the tap handlers then index
 * that listing. A long press hands the list to ImageCache before opening
 * ClickedImagesFromGridView. Camera and gallery first empty BitMapCache and CropImageCache;
 * gallery picks are decoded into BitMapCache in onActivityResult, and then BitmapSlidesActivity
 * opens with the album name under "FOLDER_LOCATION".
 */
package com.draronor.crop.core.images;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draronor.crop.core.BitMapCache;
import com.draronor.crop.core.CameraDemo;
import com.draronor.crop.core.CropImageCache;
import com.draronor.crop.core.R;
import com.draronor.crop.core.model.Image;
import com.draronor.crop.core.slide.BitmapSlidesActivity;
import com.tom_roush.pdfbox.util.PDFBoxResourceLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FavImageGridActivity extends AppCompatActivity {

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int GALLERY_REQUEST = 2;
    private static final String FAV_FOLDER = "scanclone favorite";
    private List<Image> images;
    private String albumName;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from disk each time the screen returns, so files added or deleted by the screens
        // it opened show up.
        images = loadImages(albumName);
        GridView gallery = findViewById(R.id.imagesGridView);
        ImageGridAdapter adapter = new ImageGridAdapter(images, getApplicationContext());

        gallery.setAdapter(adapter);
        gallery.invalidateViews();

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK) {
            // Non-null when the picker returned several images; a single pick comes back through
            // getData instead.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    InputStream inputStream = null;

                    try {
                        // A failed open leaves the stream null.
                        inputStream = getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // A pick that could not be opened or read adds no page.
                    if (bitmap != null) BitMapCache.getInstance().addBitMap(bitmap);
                }
                // Runs after the loop whether or not any pick decoded, so the slides screen opens
                // even when nothing was added.
                Intent intent = new Intent(FavImageGridActivity.this, BitmapSlidesActivity.class);
                intent.putExtra("FOLDER_LOCATION", albumName);
                startActivity(intent);
            } else {
                // Single-pick path, with the same decoding and the same destination as above.
                Uri uri = data.getData();
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap != null) BitMapCache.getInstance().addBitMap(bitmap);
                Intent intent = new Intent(FavImageGridActivity.this, BitmapSlidesActivity.class);
                intent.putExtra("FOLDER_LOCATION", albumName);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_images);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder(); StrictMode.setVmPolicy(builder.build());

        Bundle bundle = getIntent().getExtras();
        // The initial list, shown until onResume swaps in the disk listing.
        images = bundle.getParcelableArrayList("images");
        albumName = bundle.getString("album_name");

        GridView gallery = findViewById(R.id.imagesGridView);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), SelectedFavPhotoSecondActivity.class);
                // Reads the images field at tap time, so after onResume this is the disk-loaded
                // list.
                intent.putExtra("ImageLocation", images.get(position).getFileLocation());
                intent.putExtra("index", position);
                intent.putExtra("album_name",albumName);
                startActivity(intent);
            }
        });

        gallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // ImageCache must hold the list before the next screen starts, because that screen
                // builds its adapter from it and preselects index i.
                ImageCache.getInstance().setImages(images);
                Intent intent = new Intent(FavImageGridActivity.this, ClickedImagesFromGridView.class);
                intent.putExtra("index",i);
                intent.putExtra("album_name",albumName);
                startActivity(intent);
                return true;
            }
        });

        ImageGridAdapter adapter = new ImageGridAdapter(images, getApplicationContext());
        gallery.setAdapter(adapter);

        FloatingActionButton cameraButton = findViewById(R.id.imageCamera);
        cameraButton.setOnClickListener((View view) -> {
            // Emptied so the capture flow starts with no cached bitmaps or crops.
            BitMapCache.getInstance().clearCache();
            CropImageCache.getInstance().clearCache();
            Intent intent = new Intent(FavImageGridActivity.this, CameraDemo.class);
            intent.putExtra("FOLDER_LOCATION", albumName);
            startActivity(intent);
        });

        FloatingActionButton galleryButton = findViewById(R.id.imageGallery);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptied before picking, so the bitmaps that onActivityResult decodes are the
                // only ones in BitMapCache.
                BitMapCache.getInstance().clearCache();
                CropImageCache.getInstance().clearCache();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Lets the picker return several images, which arrive through getClipData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY_REQUEST);
            }
        });

        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener((View v) -> finish());

        // Sets up PdfBox-Android's resource loading with the application context.
        PDFBoxResourceLoader.init(getApplicationContext());
        TextView title = findViewById(R.id.imageViewCustomTitle);
        title.setText(bundle.getString("album_name"));

        AdView mAdView = findViewById(R.id.gridAdview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    private List<Image> loadImages(String folderName) {
        // listFiles returns null when the folder is missing or is not a directory; that case and
        // an empty folder both give an empty list. Every entry becomes an Image, in listFiles
        // order, which File does not define; nothing filters entries by type.
        File[] imageFiles = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone Favorite/" + folderName).listFiles();
        List<Image> images = new ArrayList<>();

        if (imageFiles != null && imageFiles.length > 0) {
            for (File file : imageFiles) {
                Image image = new Image();
                image.setFileLocation(file.getAbsolutePath());
                image.setFileName(file.getName());
                images.add(image);

            }
        }
        return images;
    }

    interface Callback<T> {

        void onSuccess(String t);
    }
}
