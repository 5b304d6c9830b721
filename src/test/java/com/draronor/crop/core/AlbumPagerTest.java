/*
 * Robolectric tests of the pager screens opened from a grid cell. The cell passes its file path,
 * zero-based index and album name. The pager's crop button queues only the shown image in
 * BitMapCache and finishes the pager. Saving the crop with the grey filter overwrites that same
 * file, so no file is added and the neighbours are unchanged. OCR replaces both caches' contents
 * so that only the shown image is handed on. With an empty album, neither button starts anything.
 */
package com.draronor.crop.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draronor.crop.core.images.ImageGridActivity;
import com.draronor.crop.core.images.SelectedFavPhotoSecondActivity;
import com.draronor.crop.core.images.SelectedPhotoSecondActivity;
import com.draronor.crop.core.model.Image;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 12: the pager over an album's images, opened from a grid cell, its crop (saved back over
 * the file) and its OCR hand-over.
 */
public class AlbumPagerTest extends ScanTest {

    /**
     * Three distinct colours give three files that can be told apart by their centre pixel.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};

    /** The file a cell of the grid shows. */
    private static String cellFile(ImageGridActivity grid, int position) {
        GridView cells = grid.findViewById(R.id.imagesGridView);
        // Reads the Image the adapter holds at that position, so the path is the one the cell is
        // bound to.
        return ((Image) cells.getAdapter().getItem(position)).getFileLocation();
    }

    /** Taps a cell of the grid; the intent it starts. */
    private static Intent clickCell(ImageGridActivity grid, int position) {
        GridView cells = grid.findViewById(R.id.imagesGridView);
        // The position is also passed as the row id.
        cells.performItemClick(cells.getChildAt(position), position, position);
        return next(grid);
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static String title(SelectedPhotoSecondActivity pager) {
        return ((TextView) pager.findViewById(R.id.customTitle)).getText().toString();
    }

    @Test
    public void cellOpensPagerThereAndCropWithGreyFilterOverwritesThatFile() throws Exception {
        album(ALBUMS, "Trip", 1000, COLOURS);
        ImageGridActivity grid = start(ImageGridActivity.class, openAlbum("Trip"));
        // The shown file and the untouched neighbour's centre are recorded before any change, so
        // the end of the test can prove that only the shown file changed.
        String shown = cellFile(grid, 1);
        int untouched = centre(decode(new File(cellFile(grid, 0))));

        Intent open = clickCell(grid, 1);
        assertEquals(SelectedPhotoSecondActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(shown, open.getStringExtra("ImageLocation"));
        assertEquals(1, open.getIntExtra("index", -1));
        assertEquals("Trip", open.getStringExtra("album_name"));
        SelectedPhotoSecondActivity pager = start(SelectedPhotoSecondActivity.class, open);
        // The index extra is zero-based, so cell 1 is titled Image-2.
        assertEquals("Image-2", title(pager));

        pager.findViewById(R.id.cropButton).performClick();
        Intent slides = next(pager);
        assertEquals(shown, slides.getStringExtra("ImageLocation"));
        assertEquals(2, slides.getIntExtra("index", -1));
        List<Bitmap> queued = BitMapCache.getInstance().getBitmaps();
        assertEquals(1, queued.size());
        // The queued bitmap must be the shown file's image.
        assertEquals(centre(decode(new File(shown))), centre(queued.get(0)));
        assertTrue(pager.isFinishing());

        assertFalse(isGrey(centre(decode(new File(shown)))));
        cropAndSave(slides, R.id.grayButton);
        // Still three files, so the crop overwrote the shown file and added none.
        assertEquals(3, new File(ALBUMS, "Trip").listFiles().length);
        assertTrue(isGrey(centre(decode(new File(shown)))));
        assertEquals(untouched, centre(decode(new File(cellFile(grid, 0)))));
    }

    @Test
    public void pagersOfAnEmptiedAlbumStartNothing() {
        // Both album folders exist but are empty. The && requires that both were newly made.
        assertTrue(new File(ALBUMS, "Trip").mkdirs() && new File(FAVOURITES, "Trip").mkdirs());
        // The plain pager and the favourites pager are held to the same rule.
        for (Class<? extends Activity> type : Arrays.asList(SelectedPhotoSecondActivity.class, SelectedFavPhotoSecondActivity.class)) {
            Activity pager = start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("album_name", "Trip"));
            pager.findViewById(R.id.cropButton).performClick();
            pager.findViewById(R.id.gridOcr).performClick();
            assertNull(next(pager));
            assertFalse(pager.isFinishing());
        }
    }

    @Test
    public void swipeRetitlesAndOcrHandsOnlyTheShownImage() throws Exception {
        album(ALBUMS, "Trip", 1000, COLOURS);
        ImageGridActivity grid = start(ImageGridActivity.class, openAlbum("Trip"));
        String shown = cellFile(grid, 2);
        SelectedPhotoSecondActivity pager = start(SelectedPhotoSecondActivity.class, clickCell(grid, 0));
        assertEquals("Image-1", title(pager));

        ((ViewPager) pager.findViewById(R.id.slideView)).setCurrentItem(2, false);
        idle();
        assertEquals("Image-3", title(pager));

        // Stale bitmaps are put in both caches first, so a single image in CropImageCache
        // afterwards shows that OCR replaced the cache contents instead of adding to them.
        CropImageCache.getInstance().addImage(0, solid(Color.BLACK, 4, 4));
        CropImageCache.getInstance().addImage(1, solid(Color.BLACK, 4, 4));
        BitMapCache.getInstance().addBitMap(solid(Color.BLACK, 4, 4));
        pager.findViewById(R.id.gridOcr).performClick();
        Intent ocr = next(pager);
        assertEquals(ImageToText.class.getName(), ocr.getComponent().getClassName());
        assertEquals(shown, ocr.getStringExtra("ImageLocation"));
        List<Bitmap> handed = CropImageCache.getInstance().getImages();
        assertEquals(1, handed.size());
        assertEquals(centre(decode(new File(shown))), centre(handed.get(0)));
        assertTrue(BitMapCache.getInstance().getBitmaps().isEmpty());
        // Unlike crop, OCR leaves the pager open.
        assertFalse(pager.isFinishing());
    }
}
