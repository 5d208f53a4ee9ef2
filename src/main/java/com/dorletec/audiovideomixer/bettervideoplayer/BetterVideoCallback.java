package com.dorletec.audiovideomixer.bettervideoplayer;

/**
 * Events of a BetterVideoPlayer, in the order a file goes through them: preparing, prepared,
 * started, paused or completion; onError when the file cannot be played.
 */
public interface BetterVideoCallback {
    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onBuffering(int percent);

    void onError(BetterVideoPlayer player, Exception e);

    void onCompletion(BetterVideoPlayer player);

    void onToggleControls(BetterVideoPlayer player, boolean isShowing);
}
