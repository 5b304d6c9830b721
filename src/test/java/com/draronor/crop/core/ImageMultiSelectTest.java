/*
 * Drives the album grid's multi-select under Robolectric, passing each screen's next started
 * intent to the following screen. The chain runs from a long press on an ImageGridActivity cell to
 * ClickedImagesFromGridView, and its share button to ShareClickedImagesProgressActivity, which
 * shows an options dialog and then a chooser. The helpers longPress, shareFirstAndLast and chooser
 * build on one another and must run in that order, since each takes the intent the previous screen
 * started. The tests check which cells end up chosen, the send intents' types and uris, the PDF
 * written under MEDIA, and which files delete removes.
 */
package com.draronor.crop.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.draronor.crop.core.images.ClickedImagesFromGridView;
import com.draronor.crop.core.images.ImageGridActivity;
import com.draronor.crop.core.images.ShareClickedImagesProgressActivity;
import com.draronor.crop.core.model.Image;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: multi-select from a long press in the album grid, sharing the chosen images as images
 * or as a PDF, and deleting them.
 */
public class ImageMultiSelectTest extends ScanTest {

    /**
     * Compares paths rather than views: it reads the file location of the Image that the grid's
     * adapter holds at the position.
     */
    private static String file(GridView cells, int position) {
        return ((Image) cells.getAdapter().getItem(position)).getFileLocation();
    }

    /** Long-presses a cell of the grid and starts the multi-select screen it asks for. */
    private static ClickedImagesFromGridView longPress(ImageGridActivity grid, int position) {
        GridView cells = grid.findViewById(R.id.imagesGridView);
        // The listener must return true, meaning it consumed the long press; the position doubles
        // as the item id.
        assertTrue(cells.getOnItemLongClickListener().onItemLongClick(cells, cells.getChildAt(position), position, position));
        Intent select = next(grid);
        // The selection screen must get the pressed index and the album name; "Trip" is fixed
        // here, so every caller has to open an album named Trip.
        assertEquals(position, select.getIntExtra("index", -1));
        assertEquals("Trip", select.getStringExtra("album_name"));
        return start(ClickedImagesFromGridView.class, select);
    }

    /**
     * Searches the view tree depth first and returns the first EditText it meets, or null when
     * there is none; the PDF test uses it to reach the naming field inside a dialog.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check sits in the loop condition, so a view that is not a group skips the
        // loop and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static GridView cells(ClickedImagesFromGridView screen) {
        return screen.findViewById(R.id.imagesGridView);
    }

    /** Picks cell 2 besides the long-pressed cell 0 and shares; starts the screen it asks for. */
    private static ShareClickedImagesProgressActivity shareFirstAndLast(List<String> chosen) throws Exception {
        // Three single-colour images give cells 0, 1 and 2.
        album(ALBUMS, "Trip", 1000, Color.RED, Color.GREEN, Color.BLUE);
        ClickedImagesFromGridView select = longPress(start(ImageGridActivity.class, openAlbum("Trip")), 0);
        GridView cells = cells(select);
        cells.getChildAt(2).performClick();
        // Cell 1 is tapped twice, so it toggles on and off again; only the long-pressed cell 0 and
        // cell 2 should stay chosen, as the two asserts confirm.
        cells.getChildAt(1).performClick();
        cells.getChildAt(1).performClick();
        assertTrue(((CheckBox) cells.getChildAt(2).findViewById(R.id.checkBox)).isChecked());
        assertFalse(((CheckBox) cells.getChildAt(1).findViewById(R.id.checkBox)).isChecked());
        // The expected order is the long-pressed cell first, then cell 2; the list comparison
        // below fails if the share intent orders them differently.
        chosen.add(file(cells, 0));
        chosen.add(file(cells, 2));

        select.findViewById(R.id.clickedImagesShare).performClick();
        Intent share = next(select);
        assertTrue(select.isFinishing());
        List<String> sent = new ArrayList<>();
        // The chosen images travel as a serialized ArrayList of Image under "ClickedImageList".
        for (Image image : (ArrayList<Image>) share.getSerializableExtra("ClickedImageList")) {
            sent.add(image.getFileLocation());
        }
        assertEquals(chosen, sent);
        assertEquals("Trip", share.getStringExtra("album_name"));
        return start(ShareClickedImagesProgressActivity.class, share);
    }

    private static Intent chooser(ShareClickedImagesProgressActivity screen) {
        // Waits until the screen's next pending start is a chooser and until the screen is
        // finishing, and only then consumes it; the send intent itself is wrapped in the chooser's
        // EXTRA_INTENT.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(screen).peekNextStartedActivity().getAction()));
        waitUntil(screen::isFinishing);
        return next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void tappedCellsAreSharedAsImages() throws Exception {
        List<String> chosen = new ArrayList<>();
        ShareClickedImagesProgressActivity screen = shareFirstAndLast(chosen);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // OK is pressed without touching the option list, and the test expects that to share as
        // images.
        click(options, DialogInterface.BUTTON_POSITIVE);

        Intent send = chooser(screen);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/jpeg", send.getType());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("content", streams.get(i).getScheme());
            // Each uri must be a content uri whose path ends with the matching chosen file, which
            // ties stream i to selection i.
            assertTrue(streams.get(i).getPath().endsWith(chosen.get(i)));
        }
    }

    @Test
    public void gridClicksAndCheckBoxesMarkTheirOwnImages() throws Exception {
        album(ALBUMS, "Trip", 1000, Color.RED, Color.GREEN, Color.BLUE);
        ClickedImagesFromGridView select = longPress(start(ImageGridActivity.class, openAlbum("Trip")), 0);
        GridView cells = cells(select);
        // Mixes the two ways of picking: the checkbox of cell 1, then item clicks on cell 2 and on
        // the pre-selected cell 0, which unticks it; the expected state is false, true, true.
        cells.getChildAt(1).findViewById(R.id.checkBox).performClick();
        cells.performItemClick(cells.getChildAt(2), 2, 2);
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        // Lets posted UI work run before the boxes are read.
        idle();
        boolean[] shown = new boolean[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = ((CheckBox) cells.getChildAt(i).findViewById(R.id.checkBox)).isChecked();
        }
        assertTrue(Arrays.toString(shown), !shown[0] && shown[1] && shown[2]);

        select.findViewById(R.id.clickedImagesShare).performClick();
        List<String> sent = new ArrayList<>();
        for (Image image : (ArrayList<Image>) next(select).getSerializableExtra("ClickedImageList")) {
            sent.add(image.getFileLocation());
        }
        // Only cells 1 and 2 are shared, in that order; cell 0 no longer counts after its second
        // click.
        assertEquals(Arrays.asList(file(cells, 1), file(cells, 2)), sent);
    }

    @Test
    public void tappedCellsAreSharedAsOnePdfUnderTheTypedName() throws Exception {
        ShareClickedImagesProgressActivity screen = shareFirstAndLast(new ArrayList<>());
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = options.getListView();
        // Picks the second entry (the PDF) before OK, which opens a naming dialog prefilled with
        // the album name.
        list.performItemClick(list.getChildAt(1), 1, 1);
        click(options, DialogInterface.BUTTON_POSITIVE);
        AlertDialog naming = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = editText(naming.getWindow().getDecorView());
        assertEquals("Trip", name.getText().toString());
        name.setText("Notes");
        click(naming, DialogInterface.BUTTON_POSITIVE);

        Intent send = chooser(screen);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri's authority is the app's package name plus ".provider".
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".provider", pdf.getAuthority());
        File written = new File(MEDIA, "PDF/Notes.pdf");
        assertTrue(pdf.getPath().endsWith(written.getPath()));
        // The PDF on disk must have two pages, one per chosen image.
        try (PDDocument document = PDDocument.load(written)) {
            assertEquals(2, document.getNumberOfPages());
        }
    }

    @Test
    public void deleteAsksThenRemovesTheChosenFilesAndTheLastOneTakesTheFolder() throws Exception {
        File trip = album(ALBUMS, "Trip", 1000, Color.RED, Color.GREEN, Color.BLUE);
        // The grid is kept as a controller so that it can be paused and resumed later to reload
        // its contents.
        ActivityController<ImageGridActivity> grid = Robolectric.buildActivity(ImageGridActivity.class, openAlbum("Trip")).setup();
        // Long-pressing cell 1 and tapping cell 0 chooses two of the three images, leaving cell 2
        // as the one expected to survive.
        ClickedImagesFromGridView select = longPress(grid.get(), 1);
        String kept = file(cells(select), 2);
        cells(select).getChildAt(0).performClick();

        select.findViewById(R.id.clickedImagesDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("do you want to delete?"));
        // "No" must leave all three files in place.
        click(ask, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, trip.listFiles().length);
        select.findViewById(R.id.clickedImagesDelete).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, trip.listFiles().length);
        assertEquals(kept, trip.listFiles()[0].getAbsolutePath());
        assertTrue(select.isFinishing());

        // Pausing and resuming makes the grid list the folder again, so only one cell remains.
        grid.pause().resume();
        assertEquals(1, ((GridView) grid.get().findViewById(R.id.imagesGridView)).getAdapter().getCount());
        idle();
        // The lone image now sits at position 0; deleting it must also remove the album folder
        // itself.
        select = longPress(grid.get(), 0);
        select.findViewById(R.id.clickedImagesDelete).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(trip.exists());
    }
}
