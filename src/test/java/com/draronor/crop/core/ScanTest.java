/*
 * Base class for the Robolectric tests of the app. Before each test it deletes the media tree,
 * empties the shared caches and the picked-image list, and grants storage and camera permissions;
 * after each test it deletes the tree again and clears the camera picture property. Helpers build
 * album folders of solid JPEG pages and printed text pages, run the main looper until background
 * work lands, and drive screens by clicking views and reading the intents they start. openAlbum
 * and cropAndSave chain these helpers through the home, slides, filter and save screens in the
 * order the app opens them.
 */
package com.draronor.crop.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draronor.crop.core.filter.FilterActivity;
import com.draronor.crop.core.filter.ProgressActivity;
import com.draronor.crop.core.slide.BitmapSlidesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's tests: the album folders under the media path, pictures drawn for
 * them, and waiting for the main looper and background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScanTest {
    /**
     * MEDIA matches the folder BitmapUtils writes to, so pages the app saves land in ALBUMS or
     * FAVOURITES, the roots used by saveBitmap and favAlbumSaveBitmap.
     */
    static final String MEDIA = "/storage/emulated/0/Android/media/com.draronor.scanclone/";
    static final File ALBUMS = new File(MEDIA + "ScanClone");
    static final File FAVOURITES = new File(MEDIA + "ScanClone Favorite");

    @Before
    public void resetState() {
        // The caches and Constants.images are static and outlive a single test, so without this
        // reset pages from one test would show up in the next.
        deleteRecursive(new File(MEDIA));
        BitMapCache.getInstance().clearCache();
        CropImageCache.getInstance().clearCache();
        Constants.images.clear();
        // Gives every media source a known answer, so a MediaPlayer the screens create can prepare
        // instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // All three permissions start granted; a test that needs a refusal denies one afterwards,
        // as StartTest does for storage writes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void removeFolders() {
        deleteRecursive(new File(MEDIA));
        // The parents up to /storage go too when the tests made them (delete leaves full ones).
        for (File parent = new File(MEDIA).getParentFile(); parent.getParentFile() != null; parent = parent.getParentFile()) {
            // The loop stops once parent is the root, whose parent is null, so the root itself is
            // never tried.
            parent.delete();
        }
        // The camera capture reads this property on each takePicture, so a path set by one test
        // must not carry into the next.
        System.clearProperty("scanclone.camera.image");
    }

    static void deleteRecursive(File file) {
        // Children go first because File.delete fails on a non-empty folder; listFiles gives null
        // for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File jpeg(File dir, String name, int color, int width, int height) throws IOException {
        // Makes the folder so a test can write straight into an album that does not exist yet.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(color, width, height).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * An album folder of solid-colour pages, modified at the given time.
     */
    static File album(File root, String name, long modified, int... colors) throws IOException {
        File dir = new File(root, name);
        dir.mkdirs();
        for (int i = 0; i < colors.length; i++) {
            // Page i gets time modified + i, so with modified 1000 and three colours the pages
            // carry 1000, 1001 and 1002, page0 the oldest.
            jpeg(dir, "page" + i + ".jpg", colors[i], 60, 80).setLastModified(modified + i);
        }
        // Set after the pages are written, since adding files changes the folder's own time.
        dir.setLastModified(modified);
        return dir;
    }

    /**
     * A portrait page with printed words in black on white, drawn with AWT, turned a quarter
     * anticlockwise the given number of times.
     */
    static File printedPage(File file, int quarterTurns, String... lines) throws IOException {
        // The page is 700 by 900; line i has its baseline at 170 + 110 * i, so the second line
        // sits at 280.
        BufferedImage page = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        g.setColor(java.awt.Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 90));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 60, 170 + 110 * i);
        }
        g.dispose();
        for (int i = 0; i < quarterTurns; i++) {
            // Each turn swaps the sides, 700 by 900 becoming 900 by 700; rotating by minus a
            // quarter and drawing at minus the width moves the old top-left corner to the new
            // bottom-left.
            BufferedImage turned = new BufferedImage(page.getHeight(), page.getWidth(), BufferedImage.TYPE_INT_RGB);
            Graphics2D t = turned.createGraphics();
            t.rotate(-Math.PI / 2);
            t.drawImage(page, -page.getWidth(), 0, null);
            t.dispose();
            page = turned;
        }
        file.getParentFile().mkdirs();
        ImageIO.write(page, "jpg", file);
        return file;
    }

    static Bitmap decode(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    static void idle() {
        // Advances the main looper clock by 50 ms and runs every task due by then, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Runs the main looper until the condition holds; background threads (AsyncTask, the camera
     * executor, Glide) get time between the runs.
     */
    static void waitUntil(BooleanSupplier condition) {
        // A sixty-second limit; the assertion fails the test with "timed out" instead of looping
        // forever.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                // Sleeping hands the processor to background threads whose results are posted back
                // to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more run handles whatever the work that satisfied the condition has posted.
        idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before the looper
        // runs its posts.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Clicks a dialog button; the dialog runs its listener through the main looper.
     */
    static void click(android.app.Dialog dialog, int which) {
        // Only framework and AppCompat alert dialogs work here; any other dialog type fails the
        // cast.
        View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    static Intent next(Activity activity) {
        // Each call takes the next started intent off the queue, so a second call returns the one
        // after, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The item view at a position of a RecyclerView (also a ViewPager2's inner one), laid out.
     */
    static View item(RecyclerView list, int position) {
        idle();
        // The holder is null for a position not laid out, and the next line then throws;
        // cropAndSave waits for the holder first.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    static RecyclerView pages(ViewPager2 pager) {
        // A ViewPager2 keeps its pages in a RecyclerView that is its first child.
        return (RecyclerView) pager.getChildAt(0);
    }

    static boolean isGrey(int pixel) {
        // Red must be within 8 of green and green within 8 of blue; red and blue are not compared
        // directly, so (120, 125, 130) counts as grey.
        return Math.abs(Color.red(pixel) - Color.green(pixel)) < 8 && Math.abs(Color.green(pixel) - Color.blue(pixel)) < 8;
    }

    /**
     * The intent the home screen starts when the user taps the named album's card.
     */
    static Intent openAlbum(String name) {
        // A fresh home screen is started on each call, and each card is laid out by item before
        // its name is read.
        ScanCloneActivity home = start(ScanCloneActivity.class);
        RecyclerView albums = home.findViewById(R.id.albumView);
        for (int i = 0; i < albums.getAdapter().getItemCount(); i++) {
            View card = item(albums, i);
            if (name.contentEquals(((TextView) card.findViewById(R.id.folderName)).getText())) {
                card.performClick();
                return next(home);
            }
        }
        throw new AssertionError("no album card " + name);
    }

    /**
     * Follows the crop slides started with the given intent: Next on every page as it stands, then
     * on the filter screen the given filter button (0 for none) and Save; waits until the save
     * screen has finished.
     */
    static void cropAndSave(Intent slides, int filterButton) {
        assertEquals(BitmapSlidesActivity.class.getName(),
                slides.getComponent().getClassName());
        Activity screen = start(BitmapSlidesActivity.class, slides);
        ViewPager2 pager = screen.findViewById(R.id.slide);
        for (int page = 0; page < pager.getAdapter().getItemCount(); page++) {
            // The lambda needs an effectively final copy of the loop index.
            int shown = page;
            waitUntil(() -> pages(pager).findViewHolderForAdapterPosition(shown) != null);
            // Next on the last page is what starts the filter screen, which next(screen) then
            // reads.
            item(pages(pager), page).findViewById(R.id.nextButton).performClick();
        }
        Intent filtering = next(screen);
        assertEquals(FilterActivity.class.getName(),
                filtering.getComponent().getClassName());
        Activity filter = start(FilterActivity.class, filtering);
        // Zero means no filter button is pressed and the pages keep their look.
        if (filterButton != 0) {
            filter.findViewById(filterButton).performClick();
        }
        filter.findViewById(R.id.imageSaveButton).performClick();
        Intent saving = next(filter);
        assertEquals(ProgressActivity.class.getName(),
                saving.getComponent().getClassName());
        Activity progress = start(ProgressActivity.class, saving);
        // The save screen finishes itself once the save is done, so waiting for that makes the
        // saved files ready to check.
        waitUntil(progress::isFinishing);
    }

    static String texts(View view) {
        // Walks the views depth first and ends each text with a newline; buttons count because
        // they are TextViews.
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
