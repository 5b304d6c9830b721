/*
 * Runs the back-camera capture screen for a multi-page scan. onCreate binds CameraX
 * asynchronously, and until bindPreview has built imageCapture the flash toggles and the shutter
 * do nothing. Each shot is decoded on a single-thread executor, turned to portrait on Android 11
 * and later, and appended to BitMapCache on the main thread; ImageCaptured then tells the strip
 * about the new last item. Done hands this screen's intent extras on to BitmapSlidesActivity and
 * finishes, and onDestroy releases the shutter sound and stops the executor.
 */
package com.draronor.crop.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.crop.core.slide.BitmapSlidesActivity;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * Multi-page capture screen for the back camera. Every picture taken goes into BitMapCache and
 * shows at once in the thumbnail strip; done opens the crop slides with the pages taken.
 */
public class CameraDemo extends AppCompatActivity implements ImageCapturedCallback {
    // CameraX
    private ImageCapture imageCapture;

    // UI
    private PreviewView previewView;
    private ImageView flashModeOff;
    private ImageView flashModeOn;
    private RecyclerView imagePreviewList;
    private ImagePreviewAdapter imagePreviewAdapter;
    ImageView buttonClick;
    ImageView doneButton;
    /**
     * One background thread, so shots are decoded one after another in the order they were taken;
     * it is shut down in onDestroy.
     */
    private ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Shutter sound, played on each accepted tap and released in onDestroy.
     */
    private MediaPlayer mp;

    private static final String TAG = "CameraDemo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        // Crops left from an earlier scan go, so Save writes only this scan's pages. BitMapCache
        // stays: Back on the first crop slide comes here with its pages.
        CropImageCache.getInstance().clearCache();

        previewView = findViewById(R.id.preview);
        // The provider arrives asynchronously. The listener runs on the main executor so
        // bindPreview can reach the views and bind to this activity's lifecycle. If getting the
        // provider fails, the stack trace is printed and imageCapture stays null, so the buttons
        // stay inert.
        final ListenableFuture<ProcessCameraProvider> cp = ProcessCameraProvider.getInstance(CameraDemo.this);
        cp.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessCameraProvider process = cp.get();
                    bindPreview(process);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, ContextCompat.getMainExecutor(CameraDemo.this));

        // The strip shows BitMapCache's live list, so a delete there removes the page too.
        imagePreviewList = findViewById(R.id.imagePreviewList);
        imagePreviewList.setLayoutManager(new LinearLayoutManager(CameraDemo.this, LinearLayoutManager.HORIZONTAL, false));
        imagePreviewAdapter = new ImagePreviewAdapter(BitMapCache.getInstance().getBitmaps());
        imagePreviewList.setAdapter(imagePreviewAdapter);

        flashModeOff = findViewById(R.id.flshOff);
        flashModeOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is not bound yet.
                if (imageCapture == null) return;
                // The two icons swap visibility so that only the icon for the current mode shows;
                // tapping the off icon switches flash on.
                flashModeOff.setVisibility(View.GONE);
                flashModeOn.setVisibility(View.VISIBLE);
                imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
                Toast.makeText(CameraDemo.this, "FLASH MODE ON", Toast.LENGTH_SHORT).show();
            }
        });

        flashModeOn = findViewById(R.id.flashOn);
        flashModeOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageCapture == null) return;
                // The mirror of the other toggle: tapping the on icon shows the off icon and
                // switches flash off.
                flashModeOff.setVisibility(View.VISIBLE);
                flashModeOn.setVisibility(View.GONE);
                imageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
                Toast.makeText(CameraDemo.this, "FLASH MODE OFF", Toast.LENGTH_SHORT).show();
            }
        });

        buttonClick = findViewById(R.id.buttonClick);
        mp = MediaPlayer.create(this, R.raw.camera_shutter);
        buttonClick.setOnClickListener(view -> {
            // Until the camera is bound there is nothing to take a picture with.
            if (imageCapture == null) return;
            takePhoto();
            // The sound starts as soon as the shot is requested, not when the capture succeeds.
            mp.start();
        });

        // The folder extras this screen was started with go on to the slides and the filter.
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(view -> {
            Intent intent = new Intent(CameraDemo.this, BitmapSlidesActivity.class);
            // Copies every extra of the starting intent, so the folder settings travel on
            // unchanged.
            intent.putExtras(getIntent());
            startActivity(intent);
            // Finishing drops this screen from the back stack, while BitMapCache keeps the pages
            // for the slides.
            finish();
        });
        Log.d(TAG, "onCreate'd");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
        // Stops the executor from taking new work once the screen is gone.
        executor.shutdown();
    }

    /**
     * Captures one frame on the single-thread executor. The page is decoded and turned there, and
     * added to BitMapCache on the main thread, where the strip reads it.
     */
    void takePhoto() {
        imageCapture.takePicture(executor,
                new ImageCapture.OnImageCapturedCallback() {
                    @Override
                    public void onCaptureSuccess(@NonNull ImageProxy image) {
                        // The picture's bytes are copied out of the first plane so the ImageProxy
                        // can be closed before the slower decode.
                        ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
                        byte[] bytes = new byte[byteBuffer.remaining()];
                        byteBuffer.get(bytes);
                        // Closing the proxy right after the copy gives the buffer back to the
                        // camera for the next shot.
                        image.close();
                        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // Below Android 11 the decoded bitmap is kept as it is; from Android 11
                        // on, a landscape decode is turned to portrait.
                        Bitmap page = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? imageRotation(bmp) : bmp;
                        // This callback runs on the executor, so the list change and the adapter
                        // notification both happen on the main thread, where the strip reads the
                        // list.
                        runOnUiThread(() -> {
                            BitMapCache.getInstance().addBitMap(page);
                            ImageCaptured();
                        });
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        super.onError(exception);
                        // Posted to the main thread because the error callback also arrives on the
                        // executor.
                        runOnUiThread(() -> Toast.makeText(CameraDemo.this, "Could not take the picture", Toast.LENGTH_SHORT).show());
                    }
                });
    }

    @Override
    public void ImageCaptured() {
        // The new page is always the last element, so its position is size - 1; after a third shot
        // the list holds 3 pages and position 2 is inserted and scrolled to.
        imagePreviewAdapter.notifyItemInserted(BitMapCache.getInstance().getBitmaps().size() - 1);
        imagePreviewList.scrollToPosition(BitMapCache.getInstance().getBitmaps().size() - 1);
    }

    /**
     * Turns a landscape bitmap 90 degrees clockwise so it comes out portrait, as OcrCamera does.
     */
    private Bitmap imageRotation(Bitmap bmp) {
        if (bmp.getWidth() > bmp.getHeight()) {
            Matrix matrix = new Matrix();
            // A 4000x3000 decode becomes 3000x4000; a portrait or square bitmap is returned
            // untouched.
            matrix.postRotate(90);
            return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }
        return bmp;
    }

    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder()
                .build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();

        ImageCapture.Builder builder = new ImageCapture.Builder();
        // HDR is switched on only when the device offers it for the back lens; otherwise the
        // builder is used plain.
        HdrImageCaptureExtender hdrImageCaptureExtender = HdrImageCaptureExtender.create(builder);
        if (hdrImageCaptureExtender.isExtensionAvailable(cameraSelector)) {
            hdrImageCaptureExtender.enableExtension(cameraSelector);
        }

        // The target rotation first follows the display and is then set to ROTATION_0, so captures
        // are tagged for the natural orientation.
        imageCapture = builder
                .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                .build();
        imageCapture.setTargetRotation(Surface.ROTATION_0);

        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        // All four use cases are bound to this activity's lifecycle, so the camera opens and
        // closes with the screen.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis, imageCapture);
    }
}
