/*
 * Gives an empty body to each of the eight BetterVideoCallback methods shown, so every player
 * event it receives is dropped. Because the class is not final, a subclass can override only the
 * events it cares about.
 */
package com.dorletec.audiovideomixer.bettervideoplayer.utility;

import com.dorletec.audiovideomixer.bettervideoplayer.BetterVideoCallback;
import com.dorletec.audiovideomixer.bettervideoplayer.BetterVideoPlayer;

public class EmptyCallback implements BetterVideoCallback {

    @Override
    public void onStarted(BetterVideoPlayer player) {
    }

    @Override
    public void onPaused(BetterVideoPlayer player) {
    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
    }

    /**
     * Unlike the other callbacks, this one receives only the buffered percentage and no player
     * reference.
     */
    @Override
    public void onBuffering(int percent) {
    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {
    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {
    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {
    }
}
