/*
 * Drives VideoPlayActivity under Robolectric with a "path" extra that names a zero-filled mix.mp4,
 * which video() writes and registers with ShadowMediaPlayer as a 5-second clip. Each test builds
 * its own activity through setup(), then idles the main looper so that work posted during startup
 * runs before the asserts. The tests cover autoplay and the control overlay through lifecycle
 * pause and destroy, the order of BetterVideoPlayer callbacks over one full play-through, and the
 * share chooser and banner.
 */
package com.dorletec.audiovideomixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.dorletec.audiovideomixer.bettervideoplayer.BetterVideoPlayer;
import com.dorletec.audiovideomixer.bettervideoplayer.utility.EmptyCallback;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** VideoPlayActivity plays a video with BetterVideoPlayer, shares it and shows the banner. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    /**
     * Writes the clip fresh for each test and returns its path, which each test passes as the
     * "path" extra.
     */
    private static String video() throws Exception {
        DeviceMediaStore.install();
        File file = new File(MyApplication.replaceaudiovideo, "mix.mp4");
        // A fresh test sandbox may lack the folder, and Files.write would then fail. The result of
        // mkdirs is ignored, because it is false when the folder already exists.
        file.getParentFile().mkdirs();
        // The bytes are never decoded. The shadow player takes its duration from the media info
        // registered below, which is keyed by this file's Uri, so the player must open the file
        // through that same source.
        Files.write(file.toPath(), new byte[1024]);
        // A duration of 5000 ms and a preparation delay of 0, so prepare finishes as soon as the
        // looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        return file.getPath();
    }

    @Test
    public void playerAutoplaysHidesControlsPausesAndReleases() throws Exception {
        ActivityController<VideoPlayActivity> controller =
                Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("path", video())).setup();
        // Runs the prepare and autoplay work that setup() left posted, so the player is already
        // playing by the first assert.
        shadowOf(Looper.getMainLooper()).idle();
        BetterVideoPlayer player = controller.get().findViewById(R.id.bvp);
        View playPause = player.findViewById(R.id.btnPlayPause);
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, playPause.getVisibility());

        // A tap on the player shows the hidden controls. Each tap on play/pause then flips between
        // paused and playing.
        player.performClick();
        assertEquals(View.VISIBLE, playPause.getVisibility());
        playPause.performClick();
        assertFalse(player.isPlaying());
        playPause.performClick();
        assertTrue(player.isPlaying());

        // A lifecycle pause alone must stop playback, with no click involved.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.stop().destroy();
        assertTrue(controller.get().isDestroyed());
        // Checks that the player stays stopped once the activity is destroyed.
        assertFalse(player.isPlaying());
    }

    /**
     * The callback is set after setup() has already started the first playback, so every recorded
     * event comes from the second setSource below.
     */
    @Test
    public void callbackFollowsPreparingPreparedStartedPausedCompletion() throws Exception {
        String path = video();
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("path", path)).setup().get();
        BetterVideoPlayer player = activity.findViewById(R.id.bvp);
        List<String> events = new ArrayList<>();
        player.setCallback(new EmptyCallback() {
            @Override
            public void onPreparing(BetterVideoPlayer p) {
                events.add("preparing");
            }

            @Override
            public void onPrepared(BetterVideoPlayer p) {
                events.add("prepared");
            }

            @Override
            public void onStarted(BetterVideoPlayer p) {
                events.add("started");
            }

            @Override
            public void onPaused(BetterVideoPlayer p) {
                events.add("paused");
            }

            @Override
            public void onCompletion(BetterVideoPlayer p) {
                events.add("completion");
            }
        });
        player.setSource(Uri.fromFile(new File(path)));
        shadowOf(Looper.getMainLooper()).idle();
        // Pause and start are called without idling in between, so "paused" and the second
        // "started" land in that order.
        player.pause();
        player.start();
        // Six seconds of looper time pass the 5000 ms clip length, so playback reaches its end and
        // "completion" is the last event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("preparing", "prepared", "started", "paused", "started", "completion"), events);
    }

    @Test
    public void shareOffersTheVideoAndTheBannerGetsItsAdView() throws Exception {
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("path", video())).setup().get();
        // Triggers the share item as if picked from the options menu. The activity must then start
        // a chooser around a send intent.
        shadowOf(activity).clickMenuItem(R.id.item_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content Uri from the app's provider, not as a file Uri.
        assertEquals("com.dorletec.audiovideomixer.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/mix.mp4"));

        LinearLayout banner = activity.findViewById(R.id.ll_banner_adview);
        // Exactly one child is expected, so adding the AdView twice would fail this check.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Runs the ad answers posted during startup before checking that no app-open ad counts as
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenManager.isShowingAd);
    }
}
