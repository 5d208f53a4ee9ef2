/*
 * Tests the long-press menu of the song list in ListAudioActivity under Robolectric. setUp stores
 * one song through DeviceMediaStore, reads back its row id, then launches the activity and keeps
 * its MusicFragment and list. choose() long-presses the first row and fires one menu item. Each
 * test then checks the result in dialogs, in the content resolver and on disk. JUnit builds a new
 * instance for each test, so every test starts from one fresh song and activity.
 */
package com.dorletec.audiovideomixer.musicalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletec.audiovideomixer.DeviceMediaStore;
import com.dorletec.audiovideomixer.R;
import com.dorletec.audiovideomixer.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The long-press menu of a song in the song list. */
@RunWith(RobolectricTestRunner.class)
public class SongActionsTest {
    /**
     * Holds the content file handed to DeviceMediaStore.add. JUnit deletes the folder after each
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ListAudioActivity activity;
    private MusicFragment fragment;
    private RecyclerView songs;
    /**
     * Filled by setUp. The tests compare the store and the disk against these values.
     */
    private String path;
    private long id;

    @Before
    public void setUp() throws Exception {
        // The song is stored before the activity is built, so the list finds it when it loads.
        DeviceMediaStore.install();
        File content = tmp.newFile("song.mp3");
        Files.write(content.toPath(), new byte[4096]);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, "Song");
        // 125000 ms is 2 min 5 s.
        values.put(MediaStore.Audio.Media.DURATION, 125000);
        path = DeviceMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/", "song.mp3", content, values);
        // Finds the new row by its DATA path. Column 0 is _id, because the helper's projection
        // lists it first.
        try (Cursor row = activityResolverQuery(MediaStore.Audio.Media.DATA + "=?", path)) {
            row.moveToFirst();
            id = row.getLong(0);
        }
        activity = Robolectric.buildActivity(ListAudioActivity.class).setup().get();
        fragment = (MusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.root_frame);
        songs = activity.findViewById(R.id.rvMusicAlbum);
    }

    /**
     * The projection fixes the column order: index 0 is _id and index 1 is title, as the tests
     * read them.
     */
    private static Cursor activityResolverQuery(String selection, String arg) {
        return org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title"}, selection, new String[]{arg}, null);
    }

    /** Long-presses the first row, as a finger would, and picks an item of the menu that opens. */
    private void choose(int itemId) {
        // Throws if row 0 has no view holder yet, so the list must already be laid out.
        View row = songs.findViewHolderForAdapterPosition(0).itemView;
        // getLeft and getTop are relative to the RecyclerView, which matches the coordinates that
        // its dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the finger stays down. Idling one second passes the system
        // long-press timeout and fires the long click that opens the popup.
        songs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(itemId).isVisible());
        // Calls the popup's listener directly rather than clicking a drawn menu row.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playOpensThePreviewPlaying() {
        // Keyed by the plain path string, so the preview must open the song by its path. 125 s is
        // shown as "02:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(125000, 0));
        choose(R.id.play_pause);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals(path, fragment.adapter.path);
        assertTrue(fragment.adapter.mp.isPlaying());
        assertEquals("02:05", ((TextView) preview.findViewById(R.id.end_time)).getText().toString());
        assertEquals("00:00", ((TextView) preview.findViewById(R.id.start_time)).getText().toString());

        // The dialog's own play/pause button pauses the adapter's player.
        preview.findViewById(R.id.play_pause).performClick();
        assertFalse(fragment.adapter.mp.isPlaying());
    }

    @Test
    public void renameWritesTheTitleAndRefusesAnEmptyOne() {
        choose(R.id.rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edtRename);
        // Prefilled from the TITLE stored in setUp.
        assertEquals("Song", name.getText().toString());
        name.setText("");
        rename.findViewById(R.id.btn_yes_rename).performClick();
        // An empty name only shows a toast and leaves the dialog open.
        assertEquals("FileName Required", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());

        name.setText("Holiday Song");
        rename.findViewById(R.id.btn_yes_rename).performClick();
        // The store already holds the new title when the click returns. The list row shows it only
        // after the looper idles.
        try (Cursor row = activityResolverQuery("_id=?", String.valueOf(id))) {
            row.moveToFirst();
            assertEquals("Holiday Song", row.getString(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.file_name);
        assertEquals("Holiday Song", shown.getText().toString());
    }

    @Test
    public void deleteAfterConfirmRemovesSongFromListStoreAndDisk() throws Exception {
        choose(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Runs the list refresh posted by the delete before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, songs.getAdapter().getItemCount());
        assertFalse(new File(path).exists());
        try (Cursor row = activityResolverQuery("_id=?", String.valueOf(id))) {
            assertEquals(0, row.getCount());
        }

        // Several songs at once: every file goes, not only the first.
        long[] ids = new long[2];
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            // Both rows reuse song.mp3 as content but get distinct paths, more0.mp3 and more1.mp3,
            // with no extra columns.
            paths[i] = DeviceMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/", "more" + i + ".mp3", new File(tmp.getRoot(), "song.mp3"), new ContentValues());
            try (Cursor row = activityResolverQuery(MediaStore.Audio.Media.DATA + "=?", paths[i])) {
                row.moveToFirst();
                ids[i] = row.getLong(0);
            }
        }
        // Deletes both ids in one call. The asserts that follow check the second file as well as
        // the first.
        assertTrue(Utils.deleteAudioFiles(activity, ids));
        assertFalse(new File(paths[0]).exists());
        assertFalse(new File(paths[1]).exists());
    }

    @Test
    public void shareOffersTheFileThroughTheProvider() {
        choose(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri from the app's provider, so the receiving app needs no direct file access.
        assertEquals("content", stream.getScheme());
        assertEquals("com.dorletec.audiovideomixer.provider", stream.getAuthority());
        // Matches on "song.mp3", the last part of the stored path.
        assertTrue(stream.getPath().endsWith(new File(path).getName()));
    }

    @Test
    public void setAsRingtoneMakesItTheDefaultRingtone() {
        choose(R.id.set_as);
        // Picks "ringtone" in the set-as dialog that the menu item opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.set_as_ringtone).performClick();
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The volume in the URI comes from the path, which the host maps to its own volumes: the
        // row is what counts.
        assertEquals(id, ContentUris.parseId(ringtone));
        // Resolves the ringtone Uri through the resolver, proving that it points at the stored
        // file.
        try (Cursor row = activity.getContentResolver().query(ringtone, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            assertEquals(path, row.getString(0));
        }
    }
}
