/*
 * Tests drive the home screen opened on its album page against a fresh DeviceMediaStore, with rows
 * added as the device's scanner would and each video's file copied from one 2048-byte temporary
 * file. Album loads finish off the main thread, so the row helper idles the main looper until the
 * list has an adapter and then lays the list out before reading its view holders. The tests cover
 * which videos are listed and how, the empty state, leaving the screen while a load is pending,
 * and what a row's tap and its menu do to the activities started, the file and the media store.
 */
package com.dorletec.audiovideomixer;

import static com.dorletec.audiovideomixer.DeviceMediaStore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** My Album lists the videos of the output folder and opens, shares or deletes them. */
@RunWith(RobolectricTestRunner.class)
public class MyAlbumTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The file every added video copies; its size decides the size text the album shows.
     */
    private File content;

    @Before
    public void setUp() throws Exception {
        // Must run before any row is added: it registers the store this test queries and clears
        // the cursor list and the FileProvider roots from earlier tests.
        DeviceMediaStore.install();
        content = tmp.newFile("video.mp4");
        // 2048 zero bytes make each row's size 2048, which the album shows as "2 KB".
        Files.write(content.toPath(), new byte[2048]);
    }

    /**
     * The duration in milliseconds goes into the row, where the album reads it to build its
     * duration text; returns the absolute path the store chose for the file.
     */
    private String addVideo(String relativePath, String name, int durationMs) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        return DeviceMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, relativePath, name, content, values);
    }

    private StartActivity openAlbum() {
        // The extra "fragment_postion" set to 1 opens the home pager on its second page, which
        // SplashAndHomeTest shows is "My Album".
        return Robolectric.buildActivity(StartActivity.class, new Intent().putExtra("fragment_postion", 1)).setup().get();
    }

    /**
     * Measuring and laying out at a fixed 480 by 800 makes the list create and bind holders for
     * the rows that fit; without a layout findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void albumListsOutputVideosByTitleWithTheirDetails() throws Exception {
        // Titles drop the extension, and rows are sorted by title, so alps comes first. Its
        // 3725000 ms are 3725 s, that is 1 h 2 min 5 s, shown as "1:02:05". Beach's 65000 ms are
        // 65 s, shown as "1:05".
        addVideo("Movies/Audio Video Mixer/", "beach.mp4", 65000);
        addVideo("Movies/Audio Video Mixer/", "alps.mp4", 3725000);
        // A video outside the output folder, which is why the count below is 2 and not 3.
        addVideo("DCIM/Camera/", "other.mp4", 1000);
        RecyclerView list = openAlbum().findViewById(R.id.song_recycler);
        RecyclerView.ViewHolder first = row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("alps", text(first, R.id.file_name));
        assertEquals("1:02:05", text(first, R.id.duration));
        assertEquals("2 KB", text(first, R.id.video_size));
        assertEquals("mp4", text(first, R.id.formate_text));
        assertEquals("beach", text(row(list, 1), R.id.file_name));
        assertEquals("1:05", text(row(list, 1), R.id.duration));
    }

    @Test
    public void emptyAlbumShowsNoDataAndAddOpensReplaceThroughTheInterstitial() throws Exception {
        StartActivity home = openAlbum();
        waitFor(() -> home.findViewById(R.id.no_data_relative).getVisibility() == View.VISIBLE);
        // Cleared so that the first log under the ads tag comes from this click.
        ShadowLog.clear();
        home.findViewById(R.id.add_btn).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ReplaceAudioActivity.class.getName(), next.getComponent().getClassName());
        // The interstitial load is posted to the main looper, so its log appears only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("AdsStandIn").get(0).msg.startsWith("load interstitial-ad-unit"));
    }

    @Test
    public void leavingTheAlbumWhileItLoadsIsSafe() throws Exception {
        addVideo("Movies/Audio Video Mixer/", "beach.mp4", 65000);
        List<Runnable> loads = new ArrayList<>();
        // Background loads are queued here instead of run, so the test picks when each load and
        // its posted result happen relative to the activity's lifecycle.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // Left before the load starts, then left while its result waits for the main thread.
        ActivityController<StartActivity> home = Robolectric.buildActivity(StartActivity.class, new Intent().putExtra("fragment_postion", 1)).setup();
        // First round: the activity is destroyed before its load runs, then the load runs and its
        // result is delivered to the destroyed screen.
        home.pause().stop().destroy();
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so the second round runs only the new activity's load.
        loads.clear();
        home = Robolectric.buildActivity(StartActivity.class, new Intent().putExtra("fragment_postion", 1)).setup();
        // Second round: the load finishes while the activity is alive, but its result waits on the
        // main looper until after destroy. The test passes if neither round throws.
        loads.forEach(Runnable::run);
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowPlaysOnTapAndItsMenuOpensSharesAndDeletes() throws Exception {
        String path = addVideo("Movies/Audio Video Mixer/", "beach.mp4", 65000);
        StartActivity home = openAlbum();
        RecyclerView list = home.findViewById(R.id.song_recycler);
        row(list, 0).itemView.performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(path, play.getStringExtra("path"));

        PopupMenu menu = longPress(list);
        // The menu's listener is called directly with the chosen item, which is what a tap on that
        // popup item would trigger.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_open));
        assertEquals(path, shadowOf(home).getNextStartedActivity().getStringExtra("path"));

        menu = longPress(list);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Shared as a content URI of the app's FileProvider, not a file path; the FileProvider
        // roots cleared in install let it map this test's storage folder.
        assertEquals("com.dorletec.audiovideomixer.provider", stream.getAuthority());

        menu = longPress(list);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_delete));
        // The delete asks first; only the dialog's yes button removes the file, the store row and
        // the list entry checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(new File(path).exists());
        // Looked up by its "_data" path, since the row's id is not known here; the try closes the
        // cursor the store handed out.
        try (Cursor rows = home.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{path}, null)) {
            assertEquals(0, rows.getCount());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_data_relative).getVisibility());
    }

    private static PopupMenu longPress(RecyclerView list) throws InterruptedException {
        row(list, 0).itemView.performLongClick();
        // The long press opens a popup, and Robolectric keeps the latest one shown.
        return ShadowPopupMenu.getLatestPopupMenu();
    }
}
