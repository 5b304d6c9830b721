/*
 * Drives the favourite multi-select screen end to end under Robolectric. openFavourite makes two
 * favourite albums and a plain album that shares one of their names, goes from home's favourite
 * card to the favourites list, long-presses one card and starts the multi-select screen that press
 * asks for. Each test then presses one toolbar action and checks folders on disk, the album
 * records, the intents the screen starts and the rows it shows. The plain album named New is there
 * so the delete and rename checks can show that only the favourite folder changes.
 */
package com.draronor.crop.core;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.draronor.crop.core.album.AlbumDbManager;
import com.draronor.crop.core.album.FavShareProgressActivity;
import com.draronor.crop.core.album.FavoriteAlbumActivity;
import com.draronor.crop.core.multiselect.FavMultiSelectActivity;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 16: favourite multi-select from a long press on a favourite card, its delete, share (images
 * and PDF) and rename.
 */
public class FavMultiSelectTest extends ScanTest {

    /**
     * Favourites New (red, green, blue) and Old (red); a plain album also named New (red) shows
     * that these actions work on the favourite folder only. Home's favourite card opens the list.
     */
    private FavMultiSelectActivity openFavourite(int position) throws Exception {
        album(FAVOURITES, "Old", 1_000_000, MultiSelectTest.RED);
        // New gets three pages and the larger value, Old one page; the row checks below expect New
        // at row 0 and Old at row 1.
        album(FAVOURITES, "New", 3_000_000, MultiSelectTest.RED, MultiSelectTest.GREEN, MultiSelectTest.BLUE);
        // Same name as a favourite but under ALBUMS with one page; the delete test checks it still
        // has that one file afterwards.
        album(ALBUMS, "New", 2_000_000, MultiSelectTest.RED);
        ScanCloneActivity home = start(ScanCloneActivity.class);
        MultiSelectTest.press(home, R.id.favorite);
        // The intent home started is replayed through start so the list gets the same extras a
        // real tap would give it.
        Intent favourites = next(home);
        MultiSelectTest.drain(home);
        FavoriteAlbumActivity list = start(FavoriteAlbumActivity.class, favourites);
        RecyclerView cards = list.findViewById(R.id.favoriteSelectRecyclerView);
        // Only two cards, so the ALBUMS copy of New is not listed among the favourites.
        assertEquals(2, cards.getAdapter().getItemCount());
        // The long press must report itself as handled, and it is expected to start the
        // multi-select screen.
        assertTrue(item(cards, position).performLongClick());
        Intent intent = next(list);
        assertEquals(FavMultiSelectActivity.class.getName(), intent.getComponent().getClassName());
        FavMultiSelectActivity screen = start(FavMultiSelectActivity.class, intent);
        RecyclerView rows = screen.findViewById(R.id.favMultiSelectRecyclerView);
        assertEquals("New", MultiSelectTest.name(rows, 0));
        assertEquals("Old", MultiSelectTest.name(rows, 1));
        // position is 0 or 1, so 1 - position is the other row: only the long-pressed album starts
        // ticked.
        assertTrue(MultiSelectTest.checked(rows, position));
        assertFalse(MultiSelectTest.checked(rows, 1 - position));
        return screen;
    }

    @Test
    public void deleteRemovesOnlyTheFavouriteFolder() throws Exception {
        FavMultiSelectActivity screen = openFavourite(0);
        MultiSelectTest.press(screen, R.id.tb_delete_button);
        MultiSelectTest.confirmDelete();
        assertFalse(new File(FAVOURITES, "New").exists());
        // Old keeps its one page, so the delete touched only the ticked favourite.
        assertEquals(1, new File(FAVOURITES, "Old").listFiles().length);
        assertEquals(1, new File(ALBUMS, "New").listFiles().length);
        // The test expects updateAlbum("New", "1") to succeed once the favourite New is deleted.
        assertTrue(new AlbumDbManager(screen).updateAlbum("New", "1"));
        // The screen closes itself once the delete is done.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareAsImagesSendsTheFavouritesPages() throws Exception {
        FavMultiSelectActivity screen = openFavourite(0);
        MultiSelectTest.press(screen, R.id.tb_share_button);
        Intent share = next(screen);
        assertEquals(FavShareProgressActivity.class.getName(), share.getComponent().getClassName());
        // Only the ticked album's name is handed on, under the AlbumName extra.
        assertEquals("New", share.getStringExtra("AlbumName"));
        assertTrue(screen.isFinishing());

        FavShareProgressActivity progress = start(FavShareProgressActivity.class, share);
        MultiSelectTest.chooseShare("Share as Image(s)", null, null);
        // The chooser's images are reduced to colour letters and compared as a set, so the order
        // of the three pages does not matter.
        assertEquals(new HashSet<>(Arrays.asList("R", "G", "B")), MultiSelectTest.colours(MultiSelectTest.chooser(progress)));
    }

    @Test
    public void shareAsPdfSendsOnePagePerFavouriteImage() throws Exception {
        FavMultiSelectActivity screen = openFavourite(0);
        MultiSelectTest.press(screen, R.id.tb_share_button);
        FavShareProgressActivity progress = start(FavShareProgressActivity.class, next(screen));
        MultiSelectTest.chooseShare("Share as a PDF", "New", "New");
        // Three pages means one per image in the favourite New; the one-page plain New adds
        // nothing.
        MultiSelectTest.assertPdf(MultiSelectTest.chooser(progress), "New", 3);
    }

    @Test
    public void renameMovesTheFavouriteFolderAndTheRow() throws Exception {
        // Position 1 ticks Old, the one-page favourite.
        FavMultiSelectActivity screen = openFavourite(1);
        MultiSelectTest.rename(screen, "Old", "Trips");
        assertFalse(new File(FAVOURITES, "Old").exists());
        assertEquals(1, new File(FAVOURITES, "Trips").listFiles().length);
        // Row 1 shows the new name at once, without reopening the screen.
        assertEquals("Trips", MultiSelectTest.name(screen.findViewById(R.id.favMultiSelectRecyclerView), 1));
        // A name that another favourite has leaves both as they were.
        MultiSelectTest.rename(screen, "Trips", "New");
        // Trips keeps one page and New its three, so the refused rename neither merged nor
        // overwrote either folder.
        assertEquals(1, new File(FAVOURITES, "Trips").listFiles().length);
        assertEquals(3, new File(FAVOURITES, "New").listFiles().length);
        assertEquals("Trips", MultiSelectTest.name(screen.findViewById(R.id.favMultiSelectRecyclerView), 1));
        MultiSelectTest.press(screen, R.id.tb_share_button);
        // Share sends Trips, so the screen's record of the ticked album followed the first rename
        // and ignored the refused one.
        assertEquals("Trips", next(screen).getStringExtra("AlbumName"));
    }

    @Test
    public void rowPickSurvivesARedraw() throws Exception {
        FavMultiSelectActivity screen = openFavourite(0);
        // Row 1 is passed; openFavourite(0) leaves that row unticked.
        MultiSelectTest.rowPickSurvivesARedraw(screen, screen.findViewById(R.id.favMultiSelectRecyclerView), 1);
    }
}
