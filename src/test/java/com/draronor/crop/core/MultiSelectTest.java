/*
 * Exercises album multi-select opened from the home screen: openFromHome seeds three albums,
 * long-presses one card on ScanCloneActivity and starts MultiSelectActivity with the intent it
 * sends. The toolbar's delete, share and rename buttons are then driven through their dialogs.
 * Share leads on to ShareProgressActivity, whose option dialog, PDF-name dialog and chooser are
 * handled by chooseShare, chooser, colours and assertPdf. Helpers call idle() after each click so
 * posted UI work runs before the asserts, and many are static and package-visible for reuse by
 * other tests. The last test checks AlbumDbManager's record rules directly.
 */
package com.draronor.crop.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draronor.crop.core.album.AlbumDbManager;
import com.draronor.crop.core.album.ShareProgressActivity;
import com.draronor.crop.core.multiselect.MultiSelectActivity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 14 and 17: album multi-select from a long press on a home card, its delete, share (images
 * and PDF) and rename, and the selection rules they act on.
 */
public class MultiSelectTest extends ScanTest {
    /**
     * Opaque pure colours; colours() maps a decoded pixel to its largest channel, so JPEG drift
     * still gives the right letter.
     */
    static final int RED = 0xFFFF0000;
    static final int GREEN = 0xFF00FF00;
    static final int BLUE = 0xFF0000FF;

    /** Home lists New, Mid, Old (newest first); a long press on a card opens multi-select. */
    private MultiSelectActivity openFromHome(int position) throws Exception {
        // Old gets one image, Mid two and New three; the tests expect the home list as New, Mid,
        // Old, so position 0 is New and position 2 is Old.
        album(ALBUMS, "Old", 1_000_000, RED);
        album(ALBUMS, "Mid", 2_000_000, GREEN, BLUE);
        album(ALBUMS, "New", 3_000_000, RED, GREEN, BLUE);
        ScanCloneActivity home = start(ScanCloneActivity.class);
        assertTrue(item(home.findViewById(R.id.albumView), position).performLongClick());
        Intent intent = next(home);
        assertEquals(MultiSelectActivity.class.getName(), intent.getComponent().getClassName());
        // Clears the home screen's pending starts so that later next() calls and waits only see
        // new ones.
        drain(home);
        return start(MultiSelectActivity.class, intent);
    }

    /** Drops what was started before, so later waits see only new starts. */
    static void drain(Activity screen) {
        // Relies on next() returning null once no started intent is left, discarding each one
        // until then.
        while (next(screen) != null) {
            continue;
        }
    }

    static String name(RecyclerView rows, int position) {
        return ((TextView) item(rows, position).findViewById(R.id.folderName)).getText().toString();
    }

    private static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.multiSelectRecyclerView);
    }

    static boolean checked(RecyclerView rows, int position) {
        return ((CheckBox) item(rows, position).findViewById(R.id.albumSelection)).isChecked();
    }

    static void press(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static void tap(RecyclerView rows, int position) {
        item(rows, position).performClick();
        idle();
    }

    /** Confirms the androidx delete dialog with "yes". */
    static void confirmDelete() {
        // The delete dialog is expected to be an androidx AlertDialog, unlike the platform dialogs
        // of rename and share, so the cast fails if the type changes; note the capital "D" in the
        // text it looks for.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Do you want to delete?"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types a new name into the "Rename folder?" dialog, which starts with the album's name. */
    static void rename(Activity screen, String from, String to) {
        press(screen, R.id.tb_rename_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rename folder?", shadowOf(dialog).getTitle().toString());
        // Takes the first EditText in the dialog's view tree, which must already hold the current
        // album name.
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals(from, field.getText().toString());
        field.setText(to);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks an entry of a share screen's option dialog, OK; for the PDF, names it and OK. */
    static void chooseShare(String option, String pdfName, String prefilled) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<String> labels = new ArrayList<>();
        // Collects every label of the option list; the assert that follows demands exactly these
        // two, in this order.
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            labels.add(dialog.getListView().getAdapter().getItem(i).toString());
        }
        assertEquals(Arrays.asList("Share as Image(s)", "Share as a PDF"), labels);
        int position = labels.indexOf(option);
        // The item click needs no view, only the position, which also serves as the id.
        dialog.getListView().performItemClick(null, position, position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A null pdfName means image sharing, which opens no naming dialog.
        if (pdfName != null) {
            AlertDialog naming = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Enter the PDF file name", shadowOf(naming).getTitle().toString());
            EditText field = find(naming.getWindow().getDecorView(), EditText.class);
            assertEquals(prefilled, field.getText().toString());
            field.setText(pdfName);
            naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    /** Waits for the chooser a share screen starts and returns the intent it wraps. */
    static Intent chooser(Activity screen) {
        // The chooser may be started from the screen or from the application context, so the wait
        // checks both. Afterwards it takes from the screen when the screen has anything pending,
        // and from the application otherwise.
        waitUntil(() -> isChooser(shadowOf(screen).peekNextStartedActivity())
                || isChooser(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()));
        Intent started = shadowOf(screen).peekNextStartedActivity() != null
                ? shadowOf(screen).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        return started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static boolean isChooser(Intent intent) {
        return intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction());
    }

    /** The colours a receiving app reads from the shared image uris, as "R", "G" or "B". */
    static Set<String> colours(Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Set<String> colours = new HashSet<>();
        for (Uri uri : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            assertEquals("content", uri.getScheme());
            // Opens each uri through the app's content resolver, as a receiving app would.
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
                // Picks the strongest channel of the centre pixel. For example, (250, 3, 5) gives
                // "R" and (2, 240, 10) gives "G". A tie such as (200, 200, 0) fails r > g, so it
                // falls through to g > b and gives "G".
                colours.add(r > g && r > b ? "R" : g > b ? "G" : "B");
            }
        }
        // Being a set, two images of the same colour count once; callers compare it with the set
        // of distinct colours expected.
        return colours;
    }

    /** Checks the shared PDF: a .pdf content uri for the file at PDF/<name>.pdf, with its page count. */
    static void assertPdf(Intent send, String name, int pages) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/PDF/" + name + ".pdf"));
        assertTrue(new File(MEDIA + "PDF/" + name + ".pdf").isFile());
        Context context = RuntimeEnvironment.getApplication();
        // PdfBox-Android needs its resource loader set up with a context before a document is
        // loaded.
        PDFBoxResourceLoader.init(context);
        // Loads the PDF through the shared uri rather than the file, so the uri has to resolve to
        // the document.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             PDDocument pdf = PDDocument.load(in)) {
            assertEquals(pages, pdf.getNumberOfPages());
        }
    }

    /**
     * Searches the view tree depth first for the first view of the given type, or returns null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void longPressedAlbumIsPreselectedAndASecondPickHidesShareAndRename() throws Exception {
        MultiSelectActivity screen = openFromHome(1);
        RecyclerView rows = rows(screen);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("New", name(rows, 0));
        assertEquals("Mid", name(rows, 1));
        assertEquals("Old", name(rows, 2));
        // Only the long-pressed row, Mid, starts ticked.
        assertFalse(checked(rows, 0));
        assertTrue(checked(rows, 1));
        assertFalse(checked(rows, 2));

        // With two albums chosen, share and rename turn INVISIBLE; unticking back to one makes
        // them VISIBLE again.
        tap(rows, 2);
        assertTrue(checked(rows, 2));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tb_share_button).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tb_rename_button).getVisibility());
        tap(rows, 2);
        assertFalse(checked(rows, 2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tb_share_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tb_rename_button).getVisibility());
    }

    /** A row picked by a tap stays ticked when redrawn, and its box then drops it once. */
    static void rowPickSurvivesARedraw(Activity screen, RecyclerView rows, int position) {
        tap(rows, position);
        // Rebinding every row checks that the tick comes from the selection state and not only
        // from the view.
        rows.getAdapter().notifyDataSetChanged();
        assertTrue(checked(rows, position));
        item(rows, position).findViewById(R.id.albumSelection).performClick();
        idle();
        assertFalse(checked(rows, position));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tb_share_button).getVisibility());
        press(screen, R.id.tb_share_button);
        // Share must start exactly one activity, so the dropped row must not be acted on as well.
        assertNotNull(next(screen));
        assertNull(next(screen));
    }

    @Test
    public void rowPickSurvivesARedraw() throws Exception {
        MultiSelectActivity screen = openFromHome(1);
        // Mid is pre-selected, and Old at row 2 is the row picked and then dropped.
        rowPickSurvivesARedraw(screen, rows(screen), 2);
    }

    @Test
    public void deleteRemovesSelectedAlbumsWithTheirFavouritesAndRecordsThem() throws Exception {
        // A favourites folder with the same name must be deleted along with the album.
        album(FAVOURITES, "Mid", 500, RED);
        MultiSelectActivity screen = openFromHome(1);
        // Adds New to the pre-selected Mid, so two albums are deleted and Old is left alone.
        tap(rows(screen), 0);
        press(screen, R.id.tb_delete_button);
        confirmDelete();

        assertFalse(new File(ALBUMS, "Mid").exists());
        assertFalse(new File(FAVOURITES, "Mid").exists());
        assertFalse(new File(ALBUMS, "New").exists());
        assertEquals(1, new File(ALBUMS, "Old").listFiles().length);
        AlbumDbManager db = new AlbumDbManager(screen);
        // By the record rules in the last test, updateAlbum succeeds only for a stored record;
        // true here means the delete recorded Mid and New under flag "1", but not Old.
        assertTrue(db.updateAlbum("Mid", "1"));
        assertTrue(db.updateAlbum("New", "1"));
        assertFalse(db.updateAlbum("Old", "1"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareAsImagesSendsTheAlbumsPages() throws Exception {
        MultiSelectActivity screen = openFromHome(0);
        press(screen, R.id.tb_share_button);
        // Share hands the album to ShareProgressActivity by name under "AlbumName" and finishes
        // the selection screen.
        Intent share = next(screen);
        assertEquals(ShareProgressActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("New", share.getStringExtra("AlbumName"));
        assertTrue(screen.isFinishing());

        ShareProgressActivity progress = start(ShareProgressActivity.class, share);
        chooseShare("Share as Image(s)", null, null);
        Intent send = chooser(progress);
        assertEquals(3, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Three streams with three distinct colours mean each page of New was sent once.
        assertEquals(new HashSet<>(Arrays.asList("R", "G", "B")), colours(send));
        waitUntil(progress::isFinishing);
    }

    @Test
    public void shareAsPdfSendsANamedPdfWithOnePagePerImage() throws Exception {
        MultiSelectActivity screen = openFromHome(0);
        // A non-image file in the folder must not become a page; the PDF is still expected to have
        // three pages.
        new File(ALBUMS, "New/notes.txt").createNewFile();
        press(screen, R.id.tb_share_button);
        ShareProgressActivity progress = start(ShareProgressActivity.class, next(screen));
        // The naming dialog is prefilled with the album's name, New.
        chooseShare("Share as a PDF", "Receipts", "New");
        assertPdf(chooser(progress), "Receipts", 3);
        waitUntil(progress::isFinishing);
    }

    @Test
    public void renameMovesTheFolderAndTheRowAndShareFollowsIt() throws Exception {
        MultiSelectActivity screen = openFromHome(1);
        // Renaming Mid moves its folder with both images, and row 1 then shows the new name.
        rename(screen, "Mid", "Bills");
        assertFalse(new File(ALBUMS, "Mid").exists());
        assertEquals(2, new File(ALBUMS, "Bills").listFiles().length);
        assertEquals("Bills", name(rows(screen), 1));
        // A name that another album has leaves both as they were.
        rename(screen, "Bills", "New");
        assertEquals(2, new File(ALBUMS, "Bills").listFiles().length);
        assertEquals(3, new File(ALBUMS, "New").listFiles().length);
        assertEquals("Bills", name(rows(screen), 1));

        // Share must send the renamed album's current name.
        press(screen, R.id.tb_share_button);
        assertEquals("Bills", next(screen).getStringExtra("AlbumName"));
    }

    @Test
    public void shareActsOnTheSelectionNotTheLongPressedAlbum() throws Exception {
        // Old starts ticked; tapping it unticks it, so New, tapped next, is the only selection and
        // the only album shared.
        MultiSelectActivity screen = openFromHome(2);
        tap(rows(screen), 2);
        assertFalse(checked(rows(screen), 2));
        tap(rows(screen), 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tb_share_button).getVisibility());
        press(screen, R.id.tb_share_button);
        assertEquals("New", next(screen).getStringExtra("AlbumName"));
        assertNull(next(screen));
    }

    @Test
    public void albumRecordsAreUniqueAndDroppedByTheirFlag() {
        AlbumDbManager db = new AlbumDbManager(RuntimeEnvironment.getApplication());
        assertTrue(db.addRecordToAlbumDbM("Trip", "1"));
        // Adding the same name and flag a second time is refused.
        assertFalse(db.addRecordToAlbumDbM("Trip", "1"));
        assertTrue(db.addRecordToAlbumDbM("Work", "2"));
        assertFalse(db.updateAlbum("Home", "1"));
        assertFalse(db.deleteAlbum("Trip", "3"));
        // Deletion goes by flag whatever the name: "any name" with flag "1" drops Trip, while "3"
        // matches nothing and returns false. Work, under flag "2", survives.
        assertTrue(db.deleteAlbum("any name", "1"));
        assertFalse(db.updateAlbum("Trip", "1"));
        assertTrue(db.updateAlbum("Work", "2"));
    }
}
