/*
 * Robolectric tests of the scan path from camera to save. They cover the camera's capture queue
 * and its preview strip, the crop slides that write each crop into CropImageCache and then open
 * the filter, the geometry of CropImageView's crop window under drags and rotations, and the
 * gallery import slides. The crop tests turn image pixels into screen points with fit(), so each
 * drag can be stated in image pixels.
 */
package com.draronor.crop.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.draronor.crop.core.filter.FilterActivity;
import com.draronor.crop.core.slide.BitmapSlidesActivity;
import com.draronor.crop.core.slide.importimages.ImageSlideActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 6, 7 and 8: the camera, the crop slides and the gallery import slides, and the crop view's
 * window.
 */
public class CameraCropTest extends ScanTest {

    /**
     * Fully opaque colours, so pixels can be compared as exact ints.
     */
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    /**
     * Red on the top or left half, blue on the other.
     */
    private static Bitmap halves(int width, int height, boolean topBottom) {
        Bitmap bitmap = solid(RED, width, height);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (topBottom ? y >= height / 2 : x >= width / 2) {
                    bitmap.setPixel(x, y, BLUE);
                }
            }
        }
        return bitmap;
    }

    /**
     * Sends down, a move to the midpoint, a move to the end, then up, 10 ms apart, so the view
     * sees a drag and not a tap.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * The fitted scale and the image's left and top in the view.
     */
    private static float[] fit(View view, Bitmap bitmap) {
        float scale = Math.min((float) view.getWidth() / bitmap.getWidth(), (float) view.getHeight() / bitmap.getHeight());
        return new float[]{scale, (view.getWidth() - bitmap.getWidth() * scale) / 2, (view.getHeight() - bitmap.getHeight() * scale) / 2};
    }

    @Test
    public void cameraTakesPagesAndHandsThemToTheSlides() throws Exception {
        File picture = jpeg(new File(MEDIA, "camera"), "shot.jpg", RED, 120, 80);
        // The system property points the camera screen at the prepared 120x80 picture.
        System.setProperty("scanclone.camera.image", picture.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraDemo.class).putExtra("FOLDER_LOCATION", "Favorite");
        CameraDemo camera = start(CameraDemo.class, intent);

        camera.findViewById(R.id.buttonClick).performClick();
        // Each capture is awaited before the next tap, so the queue grows one page at a time.
        waitUntil(() -> BitMapCache.getInstance().getBitmaps().size() == 1);
        camera.findViewById(R.id.buttonClick).performClick();
        waitUntil(() -> BitMapCache.getInstance().getBitmaps().size() == 2);
        camera.findViewById(R.id.buttonClick).performClick();
        waitUntil(() -> BitMapCache.getInstance().getBitmaps().size() == 3);
        Bitmap page = BitMapCache.getInstance().getBitmaps().get(0);
        // The 120x80 landscape shot is queued as portrait.
        assertTrue("turned upright", page.getWidth() < page.getHeight());
        RecyclerView strip = camera.findViewById(R.id.imagePreviewList);
        assertEquals(3, strip.getAdapter().getItemCount());

        item(strip, 0).findViewById(R.id.previewImage).performClick();
        android.app.Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        preview.findViewById(R.id.goback).performClick();
        assertFalse(preview.isShowing());

        // A quick second tap on the same delete removes nothing more.
        View delete = item(strip, 0).findViewById(R.id.previewImageDelete);
        delete.performClick();
        delete.performClick();
        idle();
        // Two taps on the same delete remove only one page, taking 3 to 2.
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(2, BitMapCache.getInstance().getBitmaps().size());

        camera.findViewById(R.id.done).performClick();
        Intent slides = next(camera);
        assertEquals(BitmapSlidesActivity.class.getName(), slides.getComponent().getClassName());
        assertEquals("Favorite", slides.getStringExtra("FOLDER_LOCATION"));
        assertTrue(camera.isFinishing());
        BitmapSlidesActivity slideScreen = start(BitmapSlidesActivity.class, slides);
        ViewPager2 pager = slideScreen.findViewById(R.id.slide);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals("Page  1 of 2", ((TextView) item(pages(pager), 0).findViewById(R.id.pageTextView)).getText().toString());
        cropAndSave(slides, 0);
        // The two remaining pages are saved into the favourites album named by FOLDER_LOCATION.
        assertEquals(2, FAVOURITES.listFiles()[0].listFiles().length);

        // Issue 11: a second scan, from home's camera button, saves only its own page.
        ScanCloneActivity home = start(ScanCloneActivity.class);
        home.findViewById(R.id.camera).performClick();
        camera = start(CameraDemo.class, next(home));
        camera.findViewById(R.id.buttonClick).performClick();
        waitUntil(() -> BitMapCache.getInstance().getBitmaps().size() == 1);
        camera.findViewById(R.id.done).performClick();
        cropAndSave(next(camera), 0);
        // The second scan's save leaves a single album holding a single page, so nothing from the
        // first scan was carried into it.
        assertEquals(1, ALBUMS.listFiles().length);
        assertEquals(1, ALBUMS.listFiles()[0].listFiles().length);
    }

    @Test
    public void cropSlidesCacheEachPageAndOpenTheFilter() {
        BitMapCache.getInstance().addBitMap(halves(100, 60, false));
        BitMapCache.getInstance().addBitMap(halves(100, 60, true));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BitmapSlidesActivity.class).putExtra("FolderLocation", "Docs");
        BitmapSlidesActivity slides = start(BitmapSlidesActivity.class, intent);
        ViewPager2 pager = slides.findViewById(R.id.slide);

        View first = item(pages(pager), 0);
        CropImageView crop = first.findViewById(R.id.cropImageView);
        float[] fit = fit(crop, halves(100, 60, false));
        float middle = crop.getHeight() / 2f;
        // Drags the crop window's left edge 50 image pixels to the right at mid-height. Only
        // columns 50 to 99, the blue half, are left.
        drag(crop, fit[1], middle, fit[1] + 50 * fit[0], middle);
        first.findViewById(R.id.nextButton).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());

        View second = item(pages(pager), 1);
        // A quarter turn makes the 100x60 page into 60x100, which is what the second crop's size
        // checks for.
        second.findViewById(R.id.rotateButton).performClick();
        second.findViewById(R.id.nextButton).performClick();
        idle();
        Intent filter = next(slides);
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("Docs", filter.getStringExtra("FolderLocation"));

        List<Bitmap> cropped = CropImageCache.getInstance().getImages();
        assertEquals(2, cropped.size());
        // A tolerance of 1 pixel allows for rounding between screen and image coordinates.
        assertEquals(50, cropped.get(0).getWidth(), 1);
        assertEquals(BLUE, cropped.get(0).getPixel(5, 30));
        assertEquals(60, cropped.get(1).getWidth());
        assertEquals(100, cropped.get(1).getHeight());
    }

    @Test
    public void cropWindowFollowsDragsAndRotations() {
        CropImageView crop = new CropImageView(RuntimeEnvironment.getApplication());
        Bitmap image = halves(100, 60, true);
        crop.setImageBitmap(image);
        crop.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        // A 400x400 layout with the 100x60 image gives scale 4 and top 80, as worked in fit().
        crop.layout(0, 0, 400, 400);
        float[] fit = fit(crop, image);

        // The top edge dragged half-way down leaves the blue bottom half.
        drag(crop, 200, fit[2], 200, fit[2] + 30 * fit[0]);
        Bitmap bottom = crop.getCroppedImage();
        assertEquals(100, bottom.getWidth());
        assertEquals(30, bottom.getHeight(), 1);
        assertEquals(BLUE, bottom.getPixel(50, 5));

        // A quarter turn clockwise brings the bottom half to the left; the window turns with it.
        crop.rotateImage(90);
        Bitmap turned = crop.getCroppedImage();
        assertEquals(30, turned.getWidth(), 1);
        assertEquals(100, turned.getHeight());
        assertEquals(BLUE, turned.getPixel(turned.getWidth() / 2, 50));

        // Dragging inside the window moves it, within the image.
        fit = fit(crop, Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888));
        // The grab point is 15 image pixels in, the middle of the 30-wide window at x 0 to 30.
        float x = fit[1] + 15 * fit[0];
        // The drag asks for 100 image pixels to the right, but the window stops at the image's
        // right edge, covering x 30 to 60. That is the red half after the turn.
        drag(crop, x, 200, x + 100 * fit[0], 200);
        Bitmap moved = crop.getCroppedImage();
        assertEquals(30, moved.getWidth(), 1);
        assertEquals(RED, moved.getPixel(moved.getWidth() / 2, 50));
    }

    @Test
    public void importSlidesLoadThePickedImagesAndOpenTheFilter() throws Exception {
        // Constants.images holds the picked Uris that the import slides show, one page each.
        Constants.images.add(Uri.fromFile(jpeg(new File(MEDIA, "picked"), "a.jpg", RED, 40, 40)));
        Constants.images.add(Uri.fromFile(jpeg(new File(MEDIA, "picked"), "b.jpg", BLUE, 40, 40)));
        ImageSlideActivity slides = start(ImageSlideActivity.class);
        ViewPager2 pager = slides.findViewById(R.id.slide);
        assertEquals(2, pager.getAdapter().getItemCount());

        for (int page = 0; page < 2; page++) {
            View view = item(pages(pager), page);
            CropImageView crop = view.findViewById(R.id.cropImageView);
            // Each page's picture loads in the background, so the test waits until the crop view
            // has an image before pressing next.
            waitUntil(() -> crop.getCroppedImage() != null);
            view.findViewById(R.id.nextButton).performClick();
            idle();
        }
        assertEquals(FilterActivity.class.getName(), next(slides).getComponent().getClassName());
        List<Bitmap> cropped = CropImageCache.getInstance().getImages();
        assertEquals(2, cropped.size());
        assertEquals(Color.RED, cropped.get(0).getPixel(10, 10) | 0xFF000000, 0x080808);
        // Checking one channel above 200 allows for JPEG shifts in the colours.
        assertTrue(Color.blue(cropped.get(1).getPixel(10, 10)) > 200);
        assertTrue(Color.red(cropped.get(0).getPixel(10, 10)) > 200);
    }

    @Test
    public void importPageBoundAgainShowsOnlyItsLaterPicture() throws Exception {
        File picked = new File(MEDIA, "picked");
        Uri big = Uri.fromFile(jpeg(picked, "big.jpg", Color.GREEN, 2400, 2400));
        Constants.images.add(Uri.fromFile(jpeg(picked, "a.jpg", RED, 40, 40)));
        Constants.images.add(big);
        Constants.images.add(Uri.fromFile(jpeg(picked, "c.jpg", BLUE, 40, 40)));
        ImageSlideActivity slides = start(ImageSlideActivity.class);
        RecyclerView pages = pages(slides.findViewById(R.id.slide));
        RecyclerView.ViewHolder page = pages.getChildViewHolder(item(pages, 0));

        // A quick swipe binds the page view to the big picture, then to the last one.
        pages.getAdapter().bindViewHolder(page, 1);
        pages.getAdapter().bindViewHolder(page, 2);
        // Waiting for a separate load of the big picture gives the page's earlier, slower load
        // time to finish before the check.
        FutureTarget<Bitmap> bigLoad = Glide.with(slides).asBitmap().load(big).submit(750, 750);
        waitUntil(bigLoad::isDone);
        CropImageView crop = page.itemView.findViewById(R.id.cropImageView);
        waitUntil(() -> crop.getCroppedImage() != null);
        Bitmap shown = crop.getCroppedImage();
        // The page must show the later, blue picture even though the big load finished after it.
        assertTrue(Color.blue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > 200);
    }
}
