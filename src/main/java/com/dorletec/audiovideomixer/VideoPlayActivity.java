/*
 * Plays the local file named by the "path" extra in a BetterVideoPlayer that starts by itself and
 * hides its controls during playback. A banner sits below and a toolbar's up button goes back.
 * Playback pauses in onPause and the player is torn down in onDestroy. The share item sends the
 * same file to a chooser through a file or content URI, depending on the API level.
 */
package com.dorletec.audiovideomixer;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.dorletec.audiovideomixer.bettervideoplayer.BetterVideoCallback;
import com.dorletec.audiovideomixer.bettervideoplayer.BetterVideoPlayer;

import java.io.File;

public class VideoPlayActivity extends AppCompatActivity {


    private BetterVideoPlayer bvp;
    private Toolbar toolbar;
    public String videopath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_videoplayactivity);
        // The extra must be present, because new File(null) below throws NullPointerException.
        videopath = getIntent().getStringExtra("path");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        Uri source = Uri.fromFile(new File(videopath));

        // Initialize the bettervideoplayer
       bvp = findViewById(R.id.bvp);
        bvp.setAutoPlay(true);
        bvp.setSource(source);
        bvp.setHideControlsOnPlay(true);
         bvp.setWindow(getWindow());

        // Every callback is empty, so player events change nothing on this screen.
        bvp.setCallback(new BetterVideoCallback() {
            @Override
            public void onStarted(BetterVideoPlayer player) {
            }

            @Override
            public void onPaused(BetterVideoPlayer player) {}

            @Override
            public void onPreparing(BetterVideoPlayer player) {

            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {

            }

            @Override
            public void onBuffering(int percent) {}

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {}

            @Override
            public void onCompletion(BetterVideoPlayer player) {

            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {}
        });
        LinearLayout ll_banner_adview = findViewById(R.id.ll_banner_adview);
        BannerAds.BannerKey().Installation(VideoPlayActivity.this, ll_banner_adview);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing, so a stopped or unprepared player is left alone.
        if (bvp.isPlaying()) {
            bvp.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {

        // The player is stopped, reset and released before super.onDestroy runs.
        bvp.stop();
        bvp.reset();
        bvp.release();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {
            // action_button click behaviour
            onBackPressed();
        } else if (id == R.id.item_share) {

            // Clears AppOpenManager's static appOpenAd and isShowingAd fields before the chooser
            // opens.
            AppOpenManager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;

            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                Uri ringUri;
                if (Build.VERSION.SDK_INT < 24) {
                    ringUri = Uri.fromFile( new File(videopath));
                } else{
                    ringUri = FileProvider.getUriForFile(this, "com.dorletec.audiovideomixer.provider", new File(videopath));
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, ringUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, Helper.share_string + " " + Helper.package_name);
                startActivity(Intent.createChooser(shareIntent, "Share"));

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // Both handled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
