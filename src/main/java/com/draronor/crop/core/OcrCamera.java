/*
 * Runs a full-screen back-camera screen that takes one still picture and hands it to the
 * page-cropping screen. onCreate clears both page caches and asks CameraX for its provider. Once
 * the provider is ready on the main thread, bindPreview builds the preview and capture use cases.
 * The flash and shutter buttons check imageCapture for null, so they do nothing until then.
 * takePhoto captures on a background executor, decodes and may rotate the image, scales it through
 * Glide, stores it as the only entry in BitMapCache and opens OcrSlidesActivity.
 */
package com.draronor.crop.core;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.extensions.HdrImageCaptureExtender;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OcrCamera extends AppCompatActivity {
    // CameraX
    private ImageCapture imageCapture;

    // UI
    private PreviewView previewView;
    /**
     * The off and on icons are swapped so only one shows at a time, matching the current flash
     * state; tapping the visible one switches to the other.
     */
    private ImageView flashModeOff;
    private ImageView flashModeOn;
    private ImageView flashModeAuto;
    private ProgressDialog progressDialog;

    private Camera.Parameters mParameters;
    private android.hardware.Camera.Size mPreviewSize;
    /**
     * Latest captured page; it is written in takePhoto and also as a side effect inside
     * imageRotation.
     */
    private Bitmap mBitmap;
    private int photoIndex;

    ArrayList<Uri> uris;
    ImageView buttonClick;

    ImageView doneButton;
    /**
     * Single background thread on which the capture callbacks, including byte copying and bitmap
     * decoding, run; it is shut down in onDestroy.
     */
    private ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Shutter sound played on each capture request; released in onDestroy.
     */
    private MediaPlayer mp;


    private static final String TAG = "FrontCamera";
    int stillCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide the title bar
        setContentView(R.layout.activity_ocr_camera);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        // Both caches are emptied so a new camera session starts without pages left over from an
        // earlier one.
        BitMapCache.getInstance().clearCache();
        CropImageCache.getInstance().clearCache();
        uris = new ArrayList<>();

        previewView = findViewById(R.id.preview);
        // The provider arrives asynchronously. The listener runs on the main executor because
        // CameraX expects bindToLifecycle on the main thread. A failure is only printed, which
        // leaves imageCapture null so every button stays inert.
        final ListenableFuture<ProcessCameraProvider> cp = ProcessCameraProvider.getInstance(OcrCamera.this);

        cp.addListener(new Runnable(){
            @Override
            public void run(){
                try{
                    ProcessCameraProvider process = cp.get();
                    bindPreview(process);
                } catch(ExecutionException | InterruptedException e){
                    e.printStackTrace();
                }
            }
        }, ContextCompat.getMainExecutor(OcrCamera.this));

        flashModeOff = findViewById(R.id.flshOff);
        // Tapping the off icon turns the flash on and swaps which icon shows; the on icon's
        // handler below does the reverse.
        flashModeOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is not bound yet.
                if (imageCapture == null) return;
                flashModeOff.setVisibility(View.GONE);
                flashModeOn.setVisibility(View.VISIBLE);
                imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
                Toast.makeText(OcrCamera.this, "FLASH MODE ON", Toast.LENGTH_SHORT).show();
            }
        });

        flashModeOn = findViewById(R.id.flashOn);
        flashModeOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageCapture == null) return;
                flashModeOff.setVisibility(View.VISIBLE);
                flashModeOn.setVisibility(View.GONE);
                imageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
                Toast.makeText(OcrCamera.this, "FLASH MODE OFF", Toast.LENGTH_SHORT).show();
            }
        });

        buttonClick = findViewById(R.id.buttonClick);
        mp = MediaPlayer.create(this, R.raw.camera_shutter);
        // The sound plays as soon as the capture is requested, not when the image arrives.
        buttonClick.setOnClickListener(view -> {
            // Until the camera is bound there is nothing to take a picture with.
            if (imageCapture == null) return;
            takePhoto();
            mp.start();
        });
        Log.d(TAG, "onCreate'd");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
        // Stops the capture executor from taking new work; a task already running on it may still
        // complete.
        executor.shutdown();
    }

    void takePhoto() {
        // A new dialog is created for each capture and covers the screen until the result is
        // handed on or the capture fails.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialogbar);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The in-memory callback runs on executor, not the UI thread, so its UI work goes through
        // Glide's main-thread delivery or through runOnUiThread.
        imageCapture.takePicture(executor,
                new ImageCapture.OnImageCapturedCallback() {
                    @Override
                    public void onCaptureSuccess(@NonNull ImageProxy image) {
                        // Plane 0 holds the whole compressed image. It is copied out so the
                        // ImageProxy can be closed before decoding, which releases it back to the
                        // camera for later captures.
                        ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
                        byte[] bytes = new byte[byteBuffer.remaining()];
                        byteBuffer.get(bytes);
                        image.close();
                        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // On API 30 and up a landscape-shaped bitmap is turned upright; on older
                        // versions the decoded bitmap is used as it is.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            mBitmap = imageRotation(bmp);
                        } else {
                            mBitmap = bmp;
                        }
                        // Glide scales the bitmap for a 350 by 350 target and delivers the result
                        // on the main thread, where the dialog and activity can safely be touched.
                        Glide.with(OcrCamera.this)
                                .asBitmap()
                                .load(mBitmap)
                                .into(new CustomTarget<Bitmap>(350, 350) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        if(resource!=null) {
                                            // Clearing before adding leaves this capture as the
                                            // only page, so the slide screen opens with a single
                                            // page.
                                            BitMapCache.getInstance().clearCache();
                                            BitMapCache.getInstance().addBitMap(resource);
                                        }
                                        progressDialog.dismiss();
                                        // The next screen reads its pages from BitMapCache, so it
                                        // starts once the page is there and the intent carries no
                                        // extras. finish() keeps this camera screen off the back
                                        // stack.
                                        Intent intent=new Intent(OcrCamera.this,OcrSlidesActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        // This runs on the executor, so dismissing the dialog and showing the
                        // toast are posted to the UI thread.
                        super.onError(exception);
                        runOnUiThread(() -> {
                            progressDialog.dismiss();
                            Toast.makeText(OcrCamera.this, "Could not take the picture", Toast.LENGTH_SHORT).show();
                        });
                    }
                });
    }

    /**
     * Makes the bitmap portrait-shaped. A bitmap wider than tall is rotated 90 degrees clockwise,
     * so 4000x3000 becomes 3000x4000. A taller one is copied unchanged through an identity matrix.
     * A square one is returned as is. The result is also stored in mBitmap.
     */
    private Bitmap imageRotation(Bitmap bmp) {
        int height = bmp.getHeight();
        int width = bmp.getWidth();
        if (width > height) {
            mBitmap = null;
            Matrix matrix = new Matrix(); // Creating Matrix object
            matrix.postRotate(90); // Rotate bitmap by 90 degree
            mBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);//create new rotated Bitmap with width & height of original bmp
        } else if (width < height) {
            mBitmap = null;
            Matrix matrix = new Matrix(); // Creating Matrix object
            matrix.postRotate(0);//Rotate bitmap by 0 degree I.e. does not rotate
            mBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);//create new rotated Bitmap with width & height of original bmp
        } else
            mBitmap = bmp;
        return mBitmap;
    }

    /**
     * Builds preview, analysis and capture use cases for the back lens. It binds all three to this
     * activity's lifecycle, so CameraX opens and closes the camera as the activity starts and
     * stops.
     */
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder()
                .build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();

        ImageCapture.Builder builder = new ImageCapture.Builder();
        //Vendor-Extensions
        HdrImageCaptureExtender hdrImageCaptureExtender = HdrImageCaptureExtender.create(builder);

        // Query if extension is available.
        if (hdrImageCaptureExtender.isExtensionAvailable(cameraSelector)) {
            // Enable the extension if available.
            hdrImageCaptureExtender.enableExtension(cameraSelector);
        }

        imageCapture = builder
                .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                .build();

        // This replaces the display rotation set in the builder just above, so captures always use
        // Surface.ROTATION_0 as their target rotation.
        imageCapture.setTargetRotation(Surface.ROTATION_0);

        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis, imageCapture);
    }

    /**
     * Maps an EXIF orientation tag to clockwise degrees; 90, 180 and 270 map to themselves, and
     * every other tag, including mirrored and normal ones, gives 0.
     */
    public int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {return 90;}
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {return 180;}
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {return 270;}
        return 0;
    }



}
