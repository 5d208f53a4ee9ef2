/*
 * Tests cover the splash screen, which checks the video and audio media permissions through
 * Dexter, and the home screen it opens. When both are granted, the splash starts home once about 3
 * s have passed and then finishes, unless Back was pressed first. When they are denied, a dialog
 * either closes the splash or sends the user to the app's settings, and on return the check runs
 * again. The main looper is paused, so tests move time with idle and idleFor, and the home
 * screen's pager has two pages chosen through the "fragment_postion" extra.
 */
package com.dorletec.audiovideomixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The splash asks for the media permissions, then the home screen shows its pages. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndHomeTest {
    /**
     * The order matters: denyInDexter answers one result per entry, in this order.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};

    @Test
    public void grantedSplashOpensHomeAfterThreeSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        // The launcher intent comes from the manifest, so this checks that the splash is the app's
        // entry.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dorletec.audiovideomixer");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        // At 2.9 s the splash still waits, and by 3.1 s it has started home and finished, so the
        // delay falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("Started from the launcher, landed on " + next.getComponent().getShortClassName());

        StartActivity home = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Mixer", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("My Album", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(0, pager.getCurrentItem());

        // Page 1 is "My Album", the page the progress screen returns to.
        StartActivity album = Robolectric.buildActivity(StartActivity.class, new Intent(next).putExtra("fragment_postion", 1)).setup().get();
        assertEquals(1, ((ViewPager) album.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        // One second in, still inside the 3 s wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Three more seconds, past the point when home would open; nothing started, checked on the
        // application, means the pending start was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deniedSplashShowsDialogWhoseCancelCloses() {
        // No permission is granted here, so the splash's check opens Dexter's prompt.
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        denyInDexter(splash);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button closes the splash once the looper runs its click work.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void goToSettingsAsksAgainOnReturn() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        denyInDexter(splash);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's package and started for a result.
        assertEquals("package:com.dorletec.audiovideomixer", settings.getDataString());

        // The user grants the permissions in settings and comes back: the splash goes on to home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        // Settings returns no data, so result code 0 and null data are what the splash gets back;
        // it checks again, finds both permissions, and opens home after its delay.
        shadowOf(splash).receiveResult(settings, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Plays the system's permission prompt, answered with a refusal. */
    private static void denyInDexter(MainActivity splash) {
        // Dexter starts its prompt through the main looper, so idling makes the start visible.
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        // The prompt runs as a real activity built from Dexter's intent, so its own result
        // handling runs.
        DexterActivity prompt = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        // One refusal for each permission in MEDIA.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        prompt.onRequestPermissionsResult(42, MEDIA, denied);
        // Lets Dexter's callbacks reach the splash, which then shows its dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
