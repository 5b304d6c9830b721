/*
 * Covers moving albums between the home list and favourites. Small helpers count a folder's JPEG
 * files and read a card's folder name. The tests check that the heart button moves the files and
 * updates home's list and favourites card, that the favourites list's camera and gallery buttons
 * start the right screens, that unfavouriting moves the album back and records it, that a long
 * press after a removal picks the card that is now under it, and that opening the list deletes an
 * empty favourite folder only when the album database has a record of it.
 */
package com.draronor.crop.core;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draronor.crop.core.album.AlbumDbManager;
import com.draronor.crop.core.album.FavoriteAlbumActivity;
import com.draronor.crop.core.multiselect.FavMultiSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15: marking a home album as favourite, the favourites list and taking an album back out.
 */
public class FavouriteTest extends ScanTest {

    private static int jpegs(File dir) {
        // listFiles returns null when dir is missing or not a directory, so -1 tells a missing
        // folder apart from an empty one.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        return files == null ? -1 : files.length;
    }

    private static String name(View card) {
        return ((TextView) card.findViewById(R.id.folderName)).getText().toString();
    }

    @Test
    public void heartMovesAlbumToFavouritesAndTheCardOpensTheirList() throws Exception {
        album(ALBUMS, "Work", 1000, Color.BLUE);
        // Trip gets the larger value and two pages, and is expected as card 0.
        album(ALBUMS, "Trip", 2000, Color.RED, Color.GREEN);
        ScanCloneActivity home = start(ScanCloneActivity.class);
        View favourites = home.findViewById(R.id.favorite);
        // With nothing in favourites, home hides the favourites card.
        assertEquals(View.GONE, favourites.getVisibility());
        RecyclerView albums = home.findViewById(R.id.albumView);
        assertEquals("Trip", name(item(albums, 0)));

        item(albums, 0).findViewById(R.id.favorite_btn).performClick();
        idle();
        // Both JPEGs now sit under FAVOURITES/Trip and the ALBUMS copy is gone, so the heart moves
        // the folder rather than copying it.
        assertEquals(2, jpegs(new File(FAVOURITES, "Trip")));
        assertFalse(new File(ALBUMS, "Trip").exists());
        assertEquals(View.VISIBLE, favourites.getVisibility());
        assertEquals("Marked as favorite", ShadowToast.getTextOfLatestToast());
        // The home list drops to one card, and Work slides up into position 0.
        assertEquals(1, albums.getAdapter().getItemCount());
        assertEquals("Work", name(item(albums, 0)));

        favourites.performClick();
        Intent open = next(home);
        assertEquals(FavoriteAlbumActivity.class.getName(), open.getComponent().getClassName());
        FavoriteAlbumActivity list = start(FavoriteAlbumActivity.class, open);
        RecyclerView cards = list.findViewById(R.id.favoriteSelectRecyclerView);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("Trip", name(item(cards, 0)));

        list.findViewById(R.id.camera).performClick();
        Intent camera = next(list);
        assertEquals(CameraDemo.class.getName(), camera.getComponent().getClassName());
        // The list-level camera gets the literal Favorite instead of an album name; FilterSaveTest
        // shows that value makes the save create a new favourite album.
        assertEquals("Favorite", camera.getStringExtra("FOLDER_LOCATION"));
        list.findViewById(R.id.favGallery).performClick();
        // The gallery request is read from Robolectric's record of activities started for a
        // result.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void unfavouriteMovesAlbumBackRecordsItAndHomeHidesTheEmptyFavourites() throws Exception {
        album(FAVOURITES, "Trip", 1000, Color.RED, Color.GREEN);
        // A controller is used so that this same home can be paused and resumed later.
        ActivityController<ScanCloneActivity> home = Robolectric.buildActivity(ScanCloneActivity.class).setup();
        idle();
        View favourites = home.get().findViewById(R.id.favorite);
        assertEquals(View.VISIBLE, favourites.getVisibility());
        favourites.performClick();
        FavoriteAlbumActivity list = start(FavoriteAlbumActivity.class, next(home.get()));
        RecyclerView cards = list.findViewById(R.id.favoriteSelectRecyclerView);

        item(cards, 0).findViewById(R.id.unfavorite_btn).performClick();
        idle();
        // Both pages are back under ALBUMS/Trip and the favourite folder is gone.
        assertEquals(2, jpegs(new File(ALBUMS, "Trip")));
        assertFalse(new File(FAVOURITES, "Trip").exists());
        assertEquals(0, cards.getAdapter().getItemCount());
        assertEquals("Removed from favorite", ShadowToast.getTextOfLatestToast());
        // The test expects updateAlbum("Trip", "1") to succeed once Trip has been removed from
        // favourites.
        assertTrue(new AlbumDbManager(RuntimeEnvironment.getApplication()).updateAlbum("Trip", "1"));

        // Pausing and resuming makes home look again: with favourites empty, the card hides and
        // Trip is back in the home list.
        home.pause().resume();
        idle();
        assertEquals(View.GONE, favourites.getVisibility());
        RecyclerView albums = home.get().findViewById(R.id.albumView);
        assertEquals("Trip", name(item(albums, 0)));
    }

    @Test
    public void longPressAfterAnUnfavouriteSelectsThePressedCard() throws Exception {
        album(FAVOURITES, "Work", 1000, Color.BLUE);
        album(FAVOURITES, "Trip", 2000, Color.RED);
        FavoriteAlbumActivity list = start(FavoriteAlbumActivity.class);
        RecyclerView cards = list.findViewById(R.id.favoriteSelectRecyclerView);
        // Trip has the larger value and heads the list, so removing card 0 moves Work to position
        // 0.
        assertEquals("Trip", name(item(cards, 0)));
        item(cards, 0).findViewById(R.id.unfavorite_btn).performClick();
        idle();

        View work = item(cards, 0);
        assertEquals("Work", name(work));
        assertTrue(work.performLongClick());
        Intent select = next(list);
        // The index sent is Work's position after the shift, 0, and the multi-select screen shows
        // Work at row 0.
        assertEquals(0, select.getIntExtra("SELECTED_ALBUM_INDEX", -1));
        FavMultiSelectActivity screen = start(FavMultiSelectActivity.class, select);
        assertEquals("Work", MultiSelectTest.name(screen.findViewById(R.id.favMultiSelectRecyclerView), 0));
    }

    @Test
    public void emptyFavouriteFoldersAreNotListedAndOnlyRecordedOnesAreRemoved() throws Exception {
        File recorded = new File(FAVOURITES, "Recorded");
        File unknown = new File(FAVOURITES, "Unknown");
        // Both folders must be new; with &&, a failed first mkdirs skips the second and fails the
        // assert.
        assertTrue(recorded.mkdirs() && unknown.mkdirs());
        // Only Recorded gets a row in the album database.
        new AlbumDbManager(RuntimeEnvironment.getApplication()).addRecordToAlbumDbM("Recorded", "1");

        FavoriteAlbumActivity list = start(FavoriteAlbumActivity.class);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.favoriteSelectRecyclerView)).getAdapter().getItemCount());
        // The empty recorded folder is deleted while the unknown one is left alone, and neither is
        // listed.
        assertFalse(recorded.exists());
        assertTrue(unknown.exists());
    }
}
