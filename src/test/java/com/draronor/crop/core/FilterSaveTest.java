/*
 * Checks the filter screen and the save screen that writes CropImageCache's pages to disk.
 * cachePages resets the cache to two solid pages; save starts ProgressActivity with the given
 * extras and waits until it finishes; onlyFolder asserts that a root holds exactly one folder with
 * a given name prefix and returns that folder's files. The tests cover the grey filter saved into
 * a new album, a save that fails, and how FOLDER_LOCATION, ImageLocation and IMAGE_FILTER_TYPE
 * decide where pages go and how they change.
 */
package com.draronor.crop.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.draronor.crop.core.filter.FilterActivity;
import com.draronor.crop.core.filter.ProgressActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 9: filter and save, and the four save paths with their filter mapping.
 */
public class FilterSaveTest extends ScanTest {

    /**
     * The red channels of these two colours, 0x64 and 0xE0, are what the Fav1 check looks for.
     */
    private static final int MID = 0xFF646464;
    private static final int ORANGE = 0xFFE08020;

    private static void cachePages() {
        // Cleared first so that each save sees exactly these two pages; they are added out of
        // order, index 1 before index 0.
        CropImageCache.getInstance().clearCache();
        CropImageCache.getInstance().addImage(1, solid(MID, 40, 40));
        CropImageCache.getInstance().addImage(0, solid(ORANGE, 40, 40));
    }

    private static void save(Intent extras) {
        cachePages();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgressActivity.class).putExtras(extras);
        ProgressActivity progress = start(ProgressActivity.class, intent);
        // The save is complete once the progress screen finishes itself.
        waitUntil(progress::isFinishing);
    }

    private static File[] onlyFolder(File root, String prefix) {
        File[] folders = root.listFiles();
        assertEquals(1, folders.length);
        assertTrue(folders[0].getName().startsWith(prefix));
        return folders[0].listFiles();
    }

    private static int pixel(File file) {
        // (20, 20) is the middle of the 40 by 40 cached pages.
        return decode(file).getPixel(20, 20);
    }

    @Test
    public void greyFilterSavesThePagesIntoANewAlbum() {
        cachePages();
        FilterActivity filter = start(FilterActivity.class);
        filter.findViewById(R.id.grayButton).performClick();
        filter.findViewById(R.id.imageSaveButton).performClick();
        Intent progress = next(filter);
        assertEquals(ProgressActivity.class.getName(), progress.getComponent().getClassName());
        // The grey button maps to filter type 1 in the intent, and the filter screen closes after
        // handing off.
        assertEquals(1, progress.getIntExtra("IMAGE_FILTER_TYPE", -1));
        assertTrue(filter.isFinishing());

        ProgressActivity saving = start(ProgressActivity.class, progress);
        waitUntil(saving::isFinishing);
        // With no FOLDER_LOCATION, the pages go into one new album whose name starts with
        // IndiaPDFSC_.
        File[] pages = onlyFolder(ALBUMS, "IndiaPDFSC_");
        assertEquals(2, pages.length);
        // No toast means the save reported no error.
        assertNull(ShadowToast.getTextOfLatestToast());
        for (File page : pages) {
            assertTrue(isGrey(pixel(page)));
        }
    }

    @Test
    public void aFailedSaveSaysSo() throws Exception {
        // A file stands where the album folder goes, so no album can be made.
        assertTrue(ALBUMS.getParentFile().mkdirs() && ALBUMS.createNewFile());
        // Type 2 saves the pages unchanged, so the only thing that can make this save fail is the
        // missing album folder.
        save(new Intent().putExtra("IMAGE_FILTER_TYPE", 2));
        assertEquals("The images could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savePathsAndFilters() throws Exception {
        // A named album with magic colour: contrast 1.2 about the middle, then 30 brighter.
        save(new Intent().putExtra("IMAGE_FILTER_TYPE", 0).putExtra("FOLDER_LOCATION", "Trip"));
        File[] trip = new File(ALBUMS, "Trip").listFiles();
        assertEquals(2, trip.length);
        boolean sawMid = false;
        for (File page : trip) {
            int red = Color.red(pixel(page));
            // Worked for MID: red 100 becomes (100 - 128) * 1.2 + 128 = 94.4, plus 30 gives about
            // 124. ORANGE's red goes past 255 and is clipped, so only the MID page lands near 124.
            sawMid |= Math.abs(red - 124) <= 3;
        }
        assertTrue(sawMid);

        // "Favorite" makes a new favourite album; DEFAULT saves the pages as they are.
        save(new Intent().putExtra("IMAGE_FILTER_TYPE", 2).putExtra("FOLDER_LOCATION", "Favorite"));
        // Exactly one new folder under FAVOURITES, again with the IndiaPDFSC_ prefix.
        File[] favourite = onlyFolder(FAVOURITES, "IndiaPDFSC_");
        assertEquals(2, favourite.length);

        // Both keys name an existing favourite album; an unknown filter also saves unchanged.
        save(new Intent().putExtra("FOLDER_LOCATION", "Fav1").putExtra("ImageLocation", "Fav1"));
        File[] fav1 = new File(FAVOURITES, "Fav1").listFiles();
        assertEquals(2, fav1.length);
        for (File page : fav1) {
            int pixel = pixel(page);
            // No filter type is given; each page keeps a red channel within 3 of MID's 0x64 or
            // ORANGE's 0xE0.
            assertTrue(Math.abs(Color.red(pixel) - 0x64) <= 3 || Math.abs(Color.red(pixel) - 0xE0) <= 3);
        }

        // Only an image location: that file is overwritten with the first page, filtered.
        File single = jpeg(new File(ALBUMS, "One"), "page.jpg", Color.WHITE, 40, 40);
        save(new Intent().putExtra("IMAGE_FILTER_TYPE", 1).putExtra("ImageLocation", single.getAbsolutePath()));
        // The folder still holds one file, so the page was written over the existing file and no
        // new one was added.
        assertEquals(1, single.getParentFile().listFiles().length);
        int grey = pixel(single);
        assertTrue(isGrey(grey));
        // Filter 1 is grey; a white page turned grey would stay above 0xC0, so the lower value
        // shows the file now holds a cached page.
        assertTrue(Color.red(grey) < 0xC0);
    }
}
