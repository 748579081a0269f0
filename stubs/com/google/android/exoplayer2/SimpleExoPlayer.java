/*
 * Stand-in for ExoPlayer 2 in the old API this app calls (the served 2.19.1 lacks it); a player
 * that renders nothing: see SimpleExoPlayer.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the play state and reports buffering then ready to its
 * listeners on the main thread after prepare; it decodes and draws no media.
 */
public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private boolean released;
    private int playbackState = STATE_IDLE;

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (!released && this.mediaSource == mediaSource) {
                setState(STATE_READY);
            }
        });
    }

    private void setState(int state) {
        playbackState = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void seekTo(int windowIndex, long positionMs) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onSeekProcessed();
        }
    }

    public void setRepeatMode(int repeatMode) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    public void stop() {
        mediaSource = null;
        playbackState = STATE_IDLE;
    }

    public void release() {
        released = true;
        listeners.clear();
        stop();
    }
}
