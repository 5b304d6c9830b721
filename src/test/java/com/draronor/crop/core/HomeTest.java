/*
 * Drives the home screen under Robolectric: how it lists albums and shows the empty-state hint and
 * favourites card, the add button's toggle, the cleanup of empty albums at startup, the toolbar
 * search, the QR scan result dialog and the gallery import. Small helpers fetch the album list,
 * read a card's name, and read the toolbar menu after letting the looper run. scan picks the QR
 * menu item, checks the capture intent, feeds back either contents or a cancel, and returns the
 * latest dialog. The tests read state through views, toasts, the clipboard, Constants.images and
 * the intents home starts.
 */
package com.draronor.crop.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.crop.core.album.AlbumDbManager;
import com.draronor.crop.core.slide.importimages.ImageSlideActivity;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3, 4, 5 and the start of 8: the home album list, search, the QR scan and the gallery
 * import.
 */
public class HomeTest extends ScanTest {

    private static RecyclerView albums(Activity home) {
        return home.findViewById(R.id.albumView);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.folderName)).getText().toString();
    }

    private static Menu menu(Activity home) {
        idle();
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void homeListsAlbumsNewestFirstAndTogglesItsButtons() throws Exception {
        // A controller keeps this empty-state home around so it can be resumed once albums exist.
        ActivityController<ScanCloneActivity> first = Robolectric.buildActivity(ScanCloneActivity.class).setup();
        idle();
        ScanCloneActivity empty = first.get();
        // With no albums, the empty-state hint shows and the favourites card stays hidden.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.linearAlert).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.favorite).getVisibility());

        album(ALBUMS, "Old", 1_000_000_000L, 0xFFFF0000);
        album(ALBUMS, "New", 2_000_000_000L, 0xFF0000FF, 0xFF00FF00);
        // Kept is only in FAVOURITES, so it brings the favourites card back but is not among the
        // two home cards.
        album(FAVOURITES, "Kept", 1_500_000_000L, 0xFF00FF00);
        // Back from the screens that made them, home shows the favourites card again.
        first.pause().resume();
        idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.favorite).getVisibility());
        ScanCloneActivity home = start(ScanCloneActivity.class);
        RecyclerView list = albums(home);
        assertEquals(2, list.getAdapter().getItemCount());
        // New has the larger value and is listed first.
        assertEquals("New", name(list, 0));
        assertEquals("Old", name(list, 1));
        View card = item(list, 0);
        // Each card shows a date and a thumbnail.
        assertFalse(((TextView) card.findViewById(R.id.folderCreatedDate)).getText().toString().isEmpty());
        assertNotNull(((ImageView) card.findViewById(R.id.imageView)).getDrawable());
        assertEquals(View.GONE, home.findViewById(R.id.linearAlert).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.favorite).getVisibility());

        View camera = home.findViewById(R.id.camera);
        assertEquals(View.GONE, camera.getVisibility());
        // The first press on add shows the camera, gallery and OCR buttons.
        home.findViewById(R.id.add).performClick();
        idle();
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.gallery).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ocr).getVisibility());
        home.findViewById(R.id.add).performClick();
        // The second press hides them; OCR is only checked after a second of looper time, which
        // allows the hiding to be delayed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, home.findViewById(R.id.ocr).getVisibility());
    }

    @Test
    public void albumScanDeletesOnlyRecordedEmptyAlbums() {
        File recorded = new File(ALBUMS, "Recorded");
        File unrecorded = new File(ALBUMS, "Unrecorded");
        recorded.mkdirs();
        unrecorded.mkdirs();
        // Only Recorded has a database row.
        assertTrue(new AlbumDbManager(RuntimeEnvironment.getApplication()).addRecordToAlbumDbM("Recorded", "1"));

        ScanCloneActivity home = start(ScanCloneActivity.class);
        // Opening home deletes the recorded empty folder and keeps the unrecorded one, and lists
        // neither.
        assertFalse(recorded.exists());
        assertTrue(unrecorded.exists());
        assertEquals(0, albums(home).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearAlert).getVisibility());
    }

    @Test
    public void searchFiltersAlbumsByName() throws Exception {
        album(ALBUMS, "Invoices", 1_000_000_000L, 0xFFFF0000);
        album(ALBUMS, "Receipts", 2_000_000_000L, 0xFFFF0000);
        ScanCloneActivity home = start(ScanCloneActivity.class);
        android.view.MenuItem search = menu(home).findItem(R.id.action_search);
        // The search item is selected by hand before its action view is read.
        home.onOptionsItemSelected(search);
        SearchView searchView = (SearchView) search.getActionView();

        // Matching ignores case: VOICE finds Invoices.
        searchView.setQuery("VOICE", false);
        idle();
        assertEquals(1, albums(home).getAdapter().getItemCount());
        assertEquals("Invoices", name(albums(home), 0));
        // An empty query shows both albums again.
        searchView.setQuery("", false);
        idle();
        assertEquals(2, albums(home).getAdapter().getItemCount());

        // An album moved to favourites does not come back when the search is cleared.
        assertEquals("Receipts", name(albums(home), 0));
        // Receipts, card 0 as the newer album, is hearted into favourites.
        item(albums(home), 0).findViewById(R.id.favorite_btn).performClick();
        searchView.setQuery("s", false);
        idle();
        searchView.setQuery("", false);
        idle();
        // Searching again and clearing the query must rebuild from the albums that remain, so only
        // Invoices is back.
        assertEquals(1, albums(home).getAdapter().getItemCount());
        assertEquals("Invoices", name(albums(home), 0));
    }

    private static AlertDialog scan(ScanCloneActivity home, String contents) {
        home.onOptionsItemSelected(menu(home).findItem(R.id.qr));
        Intent capture = next(home);
        assertEquals(AnyOrientationCaptureActivity.class.getName(), capture.getComponent().getClassName());
        // The capture screen is asked not to lock its orientation; the default of true makes a
        // missing extra fail.
        assertFalse(capture.getBooleanExtra(Intents.Scan.ORIENTATION_LOCKED, true));
        // A null contents stands for a cancelled scan: no data and RESULT_CANCELED.
        Intent result = contents == null ? null : new Intent().putExtra(Intents.Scan.RESULT, contents);
        shadowOf(home).receiveResult(capture, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        idle();
        // Robolectric returns null here when no dialog has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void qrScanOpensAWebAddress() {
        ScanCloneActivity home = start(ScanCloneActivity.class);
        home.onOptionsItemSelected(menu(home).findItem(R.id.qr));
        AnyOrientationCaptureActivity capture = start(AnyOrientationCaptureActivity.class, next(home));
        // The capture screen shows its prompt text.
        assertTrue(texts(capture.getWindow().getDecorView()).contains("Scan a Barcode or QR code"));
        AlertDialog dialog = scan(home, "https://example.com/page");
        assertEquals("https://example.com/page", ((TextView) dialog.findViewById(R.id.qrtext)).getText().toString());
        // The neutral button opens the scanned address with ACTION_VIEW.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        Intent view = next(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/page"), view.getData());

        // An address with no scheme opens as http.
        click(scan(home, "www.example.com/page"), DialogInterface.BUTTON_NEUTRAL);
        // An address without a scheme is opened as http.
        assertEquals(Uri.parse("http://www.example.com/page"), next(home).getData());
    }

    @Test
    public void qrResultRules() {
        ScanCloneActivity home = start(ScanCloneActivity.class);
        // A cancel shows a Cancelled toast and no dialog.
        assertEquals(null, scan(home, null));
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());

        AlertDialog dialog = scan(home, "just some words");
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        // Text that is not an address is refused with a toast, and nothing is started.
        assertEquals("invalid uri", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(home));
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        ClipData clip = ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // The negative button copies the scanned text to the clipboard.
        assertEquals("just some words", clip.getItemAt(0).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        idle();
        // The positive button closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void galleryPicksOpenTheImportSlides() throws Exception {
        Uri first = Uri.fromFile(jpeg(new File(MEDIA, "picked"), "a.jpg", 0xFFFF0000, 40, 40));
        Uri second = Uri.fromFile(jpeg(new File(MEDIA, "picked"), "b.jpg", 0xFF0000FF, 40, 40));
        ScanCloneActivity home = start(ScanCloneActivity.class);
        home.findViewById(R.id.add).performClick();
        home.findViewById(R.id.gallery).performClick();
        Intent pick = next(home);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The gallery request allows several images at once.
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(ImageSlideActivity.class.getName(), next(home).getComponent().getClassName());
        // Several picks come back as ClipData; both Uris, in order, end up in Constants.images,
        // and the import slides are started.
        assertEquals(java.util.Arrays.asList(first, second), Constants.images);

        // A single pick comes back in getData() and also binds the empty-state scan button.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(second));
        assertEquals(ImageSlideActivity.class.getName(), next(home).getComponent().getClassName());
        // Constants.images is replaced rather than added to, so only second remains.
        assertEquals(java.util.Collections.singletonList(second), Constants.images);
        home.findViewById(R.id.imageBtn4).performClick();
        // The empty-state scan button, imageBtn4, starts the QR capture screen.
        assertEquals(AnyOrientationCaptureActivity.class.getName(), next(home).getComponent().getClassName());
    }
}
