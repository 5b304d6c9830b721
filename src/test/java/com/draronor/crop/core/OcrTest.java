/*
 * Runs OCR from the home screen to the text screen. A printed page is saved as the camera picture
 * and its path is set as a system property before home starts. Home's add and ocr buttons start
 * OcrCamera, whose capture places the page in BitMapCache and starts OcrSlidesActivity; the
 * slide's next button then starts ImageToText. On the text screen the test checks the recognised
 * words, copying to the clipboard, and rotating with a fresh read. The second test removes the
 * active network so that ImageToText shows its no-internet dialog instead.
 */
package com.draronor.crop.core;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: OCR from the home screen's OCR button to the text screen, and the offline dialog.
 */
public class OcrTest extends ScanTest {

    @Test
    public void ocrReadsTheWordsOfTheCroppedPicture() throws Exception {
        // The camera gives the page a quarter turn anticlockwise; the OCR camera turns it back.
        File picture = printedPage(new File(MEDIA, "camera/shot.jpg"), 1, "SCAN", "TEXT");
        // The page's path must be set before the camera screen starts.
        System.setProperty("scanclone.camera.image", picture.getAbsolutePath());
        ScanCloneActivity home = start(ScanCloneActivity.class);
        home.findViewById(R.id.add).performClick();
        home.findViewById(R.id.ocr).performClick();
        Intent cameraIntent = next(home);
        assertEquals(OcrCamera.class.getName(), cameraIntent.getComponent().getClassName());

        // Taps while the camera is still being bound do nothing.
        ActivityController<OcrCamera> controller = Robolectric.buildActivity(OcrCamera.class, cameraIntent).create();
        OcrCamera camera = controller.get();
        camera.findViewById(R.id.buttonClick).performClick();
        camera.findViewById(R.id.flshOff).performClick();
        controller.start().postCreate(null).resume().visible();
        idle();
        assertNull(shadowOf(camera).peekNextStartedActivity());
        camera.findViewById(R.id.buttonClick).performClick();
        // The slides start only once their page is in the cache.
        waitUntil(() -> {
            // Each poll checks the cache: it must hold no bitmap before the slides start and
            // exactly one once they have.
            boolean started = shadowOf(camera).peekNextStartedActivity() != null;
            assertEquals(started ? 1 : 0, BitMapCache.getInstance().getBitmaps().size());
            return started;
        });
        Intent slidesIntent = next(camera);
        assertEquals(OcrSlidesActivity.class.getName(), slidesIntent.getComponent().getClassName());

        OcrSlidesActivity slides = start(OcrSlidesActivity.class, slidesIntent);
        ViewPager2 pager = slides.findViewById(R.id.ocrSlide);
        // The next button lives on the first page of the pager.
        item(pages(pager), 0).findViewById(R.id.nextButton).performClick();
        Intent textIntent = next(slides);
        assertEquals(ImageToText.class.getName(), textIntent.getComponent().getClassName());

        ImageToText text = start(ImageToText.class, textIntent);
        TextView ocrText = text.findViewById(R.id.ocrText);
        String found = ocrText.getText().toString();
        assertTrue(found, found.contains("SCAN") && found.contains("TEXT"));

        text.findViewById(R.id.copyText).performClick();
        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put exactly the shown text on the clipboard.
        assertEquals(found, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Bitmap before = ((BitmapDrawable) ((ImageView) text.findViewById(R.id.ocrImage)).getDrawable()).getBitmap();
        // Clearing the text first means any text after rotating comes from a fresh read.
        ocrText.setText("");
        text.findViewById(R.id.imageRotate).performClick();
        Bitmap after = ((BitmapDrawable) ((ImageView) text.findViewById(R.id.ocrImage)).getDrawable()).getBitmap();
        // A quarter turn swaps the sides, so the old width becomes the new height.
        assertEquals(before.getWidth(), after.getHeight());
        assertTrue("read again", ocrText.getText().length() > 0);
    }

    @Test
    public void offlineShowsTheNoInternetDialogWhoseOkCloses() {
        // Seeds the crop cache with a white 40 by 40 image at index 0 so that the text screen has
        // something to read.
        CropImageCache.getInstance().addImage(0, solid(0xFFFFFFFF, 40, 40));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network stands for being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ImageToText text = start(ImageToText.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.alert)).getText().toString().startsWith("No Internet connection."));
        // While offline no text is read.
        assertEquals("", ((TextView) text.findViewById(R.id.ocrText)).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(text.isFinishing());
    }
}
