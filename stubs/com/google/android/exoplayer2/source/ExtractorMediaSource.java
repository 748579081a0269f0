/*
 * Stand-in for ExoPlayer 2 in the old API this app calls (the served 2.19.1 lacks it); a player
 * that renders nothing: see SimpleExoPlayer.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public class ExtractorMediaSource implements MediaSource {

    public ExtractorMediaSource(Uri uri, Object dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, Object eventListener) {
    }
}
