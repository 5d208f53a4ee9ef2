/*
 * Builds its children in code: a full-size TextureView and a centred play/pause ImageButton. One
 * MediaPlayer is kept for the view's whole life. setSource resets the player and prepares it
 * asynchronously. The prepared listener sets isPrepared, which gates start, pause and stop, and
 * starts playback when autoPlay is set. The surface is attached when the texture becomes available
 * and detached when it is destroyed, so preparing and the surface can happen in either order.
 * Player events go to a callback that starts as an empty one, so setting a callback is optional.
 */
package com.dorletec.audiovideomixer.bettervideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dorletec.audiovideomixer.R;
import com.dorletec.audiovideomixer.bettervideoplayer.utility.EmptyCallback;

/**
 * A video view: a TextureView that a MediaPlayer draws on, with a play/pause control. A tap on the
 * video shows or hides the control. The file is prepared as soon as it is set, without waiting for
 * the surface.
 */
public class BetterVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * Created once; after release() a MediaPlayer accepts no further calls, setSource included.
     */
    private final MediaPlayer player = new MediaPlayer();
    private final ImageButton btnPlayPause;
    /**
     * Starts as an EmptyCallback, so events raised before setCallback are simply dropped.
     */
    private BetterVideoCallback callback = new EmptyCallback();
    private Window window;
    private boolean autoPlay;
    private boolean hideControlsOnPlay;
    /**
     * True from onPrepared until the next setSource, stop, reset or release; start, pause and
     * isPlaying touch the player only while it is true.
     */
    private boolean isPrepared;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        btnPlayPause = new ImageButton(context);
        btnPlayPause.setId(R.id.btnPlayPause);
        btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
        btnPlayPause.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        addView(btnPlayPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A tap on the frame toggles the button's visibility; taps on the button are handled by
        // its own listener.
        setOnClickListener(v -> setControlsShown(btnPlayPause.getVisibility() != VISIBLE));

        player.setOnPreparedListener(mp -> {
            isPrepared = true;
            callback.onPrepared(this);
            if (autoPlay) {
                start();
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> callback.onBuffering(percent));
        player.setOnCompletionListener(mp -> {
            btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
            setControlsShown(true);
            callback.onCompletion(this);
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            callback.onError(this, new Exception("MediaPlayer error " + what + ", " + extra));
            return true;
        });
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHideControlsOnPlay(boolean hideControlsOnPlay) {
        this.hideControlsOnPlay = hideControlsOnPlay;
    }

    /** The window is kept on while the video plays. */
    public void setWindow(Window window) {
        this.window = window;
    }

    public void setSource(Uri source) {
        try {
            // Cleared before the reset, so start cannot reach the player while the new source is
            // still preparing.
            isPrepared = false;
            player.reset();
            player.setDataSource(getContext(), source);
            callback.onPreparing(this);
            // prepareAsync returns at once and onPrepared arrives later through the listener; if
            // setDataSource throws, onError is called and preparing is skipped.
            player.prepareAsync();
        } catch (Exception e) {
            callback.onError(this, e);
        }
    }

    public boolean isPlaying() {
        // isPrepared is checked first, so the player is asked about playback only when it has a
        // prepared source.
        return isPrepared && player.isPlaying();
    }

    public void start() {
        // A call made before preparing finishes is dropped, not queued; autoPlay is how playback
        // starts as soon as the file is loaded.
        if (!isPrepared) {
            return;
        }
        player.start();
        btnPlayPause.setImageResource(android.R.drawable.ic_media_pause);
        if (window != null) {
            // The keep-screen-on flag is set only when a window was given; pause clears it again.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (hideControlsOnPlay) {
            setControlsShown(false);
        }
        callback.onStarted(this);
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        player.pause();
        btnPlayPause.setImageResource(android.R.drawable.ic_media_play);
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        callback.onPaused(this);
    }

    public void stop() {
        if (isPrepared) {
            player.stop();
            // A stopped MediaPlayer must be prepared again, so clearing the flag makes start do
            // nothing until the next setSource.
            isPrepared = false;
        }
    }

    public void reset() {
        isPrepared = false;
        player.reset();
    }

    public void release() {
        isPrepared = false;
        player.release();
    }

    private void setControlsShown(boolean shown) {
        btnPlayPause.setVisibility(shown ? VISIBLE : GONE);
        callback.onToggleControls(this, shown);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each new texture gets a new Surface for the player to draw frames on.
        player.setSurface(new Surface(surfaceTexture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        player.setSurface(null);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
