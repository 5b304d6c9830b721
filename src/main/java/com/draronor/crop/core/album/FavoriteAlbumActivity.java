/*
 * Shows the favorite album folders on shared storage as a list of cards and offers two ways to add
 * images to favorites. The camera button opens CameraDemo. The gallery button opens a picker, puts
 * the chosen URIs in Constants.images and then opens ImageSlideActivity. Both routes pass
 * FOLDER_LOCATION "Favorite". loadFiles scans the favorite directory, builds Album objects sorted
 * newest first and updates AlbumDbManager for each folder. onCreate builds the adapter and
 * onResume builds it again, so the list reflects folders added or deleted while another screen was
 * open.
 */
package com.draronor.crop.core.album;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draronor.crop.core.BitMapCache;
import com.draronor.crop.core.Callback;
import com.draronor.crop.core.CameraDemo;
import com.draronor.crop.core.Constants;
import com.draronor.crop.core.CropImageCache;
import com.draronor.crop.core.R;
import com.draronor.crop.core.model.Album;
import com.draronor.crop.core.model.Image;
import com.draronor.crop.core.model.ScanClone;
import com.draronor.crop.core.slide.importimages.ImageSlideActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FavoriteAlbumActivity extends AppCompatActivity {
    private File[] albums;
    private static final String APP_FOLDER = "scanclone";
    private static final String FAV_FOLDER = "scanclone favorite";
    List<Album> albumList;
    private List<Image> images;
    FavoriteAlbumAdapter favoriteAlbumAdapter;
    RecyclerView rcv;
    /**
     * Produces the card's date label from a folder's last-modified time; day, hour, minute and
     * second are two digits, while the single "M" leaves months below ten unpadded.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-M-yyyy HH:mm:ss");
    /**
     * Flag passed with every AlbumDbManager call in this class; the adapter passes the same value
     * when it records an unfavorited album.
     */
    String deleteFlag = "1";
    Boolean emptyalbumdelete = false;
    Bundle bundle;
    /**
     * Request code that onActivityResult matches to tell the gallery result apart from other
     * results.
     */
    private static final int GALLERY_REQUEST = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_select_activity);
        this.setTitle("Favorite List");

        FloatingActionButton cameraBtn = findViewById(R.id.camera);
        cameraBtn.setOnClickListener(v -> {
            // Empties the shared bitmap cache before the camera screen opens, so that screen
            // starts with no bitmaps from an earlier session.
            BitMapCache.getInstance().clearCache();

            Intent intent = new Intent(FavoriteAlbumActivity.this, CameraDemo.class);
            intent.putExtra("FOLDER_LOCATION", "Favorite");
            this.startActivity(intent);

        });

        rcv = findViewById(R.id.favoriteSelectRecyclerView);
        // loadFiles runs synchronously on the main thread; the callback is empty, so only the
        // returned album list is used.
        favoriteAlbumAdapter = new FavoriteAlbumAdapter(loadFiles(new Callback() {
            @Override
            public void onSuccess() {

            }
        }).getAlbumList(), FavoriteAlbumActivity.this);
        rcv.setAdapter(favoriteAlbumAdapter);
        // The layout manager is set only here; onResume swaps in a new adapter and keeps this
        // manager.
        rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        FloatingActionButton addBtn = findViewById(R.id.favGallery);

        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                BitMapCache.getInstance().clearCache();
                CropImageCache.getInstance().clearCache();
                Intent gallery_intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Lets the picker return several images, which arrive as ClipData; a single pick
                // may arrive only through getData, hence the two branches below.
                gallery_intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
                gallery_intent.setType("image/*");
                startActivityForResult(gallery_intent, GALLERY_REQUEST);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == GALLERY_REQUEST){
            if(resultCode == RESULT_OK){

                ClipData clipData = data.getClipData();
                // Constants.images is a shared static list that the next screen reads; clearing it
                // first means only this pick is passed on.
                Constants.images.clear();
                // With several images the URIs are copied in ClipData order; otherwise the single
                // data URI is the only entry.
                if(clipData!= null){
                    for (int i=0;i<clipData.getItemCount();i++){
                        Uri imageUri = clipData.getItemAt(i).getUri();
                        Constants.images.add(imageUri);
                    }


                    Intent intent = new Intent(FavoriteAlbumActivity.this, ImageSlideActivity.class);
                    intent.putExtra("FOLDER_LOCATION", "Favorite");
                    this.startActivity(intent);
                }
                else{
                    Uri imageUri = data.getData();
                    Constants.images.add(imageUri);


                    Intent intent = new Intent(FavoriteAlbumActivity.this, ImageSlideActivity.class);
                    intent.putExtra("FOLDER_LOCATION", "Favorite");
                    this.startActivity(intent);
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on each resume rescans the disk, so albums created by the camera or slide
        // screens, or removed by the adapter, show up on return.
        rcv = findViewById(R.id.favoriteSelectRecyclerView);
        favoriteAlbumAdapter = new FavoriteAlbumAdapter(loadFiles(new Callback() {
            @Override
            public void onSuccess() {

            }
        }).getAlbumList(), FavoriteAlbumActivity.this);
        rcv.setAdapter(favoriteAlbumAdapter);

    }
    /**
     * Scans each subdirectory of the favorite folder and skips plain files. Empty folders are
     * never listed. They are deleted from disk only when AlbumDbManager.updateAlbum(name, deleteFlag) returns
     * true. Non-empty folders are listed and their record is dropped with deleteAlbum. The
     * callback runs synchronously before the return.
     */
    private ScanClone loadFiles(Callback callback){
        // listFiles returns null when the directory is missing or unreadable; the check below
        // turns that into an empty album list.
        this.albums = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/" +
                "ScanClone Favorite/").listFiles();
        albumList = new ArrayList<>();

        AlbumDbManager databaseHelper = new AlbumDbManager(this);
        if(albums != null && albums.length > 0){
            for (File album : albums){
                if(album.isDirectory()){
                    Album albumOb = new Album();
                    albumOb.setName(album.getName());
                    // The same timestamp drives both the descending sort below and the date label.
                    long lastmodified = album.lastModified();
                    albumOb.setModifiedTime(lastmodified);

                    String date = dateFormatter.format(new Date(lastmodified));
                    albumOb.setDate(date);

                    List<Image> imagesList = new ArrayList<>();
                    // Every entry in the folder becomes an Image, with no filter on type or
                    // extension.
                    File[] images = album.listFiles();
                    if(images != null && images.length > 0){
                        for (File image : images){
                            Image imageOb = new Image();
                            imageOb.setFileLocation(image.getAbsolutePath());
                            imageOb.setFileName(image.getName());
                            imageOb.setModifiedTime(image.lastModified());
                            imagesList.add(imageOb);
                        }
                    }
                    albumOb.setImagesList(imagesList);

                    emptyalbumdelete = false;

                    // An album counts as empty only when listFiles found no entries at all in its
                    // folder.
                    if( albumOb.getImagesList().size() == 0 ){

                        if ( databaseHelper.updateAlbum(albumOb.getName(),deleteFlag))

                        {
                            deleteRecursive(new File("/storage/emulated/0/Android/media/com.draronor.scanclone/" +
                                    "ScanClone Favorite/" + albumOb.getName()));

                        }
                    }else {
                        albumList.add(albumOb);
                        databaseHelper.deleteAlbum(albumOb.getName(),deleteFlag);
                    }
                    databaseHelper.close();

                }
            }
        }
        ScanClone scanClone = new ScanClone();
        // Compares second against first, so the order is newest first: a folder modified at 2000
        // ms sorts ahead of one modified at 1000 ms.
        Collections.sort(albumList, (first, second) -> Long.compare(second.getModifiedTime(), first.getModifiedTime()));
        scanClone.setAlbumList(albumList);


        callback.onSuccess();
        return scanClone;
    }

    /**
     * Walks depth-first and deletes children before their directory, because File.delete does not
     * remove a directory that still has entries.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();

        if (fileOrDirectory.exists()) {


        }
    }
}
