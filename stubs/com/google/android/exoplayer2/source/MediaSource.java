/*
 * Stand-in for ExoPlayer 2 in the old API this app calls (the served 2.19.1 lacks it); a player
 * that renders nothing: see SimpleExoPlayer.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
