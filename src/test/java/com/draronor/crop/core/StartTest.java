/*
 * Robolectric tests of the start and exit flow: intro to splash to home, the home screen's exit
 * dialog and closing screen, and the first storage grant on the home screen. Buttons are found by
 * their shown text and clicked, and each step is checked through the intent started next and
 * whether the screen is finishing. The tests rely on ScanTest's reset, so preferences written by
 * an earlier step of the same test carry into its later starts.
 */
package com.draronor.crop.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.draronor.crop.core.ad.AppClosingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1, 2, 18 and 19: intro, splash, exit and the first storage grant.
 */
public class StartTest extends ScanTest {

    private static Button button(android.app.Activity activity, String text) {
        // Fails with a ClassCastException if the first view with that text is not a Button, and
        // with a NullPointerException at the click if none is found.
        return (Button) findByText(activity.getWindow().getDecorView(), text);
    }

    private static android.view.View findByText(android.view.View view, String text) {
        // The match is exact and case-sensitive, and the first hit in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findByText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void introDoneGoesToSplashAndIsNotShownAgain() {
        ScancolneAppIntro intro = start(ScancolneAppIntro.class);
        assertTrue(texts(intro.getWindow().getDecorView()).contains("India PDF Scanner"));
        button(intro, "NEXT").performClick();
        idle();
        assertTrue(texts(intro.getWindow().getDecorView()).contains("Do long press on Album"));
        button(intro, "DONE").performClick();
        idle();
        assertEquals(SplashActivity.class.getName(), next(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // A second start after Done goes straight to the splash and finishes, so finishing the
        // intro is remembered past the first instance.
        ScancolneAppIntro again = start(ScancolneAppIntro.class);
        assertEquals(SplashActivity.class.getName(), next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void introSkipGoesToSplashAndShowsAgain() {
        ScancolneAppIntro intro = start(ScancolneAppIntro.class);
        button(intro, "SKIP").performClick();
        idle();
        assertEquals(SplashActivity.class.getName(), next(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // After Skip nothing is remembered: the intro stays open and starts no screen.
        ScancolneAppIntro again = start(ScancolneAppIntro.class);
        assertFalse(again.isFinishing());
        assertEquals(null, next(again));
    }

    @Test
    public void splashOpensHome() {
        SplashActivity splash = start(SplashActivity.class);
        assertFalse(splash.isFinishing());
        // The splash opens home only after its delayed post, so it is still open before two
        // seconds of looper time pass.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ScanCloneActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnHomeAsksAndClosingScreenClosesTheApp() {
        ScanCloneActivity home = start(ScanCloneActivity.class);
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text is compared exactly, trailing space included.
        assertEquals("Do you want to exit? ", ((TextView) dialog.findViewById(R.id.alertText)).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent closing = next(home);
        assertEquals(AppClosingActivity.class.getName(), closing.getComponent().getClassName());

        AppClosingActivity closingScreen = start(AppClosingActivity.class, closing);
        // The closing screen shows its message and finishes itself within two seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_closing_msg),
                ((TextView) closingScreen.findViewById(R.id.closingTextView)).getText().toString());
        assertTrue(closingScreen.isFinishing());
    }

    @Test
    public void firstStorageGrantCopiesAlbumsOnceAndDenialSaysSo() throws Exception {
        // The album exists with one red page before home starts, and writes are denied so home has
        // to ask.
        File trip = album(ALBUMS, "Trip", 1000, 0xFFFF0000);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanCloneActivity home = start(ScanCloneActivity.class);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Issue 13: one request, and no toast until the user answers it.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Home is expected to ask with request code 123; receiveResult hands the grant back as the
        // system permission screen would, which reaches onRequestPermissionsResult.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(123, request.requestCode);
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        assertEquals("Permission granted now you can read the storage", ShadowToast.getTextOfLatestToast());
        // The album goes from one page file to two after the first grant.
        assertEquals(2, trip.listFiles().length);
        Context context = RuntimeEnvironment.getApplication();
        // The grant also sets the firstTime preference, which marks the first-grant work as done.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("firstTime", false));

        // A later grant with the same code leaves the album at two files, so the first-grant work
        // runs once.
        home.onRequestPermissionsResult(123, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, trip.listFiles().length);

        home.onRequestPermissionsResult(123, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
    }
}
