/*
 * Shows the main screen, which lists scanned-document albums kept as folders under a fixed
 * external-media directory and links to camera capture, gallery import, OCR and barcode/QR
 * scanning. onCreate and onResume both rebuild the album list from the file system through
 * loadFiles(Callback). That method also removes empty folders that AlbumDbManager accepts, refills
 * favAlbumList through checkingFav, and then runs a callback that switches the empty-state and
 * favorites views. Gallery picks go to ImageSlideActivity through the shared Constants.images
 * list. Scan results return through onActivityResult and appear in a dialog with Visit and Copy
 * actions. On the first storage grant, copyAlbum decodes every existing album image and passes it
 * to BitmapUtils.saveBitmap.
 */
package com.draronor.crop.core;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.draronor.crop.core.ad.AppClosingActivity;
import com.draronor.crop.core.album.AlbumAdapter;
import com.draronor.crop.core.album.AlbumDbManager;
import com.draronor.crop.core.album.FavoriteAlbumActivity;
import com.draronor.crop.core.model.Album;
import com.draronor.crop.core.model.Image;
import com.draronor.crop.core.model.ScanClone;
import com.draronor.crop.core.slide.importimages.ImageSlideActivity;
import com.draronor.crop.core.util.AlbumCache;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Holds view references, the album lists rebuilt on each load, and the expand/collapse state of
 * the floating buttons. The activity itself is the context for the album adapter and the database
 * manager.
 */
public class ScanCloneActivity extends AppCompatActivity {
    /**
     * Request code for the multi-select image picker; onActivityResult reads picked URIs only when
     * this code arrives with RESULT_OK.
     */
    private static final int GALLERY_REQUEST = 1;
    private CropImageView mCropImageView;
    private CropImageOptions mOptions;
    private Uri mCropImageUri;
    ImageButton cameraButton;
    ImageButton ocrButton;
    ImageButton galleryButton;
    ImageButton barcodeQrCodeButton;
    RecyclerView rcv;
    TextView textView;
    TextView cameraText;
    TextView galleryText;
    LinearLayout linearLayoutMain;
    LinearLayout linearAlert1;
    LinearLayout linearAlert2;
    /**
     * Turns folder last-modified times into album date labels with a 24-hour clock; month names
     * follow the default locale because no Locale is given.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
    /**
     * A new list is assigned on every load, so the adapter and AlbumCache keep whichever list was
     * current when they received it.
     */
    List<Album> albumList;
    /**
     * Created only by loadFiles(Callback) and filled by checkingFav; both load callbacks read its
     * size, so a load must run before they do.
     */
    List<Album> favAlbumList;
    private File[] albums;
    private File[] favAlbums;
    private static final String APP_FOLDER = "scanclone";
    private static final String FAV_FOLDER = "scanclone favorite";
    ActivityResultLauncher<Intent> activityResultLauncher;
    AlbumAdapter albumAdapter;
    private List<Image> images;
    /**
     * Value passed as the flag argument to AlbumDbManager.updateAlbum and deleteAlbum during album
     * reconciliation.
     */
    String deleteFlag="1";
    /**
     * Request code that onRequestPermissionsResult matches before it reads the grant results.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    Toolbar toolbar;
    FloatingActionButton camera,ocr,gallery,expand;
    /**
     * True while the camera, OCR and gallery buttons are hidden; the expand click flips it and
     * onResume resets it to true.
     */
    boolean buttonsCollapsed =true;
    Boolean emptyalbumdelete=false;
    /**
     * Set by loadAd's callback when an interstitial loads and set back to null when loading fails.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_clone);
       setTitle("");
        // The permission request is asynchronous, so the album loading below can run before
        // storage access is granted; the answer arrives in onRequestPermissionsResult.
        requestStoragePermission();
        cameraButton = findViewById(R.id.imageBtn1);
        galleryButton = findViewById(R.id.imageBtn2);
        ocrButton = findViewById(R.id.imageBtn3);
        barcodeQrCodeButton = findViewById(R.id.imageBtn4);
        cameraText = findViewById(R.id.txtCamera);
        galleryText = findViewById(R.id.txtGallery);
        linearLayoutMain = findViewById(R.id.linearAlert);
        linearAlert1 = findViewById(R.id.linearAlert1);
        linearAlert2 = findViewById(R.id.linearAlert2);
        toolbar=findViewById(R.id.toolbar);
        camera=findViewById(R.id.camera);
        ocr=findViewById(R.id.ocr);
        gallery=findViewById(R.id.gallery);
        expand=findViewById(R.id.add);
        // The three action buttons start hidden, and only the expand button reveals them.
        camera.setVisibility(View.GONE);
        gallery.setVisibility(View.GONE);
        ocr.setVisibility(View.GONE);
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click switches between the shown and hidden states and swaps the expand
                // icon between clear and add to match.
                if(buttonsCollapsed) {
                    ocr.show();
                    camera.show();
                    gallery.show();
                    expand.setImageResource(R.drawable.ic_clear_24);
                    buttonsCollapsed=false;
                }
                else{
                    ocr.hide();
                    camera.hide();
                    gallery.hide();
                    expand.setImageResource(R.drawable.ic__add_24);
                    buttonsCollapsed=true;
                }
            }
        });

        setSupportActionBar(findViewById(R.id.toolbar));
        // The initialization listener is empty, and the banner request below is sent without
        // waiting for initialization to finish.
        MobileAds.initialize(this, initializationStatus -> {});
        AdView mAdView = findViewById(R.id.scanCloneAdview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mCropImageView = findViewById(R.id.cropImageView);
        mOptions = new CropImageOptions();
        FloatingActionButton  imageBtn = findViewById(R.id.camera);
        imageBtn.setOnClickListener(v -> {
            // Clears the shared bitmap cache so the capture screen starts without images from an
            // earlier session.
            BitMapCache.getInstance().clearCache();
            Intent myIntent = new Intent(ScanCloneActivity.this, CameraDemo.class);
            ScanCloneActivity.this.startActivity(myIntent);
        });

        // This local hides the rcv field; only onResume assigns the field.
        RecyclerView rcv=findViewById(R.id.albumView);
        // loadFiles(Callback) runs synchronously and calls onSuccess before it returns, so the
        // favorites card is set before the adapter exists; onResume runs next and builds the
        // adapter again.
        albumAdapter = new AlbumAdapter(loadFiles(new Callback() {
            @Override
            public void onSuccess() {
                if(favAlbumList.size()==0){
                    CardView favorite=findViewById(R.id.favorite);
                    favorite.setVisibility(View.GONE);
                }
                else {
                    CardView favorite=findViewById(R.id.favorite);
                    favorite.setVisibility(View.VISIBLE);
                }

            }
        }).getAlbumList(),this);
        rcv.setAdapter(albumAdapter);
        rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
       BitMapCache.getInstance().clearCache();
        FloatingActionButton galleryBtn = findViewById(R.id.gallery);
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BitMapCache.getInstance().clearCache();
                // Both caches are emptied before picking so the next import starts from nothing.
                CropImageCache.getInstance().clearCache();
                // With EXTRA_ALLOW_MULTIPLE the picker can return several images as ClipData or a
                // single one through getData; onActivityResult handles both.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY_REQUEST);



            }
        });
        ocr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScanCloneActivity.this,OcrCamera.class);
                startActivity(intent);
            }
        });
        CardView favorite=findViewById(R.id.favorite);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the current albumList to the AlbumCache singleton before the favorites
                // screen opens.
                AlbumCache.getInstance().setAlbums(albumList);
                Intent intents = new Intent(ScanCloneActivity.this, FavoriteAlbumActivity.class);
                startActivity(intents);

            }
        });
    }
    /**
     * Runs once, on the first storage grant. It walks every album returned by the no-argument
     * loadFiles, decodes each image file at full size, and passes whatever CropImageCache returns
     * to BitmapUtils.saveBitmap under the album's name.
     */
    private void copyAlbum(){
        List<Album> albums = loadFiles();
        for(Album a : albums ){
            images = loadImages(a.getName());
            for(int i = 0; i < images.size(); i++){
                // Cleared for each picture, so only one full-size bitmap is held at a time.
                CropImageCache.getInstance().clearCache();
                // BitmapFactory.decodeFile returns null for a file it cannot decode, and that
                // value still goes to addImage.
                Bitmap bitmap= BitmapFactory.decodeFile(new File(images.get(i).getFileLocation()).getAbsolutePath() );
                CropImageCache.getInstance().addImage(i, bitmap);
                List<Bitmap> arr = CropImageCache.getInstance().getImages();
                if(!arr.isEmpty())
                    for(Bitmap img : arr){
                        try {
                            // The saved name is the current time in milliseconds, so two saves in
                            // the same millisecond get the same name.
                            com.draronor.crop.core.util.BitmapUtils.saveBitmap(String.valueOf(System.currentTimeMillis()), img, getApplicationContext(),a.getName());
                        } catch (IOException e) {
                            // A failed save is only printed, and the loops carry on with the next
                            // bitmap.
                            e.printStackTrace();
                        }
                    }
            }
                  }
    }
    /**
     * Builds the album list without removing empty folders and without touching favorites; only
     * copyAlbum calls this variant.
     */
    private List<Album> loadFiles() {
        String folderName = "ScanClone";
        // listFiles returns null when the folder is missing or cannot be read, for example before
        // storage access is granted; the check below then leaves the list empty.
        albums = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/"+folderName+"/").listFiles();
        albumList = new ArrayList<>();
        AlbumDbManager albumDbManager = new AlbumDbManager(this);
        if( (albums != null) && ( albums.length > 0 ) ) {
            for( File albumName : albums) {
                // Only directories become albums; plain files at the top level are skipped.
                if (albumName.isDirectory()) {
                    Album album = new Album();
                    album.setName(albumName.getName());
                    long ts = albumName.lastModified();
                    album.setModifiedTime(ts);
                    album.setDate(dateFormatter.format(new Date(ts)));
                    List<Image> imagesList = new ArrayList<>();
                    // Every entry in an album folder becomes an Image, including any nested
                    // folder.
                    File[] listFile = albumName.listFiles();
                    if( (listFile != null) && ( listFile.length > 0 ) ){
                        for( File file : listFile ){
                            Image image = new Image();
                            image.setFileLocation(file.getAbsolutePath());
                            image.setFileName(file.getName());
                            long time = file.lastModified();
                            image.setModifiedTime(time);
                            imagesList.add(image);
                        }
                    }
                    album.setImagesList(imagesList);
                    albumList.add(album);
                }
            }
        }
        // The ScanClone wrapper is filled but not returned; callers receive the sorted list
        // itself.
        ScanClone scanClone = new ScanClone();
        // newest albums first
        Collections.sort(albumList, (album1, album2) -> Long.compare(album2.getModifiedTime(), album1.getModifiedTime()));
        scanClone.setAlbumList(albumList);
        return albumList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // parseActivityResult returns null for any request code that is not the scanner's own, so
        // a gallery result leaves result null and reaches the final else branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode,resultCode,data);
        // A cancelled pick skips this block entirely.
        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK) {
            ClipData clipData = data.getClipData();
            // The list is cleared before refilling so that only this pick's URIs are in it when
            // ImageSlideActivity starts.
            Constants.images.clear();
            // Several picks arrive as ClipData; for example, three selected photos give
            // getItemCount() of 3 and add three URIs. A single pick may arrive with null ClipData
            // and its URI in getData.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri imageUri = clipData.getItemAt(i).getUri();
                    Constants.images.add(imageUri);
                }
                Intent myIntent = new Intent(ScanCloneActivity.this, ImageSlideActivity.class);
                startActivity(myIntent);
            } else {


                Uri imageUri = data.getData();
                Constants.images.add(imageUri);
                // These four image-button listeners are attached only in the single-pick branch,
                // so those buttons respond only after a single image has come back from the
                // picker.
                cameraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BitMapCache.getInstance().clearCache();
                        Intent myIntent = new Intent(ScanCloneActivity.this, CameraDemo.class);
                        startActivity(myIntent);
                    }
                });
                galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        BitMapCache.getInstance().clearCache();
                        CropImageCache.getInstance().clearCache();
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        intent.setType("image/*");
                        startActivityForResult(intent, GALLERY_REQUEST);

                    }
                });
                ocrButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ScanCloneActivity.this,OcrCamera.class);
                        startActivity(intent);
                    }
                });
                barcodeQrCodeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Starts a scan with AnyOrientationCaptureActivity and the orientation
                        // lock off; the outcome returns to this method through
                        // parseActivityResult.
                        IntentIntegrator intentIntegrator = new IntentIntegrator(ScanCloneActivity.this);
                        intentIntegrator.setPrompt("Scan a barcode or QR Code");
                        intentIntegrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
                        intentIntegrator.setOrientationLocked(false);
                        intentIntegrator.setBeepEnabled(true);
                        intentIntegrator.initiateScan();
                    }
                });
                Intent myIntent = new Intent(ScanCloneActivity.this, ImageSlideActivity.class);
                startActivity(myIntent);


            }

        }
        // A non-null result means a scan returned; null contents means the user backed out of the
        // scanner.
        if(result != null) {
            if (result.getContents() == null) {
                Toast.makeText(getBaseContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Scan Result");

                    // This EditText is never added to the dialog; it only keeps a copy of the
                    // scanned text for the Visit check.
                    final EditText input = new EditText(this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialogfor_qrscaner, null);
                // Set  XML geader as a view
                builder.setView(dialogView);
                // The textView field is pointed at the dialog's label, and the Copy button reads
                // its text from there.
                textView=dialogView.findViewById(R.id.qrtext);
                textView.setText(result.getContents());
                    input.setText(result.getContents());
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    // The Cancel label sits in the positive slot; clicking it starts an
                    // interstitial load and then closes the dialog.
                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadAd();
                            dialog.dismiss();
                        }
                    });
                builder.setNeutralButton("Visit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The page opens only when the whole scanned text matches
                        // Patterns.WEB_URL. Anything else only shows a toast. An address with no
                        // scheme opens as http.
                        if (Patterns.WEB_URL.matcher(input.getText().toString()).matches()) {
                            String url = result.getContents();
                            if (!url.matches("(?i)[a-z]+://.*")) url = "http://" + url;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "invalid uri", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                    // Puts the label's text on the system clipboard as plain text and confirms
                    // with a short toast.
                    builder.setNegativeButton("Copy", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("TextView", textView.getText().toString());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(ScanCloneActivity.this,"Copied",Toast.LENGTH_SHORT).show();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
        }
        else {
            // Reached by every result that is not a scan, including gallery picks.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
    /**
     * Rebuilds the album list from disk each time the screen returns, so albums created or removed
     * on other screens show up; the callback also collapses the action buttons.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Assigns the rcv field that the callback below makes visible when albums exist.
        rcv=findViewById(R.id.albumView);
        albumAdapter = new AlbumAdapter(loadFiles(new Callback() {
            @Override
            public void onSuccess() {
                camera=findViewById(R.id.camera);
                ocr=findViewById(R.id.ocr);
                gallery=findViewById(R.id.gallery);
                expand=findViewById(R.id.add);
                ocr.hide();
                camera.hide();
                gallery.hide();
                expand.setImageResource(R.drawable.ic__add_24);
                buttonsCollapsed=true;
                // The empty-state views are hidden while any album exists and shown again when
                // none is left.
                if(albumList.size()>0) {
                    // With at least one album the three empty-state layouts are hidden; with none
                    // they are shown, and the list's visibility is left as it was.
                    linearLayoutMain.setVisibility(View.GONE);
                    linearAlert1.setVisibility(View.GONE);
                    linearAlert2.setVisibility(View.GONE);
                    rcv.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutMain.setVisibility(View.VISIBLE);
                    linearAlert1.setVisibility(View.VISIBLE);
                    linearAlert2.setVisibility(View.VISIBLE);
                }
                // The favorites card shows only while there are favorites.
                if (favAlbumList.size() == 0) {
                    CardView favorite1 = findViewById(R.id.favorite);
                    favorite1.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.favorite).setVisibility(View.VISIBLE);
                }
            }
        }).getAlbumList(),this);
        rcv.setAdapter(albumAdapter);

    }

    /**
     * Walks the same folder tree as loadFiles() but also reconciles it with AlbumDbManager:
     * folders with no files are deleted from storage when updateAlbum returns true, and non-empty
     * ones are listed and passed to deleteAlbum. It then sorts by newest, rebuilds the favorites,
     * runs the callback, and returns a ScanClone whose getAlbumList feeds AlbumAdapter.
     */
    private ScanClone loadFiles(Callback callback) {
        String folderName = "ScanClone";
        albums = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/"+folderName+"/").listFiles();
        albumList = new ArrayList<>();
         // Reset here because checkingFav only appends to the list.
         favAlbumList=new ArrayList<>();
        AlbumDbManager albumDbManager = new AlbumDbManager(this);
        if( (albums != null) && ( albums.length > 0 ) ) {
            for( File albumName : albums) {

                if (albumName.isDirectory()) {
                    Album album = new Album();
                    album.setName(albumName.getName());
                    long ts = albumName.lastModified();
                    album.setModifiedTime(ts);
                    album.setDate(dateFormatter.format(new Date(ts)));
                    List<Image> imagesList = new ArrayList<>();
                    File[] listFile = albumName.listFiles();
                    if( (listFile != null) && ( listFile.length > 0 ) ){
                        for( File file : listFile ){
                            Image image = new Image();
                            image.setFileLocation(file.getAbsolutePath());
                            image.setFileName(file.getName());
                            long time = file.lastModified();
                            image.setModifiedTime(time);
                            imagesList.add(image);
                        }
                    }
                    album.setImagesList(imagesList);
                    emptyalbumdelete=false;
                    // empty albums known to the database are removed from storage
                    if(album.getImagesList().size()==0){
                        // An empty folder is deleted only when updateAlbum returns true. For
                        // example, an empty album "A" for which updateAlbum returns false stays on
                        // disk but is still left out of the list.
                        if(albumDbManager.updateAlbum(album.getName(),deleteFlag)){
                            deleteRecursive(new File("/storage/emulated/0/Android/media/com.draronor.scanclone/"+folderName+"/"+album.getName()));

                        }
                    }
                    else {
                        albumList.add(album);
                        // Called for every non-empty album on every load, so it runs on each
                        // onCreate and onResume.
                        albumDbManager.deleteAlbum(album.getName(), deleteFlag);
                    }
                }

            }
        }
        ScanClone scanClone = new ScanClone();
        // newest albums first
        Collections.sort(albumList, (album1, album2) -> Long.compare(album2.getModifiedTime(), album1.getModifiedTime()));
        scanClone.setAlbumList(albumList);
        // Must run after favAlbumList is reset and before the callback, which reads its size.
        checkingFav();
        // The callback runs on the caller's thread before the return, so the view changes happen
        // before the caller builds its adapter.
        callback.onSuccess();
        return scanClone;

    }
    /**
     * Works depth-first, removing children before their directory, because File.delete cannot
     * remove a directory that still has entries; the results of delete are ignored.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())

            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Returns early if write access is already granted. Otherwise it asks for write, read and
     * camera together under STORAGE_PERMISSION_CODE.
     */
    private void requestStoragePermission(){

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The rationale answer is ignored, and the request below goes ahead either way.
        ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                STORAGE_PERMISSION_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Only the first result, the write permission, decides the outcome; for example, write
            // granted with camera denied still takes the granted path.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,"Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                // The key defaults to false, so this block runs only once. The flag is set even
                // when the folder does not exist, and commit writes it synchronously.
                if(!pref.getBoolean("firstTime",false)){
                    if(new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone/").exists()){
                        // Runs on the main thread here, decoding and saving every album image
                        // before this callback returns.
                        copyAlbum();
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("firstTime",true);
                    editor.commit();
                }
            } else {

                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialogfor_exit, null);
        // Set  XML geader as a view
        builder.setView(dialogView);

        TextView textView = dialogView.findViewById(R.id.alertText);
        textView.setText("Do you want to exit? ");
        builder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        })
                .setPositiveButton("yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent=new Intent(ScanCloneActivity.this, AppClosingActivity.class);
                        startActivity(intent);
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchview_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // The query listener is attached when the search item is selected; both submitting and
        // typing pass the text to the adapter's filter.
        if (itemId == R.id.action_search) {

                SearchView searchView = (SearchView) item.getActionView();
                searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        albumAdapter.getFilter().filter(s);
                        // Returning false lets the SearchView also run its default submit
                        // handling.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        albumAdapter.getFilter().filter(s.toString());
                        return true;
                    }
                });

        } else if (itemId == R.id.qr) {
                // Starts the same scanner flow as the barcode button, and its result returns
                // through onActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(ScanCloneActivity.this);
                intentIntegrator.setPrompt("Scan a Barcode or QR code");
                intentIntegrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
                intentIntegrator.setOrientationLocked(false);
                intentIntegrator.setBeepEnabled(true);
                intentIntegrator.initiateScan();
        }

        // Every item, handled or not, also passes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists an album folder's entries as Images with only path and name set, without modified
     * times; copyAlbum uses this list.
     */
    private List<Image> loadImages(String folderName) {
        File[] listFile = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/ScanClone/"+folderName).listFiles();
        List<Image> imagesList = new ArrayList<>();
        if( (listFile != null) && ( listFile.length > 0 ) ){
            for( File file : listFile ){
                Image image = new Image();
                image.setFileLocation(file.getAbsolutePath());
                image.setFileName(file.getName());
                imagesList.add(image);
            }
        }
        return imagesList;
    }
    /**
     * Appends one Album per entry of the favorites folder to favAlbumList and never clears it, so
     * the caller must reset the list first. It does not check isDirectory, so a plain file becomes
     * an album with an empty image list, because listFiles returns null for a file.
     */
    void checkingFav() {
        String folderName = "ScanClone Favorite";
        favAlbums = new File("/storage/emulated/0/Android/media/com.draronor.scanclone/"+folderName+"/").listFiles();


        if( (favAlbums != null) && ( favAlbums.length > 0 ) ) {
            for( File albumName : favAlbums) {
                if(albumName.exists()) {
                    Album album = new Album();
                    album.setName(albumName.getName());
                    long ts = albumName.lastModified();
                    album.setModifiedTime(ts);
                    album.setDate(dateFormatter.format(new Date(ts)));
                    List<Image> imagesList = new ArrayList<>();
                    File[] listFile = albumName.listFiles();
                    if ((listFile != null) && (listFile.length > 0)) {
                        for (File file1 : listFile) {
                            Image image = new Image();
                            image.setFileLocation(file1.getAbsolutePath());
                            image.setFileName(file1.getName());
                            long time = file1.lastModified();
                            image.setModifiedTime(time);
                            imagesList.add(image);
                        }
                    }
                    album.setImagesList(imagesList);
                    favAlbumList.add(album);
                }
            }
        }
    }
    private void loadAd() {
        // Create a new ad request to load an ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous, and the ad unit id comes from a string resource; this method
        // only stores the result and does not show the ad.
        InterstitialAd.load(this, getResources().getString(R.string.app_closing_ad_value), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Save the ad object to a member variable.
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the error message is logged and the stored ad is cleared.
                Log.i("TAG", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

}
