/*
 * Robolectric tests of the album image grid. Opening an album shows one cell per image, numbered
 * from 1. The camera button clears both page caches and passes the album name on. The gallery
 * button asks for images, and the picks are queued in BitMapCache. Going through the crop slides,
 * the filter and the save screen then writes the new pages into the album folder beside the
 * existing ones.
 */
package com.draronor.crop.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.draronor.crop.core.images.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11: the album grid, opened from the home screen's album card, and pages added from the
 * gallery through the crop slides, the filter and the save screen.
 */
public class AlbumGridTest extends ScanTest {

    /**
     * The folder where the images returned as gallery picks are written.
     */
    private static final File PICTURES = new File(MEDIA, "Pictures");

    /**
     * Returns the centre pixel of every file in the folder, in listFiles order. That order is not
     * fixed, so callers test the list with anyMatch rather than by position.
     */
    private static List<Integer> centres(File dir) {
        List<Integer> colours = new ArrayList<>();
        for (File file : dir.listFiles()) {
            Bitmap page = decode(file);
            colours.add(page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        }
        return colours;
    }

    /**
     * Each channel may differ by less than 40, which allows for JPEG compression. A pure red that
     * decodes as (250, 3, 0) still counts as red.
     */
    private static boolean near(int pixel, int colour) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 40 && Math.abs(Color.green(pixel) - Color.green(colour)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40;
    }

    @Test
    public void albumCardOpensNumberedGridWhoseCameraStartsCleanAndBackCloses() throws Exception {
        album(ALBUMS, "Trip", 1000, Color.RED, Color.GREEN);
        ImageGridActivity grid = start(ImageGridActivity.class, openAlbum("Trip"));

        assertEquals("Trip", ((TextView) grid.findViewById(R.id.imageViewCustomTitle)).getText().toString());
        GridView cells = grid.findViewById(R.id.imagesGridView);
        assertEquals(2, cells.getChildCount());
        assertEquals("1", ((TextView) cells.getChildAt(0).findViewById(R.id.imageGridViewName)).getText().toString());
        assertEquals("2", ((TextView) cells.getChildAt(1).findViewById(R.id.imageGridViewName)).getText().toString());

        // The caches are filled first so that the test can show the camera button empties
        // BitMapCache and CropImageCache before it opens CameraDemo.
        BitMapCache.getInstance().addBitMap(solid(Color.BLACK, 4, 4));
        CropImageCache.getInstance().addImage(0, solid(Color.BLACK, 4, 4));
        grid.findViewById(R.id.imageCamera).performClick();
        Intent camera = next(grid);
        assertEquals(CameraDemo.class.getName(), camera.getComponent().getClassName());
        assertEquals("Trip", camera.getStringExtra("FolderLocation"));
        assertTrue(BitMapCache.getInstance().getBitmaps().isEmpty());
        assertNull(CropImageCache.getInstance().getFirstBitmap());

        grid.findViewById(R.id.backButton).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void galleryPageIsCroppedFilteredAndSavedIntoTheAlbum() throws Exception {
        File trip = album(ALBUMS, "Trip", 1000, Color.RED);
        File picked = jpeg(PICTURES, "blue.jpg", Color.BLUE, 60, 80);
        ActivityController<ImageGridActivity> controller = Robolectric.buildActivity(ImageGridActivity.class, openAlbum("Trip")).setup();
        ImageGridActivity grid = controller.get();

        grid.findViewById(R.id.imageGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The grid asks for the gallery pick with request code 2. receiveResult below hands the
        // result back with that same request.
        assertEquals(2, pick.requestCode);
        // A single pick comes back as the intent's data Uri, with no ClipData.
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertEquals(1, BitMapCache.getInstance().getBitmaps().size());
        Intent slides = next(grid);
        assertEquals("Trip", slides.getStringExtra("FolderLocation"));
        cropAndSave(slides, 0);

        List<Integer> pages = centres(trip);
        // The album's original page plus the one saved from the gallery pick.
        assertEquals(2, pages.size());
        assertTrue(pages.stream().anyMatch(p -> near(p, Color.RED)));
        assertTrue(pages.stream().anyMatch(p -> near(p, Color.BLUE)));
        // The grid must list both files once it has been paused and resumed.
        controller.pause().resume();
        assertEquals(2, ((GridView) grid.findViewById(R.id.imagesGridView)).getAdapter().getCount());
    }

    @Test
    public void cancelledPickStartsNothingAndSeveralPicksAllLandInPickOrder() throws Exception {
        File trip = album(ALBUMS, "Trip", 1000, Color.RED);
        Uri green = Uri.fromFile(jpeg(PICTURES, "green.jpg", Color.GREEN, 60, 80));
        Uri blue = Uri.fromFile(jpeg(PICTURES, "blue.jpg", Color.BLUE, 80, 60));
        ImageGridActivity grid = start(ImageGridActivity.class, openAlbum("Trip"));

        grid.findViewById(R.id.imageGallery).performClick();
        Intent request = next(grid);
        // Clearing the started activities means next(grid) after the cancelled result can only see
        // something that the result itself started.
        shadowOf(grid).clearNextStartedActivities();
        shadowOf(grid).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertNull(next(grid));
        assertTrue(BitMapCache.getInstance().getBitmaps().isEmpty());

        grid.findViewById(R.id.imageGallery).performClick();
        request = next(grid);
        // Several picks arrive as ClipData. The data Uri repeats only the first pick, so two
        // queued bitmaps show that every clip item was read.
        ClipData clip = ClipData.newRawUri("pages", green);
        clip.addItem(new ClipData.Item(blue));
        Intent picks = new Intent().setData(green);
        picks.setClipData(clip);
        shadowOf(grid).receiveResult(request, Activity.RESULT_OK, picks);

        List<Bitmap> queued = BitMapCache.getInstance().getBitmaps();
        assertEquals(2, queued.size());
        // The green source is 60 wide and the blue one 80, so these widths show the bitmaps were
        // queued in pick order.
        assertEquals(60, queued.get(0).getWidth());
        assertEquals(80, queued.get(1).getWidth());
        cropAndSave(next(grid), 0);
        List<Integer> pages = centres(trip);
        // One original page plus the two picked pages.
        assertEquals(3, pages.size());
        assertTrue(pages.stream().anyMatch(p -> near(p, Color.GREEN)));
        assertTrue(pages.stream().anyMatch(p -> near(p, Color.BLUE)));
    }
}
