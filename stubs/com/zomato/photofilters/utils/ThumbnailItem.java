/*
 * Stand-in for com.zomato:androidphotofilters, which no registry serves: a few colour filters
 * written in Java (brightness, contrast, saturation, sepia tone) with the members this app calls.
 */
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    /** Starts as the identity, which leaves the image as it is. */
    public Filter filter = new Filter(new ColorMatrix());
}
