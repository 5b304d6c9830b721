/*
 * Exercises the favourite album's image grid and the pager it opens, under Robolectric. grid()
 * starts the favourites list and taps its first card to reach the grid; pagerAt finds the cell
 * whose Image points at a given file, taps it and starts the pager that tap asks for, checking the
 * index, path and title handed over. The tests check that the camera and gallery buttons keep the
 * favourite folder, that a picked and cropped gallery image is saved into it, that the pager's
 * crop queues the shown page, that deleting every picture removes only the favourite folder, and
 * that OCR reads the shown page rather than a bitmap already sitting in CropImageCache.
 */
package com.draronor.crop.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draronor.crop.core.album.FavoriteAlbumActivity;
import com.draronor.crop.core.images.ClickedImagesFromGridView;
import com.draronor.crop.core.images.FavImageGridActivity;
import com.draronor.crop.core.images.SelectedFavPhotoSecondActivity;
import com.draronor.crop.core.model.Image;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 16: the favourite album's grid and pager: gallery pages saved into the favourite folder,
 * deleting from its multi-select (issue 12), the crop hand-over, and OCR of the shown page
 * (issue 7).
 */
public class FavouriteGridTest extends ScanTest {

    /** The grid the favourites list opens when the user taps the album's card. */
    private static FavImageGridActivity grid() {
        FavoriteAlbumActivity list = start(FavoriteAlbumActivity.class);
        // Card 0 is tapped; every test here makes a single favourite album, so that card is the
        // one under test.
        item(list.findViewById(R.id.favoriteSelectRecyclerView), 0).performClick();
        Intent open = next(list);
        assertEquals(FavImageGridActivity.class.getName(), open.getComponent().getClassName());
        return start(FavImageGridActivity.class, open);
    }

    /** Taps the grid cell showing the given file and starts the pager it asks for. */
    private static SelectedFavPhotoSecondActivity pagerAt(FavImageGridActivity grid, File shown) {
        GridView cells = grid.findViewById(R.id.imagesGridView);
        for (int i = 0; i < cells.getCount(); i++) {
            // Cells are matched by file path rather than by position, because the grid's order is
            // not fixed by the test; position i also serves as the item id.
            if (shown.getPath().equals(((Image) cells.getAdapter().getItem(i)).getFileLocation())) {
                cells.performItemClick(cells.getChildAt(i), i, i);
                Intent open = next(grid);
                // The pager gets the tapped cell's index and path, and its title counts from one,
                // so cell 0 is titled Image-1.
                assertEquals(i, open.getIntExtra("index", -1));
                assertEquals(shown.getPath(), open.getStringExtra("ImageLocation"));
                SelectedFavPhotoSecondActivity pager = start(SelectedFavPhotoSecondActivity.class, open);
                assertEquals("Image-" + (i + 1), ((TextView) pager.findViewById(R.id.customTitle)).getText().toString());
                return pager;
            }
        }
        // Reached only when no cell's Image has the given path.
        throw new AssertionError("no cell for " + shown);
    }

    private static int centre(Bitmap bitmap) {
        // A single middle pixel is enough to tell the solid test colours apart.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void favouriteGridCameraKeepsTheAlbumAndGalleryPageIsSavedIntoIt() throws Exception {
        File trip = album(FAVOURITES, "Trip", 1000, Color.RED);
        // A blue JPEG kept outside the albums stands in for the image the gallery returns.
        File picked = jpeg(new File(MEDIA, "Pictures"), "blue.jpg", Color.BLUE, 60, 80);
        FavImageGridActivity grid = grid();
        assertEquals("Trip", ((TextView) grid.findViewById(R.id.imageViewCustomTitle)).getText().toString());
        assertEquals(1, ((GridView) grid.findViewById(R.id.imagesGridView)).getCount());

        grid.findViewById(R.id.imageCamera).performClick();
        Intent camera = next(grid);
        assertEquals(CameraDemo.class.getName(), camera.getComponent().getClassName());
        // The grid's camera gets the album's own name, Trip, whereas the list-level camera in
        // FavouriteTest gets Favorite.
        assertEquals("Trip", camera.getStringExtra("FOLDER_LOCATION"));

        grid.findViewById(R.id.imageGallery).performClick();
        Intent pick = next(grid);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick result is fed back to the grid as if the gallery had returned the blue file's
        // Uri.
        shadowOf(grid).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent slides = next(grid);
        // The slides are started with the same folder, so the saved page goes back into Trip.
        assertEquals("Trip", slides.getStringExtra("FOLDER_LOCATION"));
        cropAndSave(slides, 0);

        File[] pages = trip.listFiles();
        // Two pages: the red original plus the saved pick.
        assertEquals(2, pages.length);
        boolean found = false;
        for (File page : pages) {
            int c = centre(decode(page));
            // The pick is recognised by a mostly blue centre; the loose bounds allow for JPEG
            // colour drift.
            found |= Color.blue(c) > 200 && Color.red(c) < 60;
        }
        assertTrue(found);
        // Saving into a favourite must not create a plain album of the same name.
        assertFalse(new File(ALBUMS, "Trip").exists());
    }

    @Test
    public void favouritePagerCropHandsTheShownPageToTheSlides() throws Exception {
        File trip = album(FAVOURITES, "Trip", 1000, Color.RED, Color.GREEN);
        // This relies on album having written a file named page1.jpg in Trip.
        File shown = new File(trip, "page1.jpg");
        SelectedFavPhotoSecondActivity pager = pagerAt(grid(), shown);

        pager.findViewById(R.id.cropButton).performClick();
        Intent slides = next(pager);
        assertEquals("com.draronor.crop.core.slide.BitmapSlidesActivity", slides.getComponent().getClassName());
        // Crop passes the shown file's path on to the slides.
        assertEquals(shown.getPath(), slides.getStringExtra("ImageLocation"));
        List<Bitmap> queued = BitMapCache.getInstance().getBitmaps();
        assertEquals(1, queued.size());
        // Exactly one bitmap is queued in BitMapCache, and its centre matches the shown page, not
        // the other one.
        assertEquals(centre(decode(shown)), centre(queued.get(0)));
        assertTrue(pager.isFinishing());
    }

    /** Issue 12: deleting every picture from a favourite grid takes its own folder only. */
    @Test
    public void favouriteGridDeleteOfTheLastPicturesTakesTheFavouriteFolderOnly() throws Exception {
        File favourite = album(FAVOURITES, "Recipes", 1000, Color.RED, Color.GREEN);
        // Same name under both roots; the ALBUMS copy with its one blue page has to survive.
        File main = album(ALBUMS, "Recipes", 1000, Color.BLUE);
        FavImageGridActivity grid = grid();
        GridView cells = grid.findViewById(R.id.imagesGridView);
        // The long-click listener is called directly for cell 0, and it must return true, meaning
        // the press was consumed.
        assertTrue(cells.getOnItemLongClickListener().onItemLongClick(cells, cells.getChildAt(0), 0, 0));
        // Cell 0 is expected to arrive already picked from the long press, and the following tap
        // picks cell 1, so both of Recipes' pictures are marked.
        ClickedImagesFromGridView select = start(ClickedImagesFromGridView.class, next(grid));
        ((GridView) select.findViewById(R.id.imagesGridView)).getChildAt(1).performClick();

        select.findViewById(R.id.clickedImagesDelete).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(favourite.exists());
        // With no pictures left the favourite folder itself is gone, while ALBUMS/Recipes keeps
        // its one page.
        assertEquals(1, main.listFiles().length);
    }

    /** Issue 7: OCR from the favourite pager read a bitmap an earlier crop had left behind. */
    @Test
    public void favouritePagerOcrReadsTheShownPageEvenAfterAnEarlierCrop() throws Exception {
        File notes = new File(FAVOURITES, "Notes");
        File other = printedPage(new File(notes, "other.jpg"), 0, "GOODBYE");
        File shown = printedPage(new File(notes, "shown.jpg"), 0, "HELLO", "WORLD");
        // Slots 0 and 1 are filled with the other page, so a crop is already sitting in the cache
        // when OCR starts.
        CropImageCache.getInstance().addImage(0, decode(other));
        CropImageCache.getInstance().addImage(1, decode(other));
        SelectedFavPhotoSecondActivity pager = pagerAt(grid(), shown);

        pager.findViewById(R.id.gridOcr).performClick();
        Intent ocr = next(pager);
        assertEquals(ImageToText.class.getName(), ocr.getComponent().getClassName());
        // OCR leaves exactly one image in the cache before ImageToText starts.
        assertEquals(1, CropImageCache.getInstance().getImages().size());

        ImageToText reader = start(ImageToText.class, ocr);
        String text = ((TextView) reader.findViewById(R.id.ocrText)).getText().toString();
        // The recognised text is passed as the assert message, so a failure shows what was read.
        assertTrue(text, text.contains("HELLO"));
        assertFalse(text, text.contains("GOODBYE"));
    }
}
