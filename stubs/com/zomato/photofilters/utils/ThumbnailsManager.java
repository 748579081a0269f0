/*
 * Stand-in for com.zomato:androidphotofilters, which no registry serves: a few colour filters
 * written in Java (brightness, contrast, saturation, sepia tone) with the members this app calls.
 */
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of thumbnails; processThumbs gives each item a filtered copy of its image and empties
 * the queue.
 */
public class ThumbnailsManager {
    private static final List<ThumbnailItem> queue = new ArrayList<>();

    public static synchronized void addThumb(ThumbnailItem item) {
        queue.add(item);
    }

    public static synchronized void clearThumbs() {
        queue.clear();
    }

    public static synchronized List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem item : queue) {
            item.image = item.filter.processFilter(item.image.copy(Bitmap.Config.ARGB_8888, true));
            processed.add(item);
        }
        queue.clear();
        return processed;
    }
}
