/*
 * Tests walk the replace-audio flow: the main screen gets a video path from the video picker and a
 * song path from the song picker as activity results, asks for a name, and starts the progress
 * screen with both paths, the name and the video's duration. The progress screen runs FFmpeg on
 * real media and writes into the app's output folder, after which it returns home on the album
 * page. Setup makes a short test-pattern clip and a sine tone with the host's ffmpeg command, and
 * ffprobe reads back what was written, so both programs, and mkfifo for the cancel test, must be
 * on the path. Picker loads run off the main thread, so tests wait for adapters with waitFor.
 */
package com.dorletec.audiovideomixer;

import static com.dorletec.audiovideomixer.DeviceMediaStore.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletec.audiovideomixer.musicalbum.ListAudioActivity;
import com.dorletec.audiovideomixer.videoalbum.ListVideoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Choose a video and a song, name the result, and FFmpeg writes it. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceAudioTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File clip, song;

    @Before
    public void setUp() throws Exception {
        // Registers a fresh store before any row is added, so rows and open-cursor counts start
        // empty.
        DeviceMediaStore.install();
        // A 3-second 64 by 48 test pattern at 10 frames per second in MPEG-4, and a 2-second 440
        // Hz tone; the 3 s clip matches the 3000 ms duration used later.
        clip = make("clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=3:size=64x48:rate=10", "-c:v", "mpeg4");
        song = make("song.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
    }

    private File make(String name, String... args) throws Exception {
        File out = new File(tmp.getRoot(), name);
        // Five fixed words surround the caller's arguments: "ffmpeg -v error" in front, "-y" and
        // the output path after. For the song's four arguments the command has nine words.
        String[] command = new String[args.length + 5];
        command[0] = "ffmpeg";
        command[1] = "-v";
        command[2] = "error";
        System.arraycopy(args, 0, command, 3, args.length);
        // "-y" lets ffmpeg overwrite a file already at the output path instead of asking.
        command[args.length + 3] = "-y";
        command[args.length + 4] = out.getPath();
        // inheritIO sends ffmpeg's errors to the test output; a nonzero exit fails the test before
        // the media are used.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return out;
    }

    @Test
    public void videoIsChosenFromAnAlbumThenItsVideos() throws Exception {
        // Only trip.mp4 is a video in the Holiday folder; the GIF sits in the same folder but in
        // the images collection, and the other two videos are in other folders. The bucket names
        // the picker shows come from each file's parent folder, as set by DeviceMediaStore.add.
        String trip = DeviceMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/Holiday/", "trip.mp4", clip, new ContentValues());
        DeviceMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Movies/Holiday/", "anim.gif", clip, new ContentValues());
        DeviceMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/", "cam.mp4", clip, new ContentValues());
        DeviceMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/Audio Video Mixer/", "made.mp4", clip, new ContentValues());
        ReplaceAudioActivity replace = Robolectric.buildActivity(ReplaceAudioActivity.class).setup().get();
        replace.findViewById(R.id.AddVideo).performClick();
        ShadowActivity.IntentForResult request = shadowOf(replace).getNextStartedActivityForResult();
        ListVideoActivity picker = Robolectric.buildActivity(ListVideoActivity.class, request.intent).setup().get();

        ListView albums = picker.findViewById(R.id.listView);
        waitFor(() -> albums.getAdapter() != null);
        // Every cursor the store handed out must be closed once the album list is shown.
        assertEquals("the album query's cursor is closed", 0, DeviceMediaStore.openCursors());
        // Two albums remain, Holiday and Camera, since the row in the app's output folder is not
        // listed.
        assertEquals("the app's own folder is left out", 2, albums.getAdapter().getCount());
        // The row view is built straight from the adapter, so its click can be performed without
        // laying the list out.
        View holiday = albums.getAdapter().getView(1, null, albums);
        assertEquals("Holiday", ((TextView) holiday.findViewById(R.id.tvAlbumTitle)).getText().toString());
        holiday.performClick();
        // Opening an album posts work to the main looper; this idle lets the video load start.
        shadowOf(Looper.getMainLooper()).idle();

        ListView videos = picker.findViewById(R.id.VideogridView);
        waitFor(() -> videos.getAdapter() != null);
        assertEquals("Holiday", ListVideoActivity.TxtTitle.getText().toString());
        assertEquals("the GIF is left out", 1, videos.getAdapter().getCount());
        videos.getAdapter().getView(0, null, videos).performClick();
        // Choosing a video ends the picker with the path as "videopath" in its result.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(trip, result.getStringExtra("videopath"));

        // The picker's result goes back to the screen that asked, which shows the file's name.
        shadowOf(replace).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(new File(trip).getName(), ((TextView) replace.findViewById(R.id.added_video_text)).getText().toString());
    }

    @Test
    public void leavingTheVideoPickerWhileItLoadsIsSafe() throws Exception {
        DeviceMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/Holiday/", "trip.mp4", clip, new ContentValues());
        List<Runnable> loads = new ArrayList<>();
        // Loads are queued instead of run, so each step can leave the picker at a different point.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // The albums, then an album's videos: left before the load runs, or while its result waits.
        for (int step = 0; step < 4; step++) {
            ActivityController<ListVideoActivity> picker = Robolectric.buildActivity(ListVideoActivity.class).setup();
            if (step >= 2) {
                run(loads);
                shadowOf(Looper.getMainLooper()).idle();
                ListView albums = picker.get().findViewById(R.id.listView);
                // With only the Holiday folder stored, position 0 is its album.
                albums.getAdapter().getView(0, null, albums).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (step % 2 == 1) {
                run(loads);
            }
            picker.pause().stop().destroy();
            run(loads);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void run(List<Runnable> loads) {
        loads.forEach(Runnable::run);
        // Cleared after running, so each queued load runs once.
        loads.clear();
    }

    @Test
    public void songIsChosenAmongThoseWhoseFileExists() throws Exception {
        String kept = DeviceMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/", "song.mp3", song, new ContentValues());
        String gone = DeviceMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/", "gone.mp3", song, new ContentValues());
        // The row stays in the store while its file is gone, so the picker must check the file
        // itself.
        assertTrue(new File(gone).delete());
        ReplaceAudioActivity replace = Robolectric.buildActivity(ReplaceAudioActivity.class).setup().get();
        replace.findViewById(R.id.AddAudio).performClick();
        ShadowActivity.IntentForResult request = shadowOf(replace).getNextStartedActivityForResult();
        ListAudioActivity picker = Robolectric.buildActivity(ListAudioActivity.class, request.intent).setup().get();

        RecyclerView songs = picker.findViewById(R.id.rvMusicAlbum);
        // Read right after setup with no wait, so this picker fills its list during setup.
        assertEquals(1, songs.getAdapter().getItemCount());
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cell_layout).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(kept, result.getStringExtra("musicpath"));

        shadowOf(replace).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(new File(kept).getName(), ((TextView) replace.findViewById(R.id.added_audio_text)).getText().toString());
    }

    @Test
    public void replaceGoesOnOnlyWithVideoSongAndName() {
        // Robolectric's retriever returns only registered metadata; the 3000 ms given here is what
        // the screen passes on as "video_duration".
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ReplaceAudioActivity replace = Robolectric.buildActivity(ReplaceAudioActivity.class).setup().get();
        View start = replace.findViewById(R.id.replace_audio);
        // With nothing chosen, starting only shows a toast; each later step adds one choice and
        // checks the next message.
        start.performClick();
        assertEquals(replace.getString(R.string.no_video_selected), ShadowToast.getTextOfLatestToast());

        replace.findViewById(R.id.AddVideo).performClick();
        // The picker is not run; its result is delivered with the request the screen started.
        shadowOf(replace).receiveResult(shadowOf(replace).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("videopath", clip.getPath()));
        start.performClick();
        assertEquals(replace.getString(R.string.no_audio_selected), ShadowToast.getTextOfLatestToast());

        replace.findViewById(R.id.AddAudio).performClick();
        shadowOf(replace).receiveResult(shadowOf(replace).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("musicpath", song.getPath()));
        start.performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        nameDialog.findViewById(R.id.ok_text).performClick();
        assertEquals(replace.getString(R.string.enter_file_name_error), ShadowToast.getTextOfLatestToast());
        // An empty name keeps the dialog open, so the user can type a name without choosing again.
        assertTrue(nameDialog.isShowing());

        ((EditText) nameDialog.findViewById(R.id.filename_edittext)).setText("holiday mix");
        nameDialog.findViewById(R.id.ok_text).performClick();
        Intent progress = shadowOf(replace).getNextStartedActivity();
        assertEquals(ShowProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(clip.getPath(), progress.getStringExtra("video_input_file_path"));
        assertEquals(song.getPath(), progress.getStringExtra("audio_input_file_path"));
        assertEquals("holiday mix", progress.getStringExtra("file_name"));
        // Every value the progress screen needs travels as an extra, with the duration as an int
        // taken from the metadata above.
        assertEquals(3000, progress.getIntExtra("video_duration", 0));
    }

    private ShowProgressActivity mix(File video, File audio, String name) {
        return mixing(video, audio, name).get();
    }

    /**
     * Starts the progress screen with the extras the main screen sends, without going through it;
     * the 3000 ms duration matches the 3 s clips.
     */
    private ActivityController<ShowProgressActivity> mixing(File video, File audio, String name) {
        Intent intent = new Intent().putExtra("video_input_file_path", video.getPath())
                .putExtra("audio_input_file_path", audio.getPath())
                .putExtra("file_name", name).putExtra("video_duration", 3000);
        return Robolectric.buildActivity(ShowProgressActivity.class, intent).setup();
    }

    private static String streams(File file) throws Exception {
        // ffprobe prints one codec type per stream, one per line; "csv=p=0" leaves out the section
        // name, so a file with a video and then an audio stream gives "video\naudio".
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", file.getPath()).start();
        // Reading all output before waitFor keeps ffprobe from blocking on a full pipe.
        String out = new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        probe.waitFor();
        return out;
    }

    @Test
    public void ffmpegWritesTheMixIntoTheOutputFolder() throws Exception {
        ShowProgressActivity progress = mix(clip, song, "mix");
        // The screen starts home only when the run is over, so the file is complete once an
        // activity is started.
        waitFor(() -> shadowOf(progress).peekNextStartedActivity() != null);
        File output = new File(MyApplication.replaceaudiovideo, "mix.mp4");
        assertEquals("video\naudio", streams(output));
        String percent = ((TextView) progress.findViewById(R.id.ProgressCountTextView)).getText().toString();
        // The percentage must be a whole number with no leading zero and at least 1, so "0%"
        // fails.
        assertTrue(percent, percent.matches("[1-9][0-9]*%"));
        Intent home = shadowOf(progress).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("fragment_postion", 0));
        assertTrue(progress.isFinishing());

        ShowProgressActivity again = mix(clip, song, "mix");
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        // A second run with the same name writes "mix1.mp4" and leaves "mix.mp4" in place.
        assertEquals("video\naudio", streams(new File(MyApplication.replaceaudiovideo, "mix1.mp4")));
    }

    @Test
    public void turningTheDeviceWhileMixingKeepsTheOneRun() throws Exception {
        ActivityController<ShowProgressActivity> screen = mixing(clip, song, "turn");
        ShowProgressActivity progress = screen.get();
        // The output file appears once FFmpeg writes, so the run is under way before the screen
        // turns.
        waitFor(() -> new File(progress.createfilepath).exists());
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        // The controller keeps the same instance, so the activity was not recreated on the turn.
        assertSame(progress, screen.get());
        waitFor(() -> shadowOf(progress).peekNextStartedActivity() != null);
        // One file in the output folder shows that a single run wrote it.
        assertArrayEquals(new String[]{"turn.mp4"}, new File(MyApplication.replaceaudiovideo).list());
    }

    @Test
    public void unreadableInputShowsTheFailure() throws Exception {
        File broken = tmp.newFile("broken.mp4");
        // Text under a video name, so FFmpeg fails to read it.
        Files.writeString(broken.toPath(), "not a video");
        ShowProgressActivity progress = mix(broken, song, "broken");
        waitFor(() -> progress.findViewById(R.id.fail_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.findViewById(R.id.progress_layout).getVisibility());
        // On failure the screen stays open with its failure layout instead of going home.
        assertFalse(progress.isFinishing());
    }

    @Test
    public void backDuringTheRunCancelsAndDeletesThePartialOutput() throws Exception {
        // A long song that arrives slowly through a pipe keeps ffmpeg busy while the test presses Back.
        File movie = make("movie.mp4", "-f", "lavfi", "-i", "testsrc=duration=20:size=64x48:rate=2", "-c:v", "mpeg4");
        // At 64 kbit/s the song is about 8000 bytes per second of sound.
        byte[] longSong = Files.readAllBytes(make("long.mp3", "-f", "lavfi", "-i", "sine=duration=30", "-b:a", "64k").toPath());
        File live = new File(tmp.getRoot(), "live.mp3");
        // A named pipe: ffmpeg can read the song only as fast as the writer below supplies it.
        assertEquals(0, new ProcessBuilder("mkfifo", live.getPath()).start().waitFor());
        // After 16000 bytes, about 2 s of sound, it sends 400 bytes every 100 ms, half of real
        // time, so the rest of the 30 s song takes about a minute. Opening the pipe waits until
        // ffmpeg opens it for reading.
        Thread writer = new Thread(() -> {
            try (OutputStream out = new FileOutputStream(live)) {
                out.write(longSong, 0, 16000);
                for (int at = 16000; at < longSong.length; at += 400) {
                    out.write(longSong, at, Math.min(400, longSong.length - at));
                    out.flush();
                    Thread.sleep(100);
                }
            } catch (IOException | InterruptedException ignored) {
                // ffmpeg was stopped
            }
        });
        writer.start();
        ShowProgressActivity progress = mix(movie, live, "cancelled");
        File partial = new File(progress.createfilepath);
        waitFor(partial::exists);

        // Back asks first; the run is stopped only when the user confirms.
        progress.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.ok_text).performClick();
        assertTrue(progress.isFinishing());
        // The partial output is deleted as the screen finishes, before the run reports its end.
        assertFalse(partial.exists());
        // The run has now ended with its failed flag set; after the writer stops, the partial file
        // must still be gone, so the stopped run did not write it back.
        waitFor(() -> progress.failed);
        writer.join(TimeUnit.SECONDS.toMillis(10));
        assertFalse(partial.exists());
    }
}
