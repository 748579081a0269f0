/*
 * Stand-in for com.zomato:androidphotofilters, which no registry serves: a few colour filters
 * written in Java (brightness, contrast, saturation, sepia tone) with the members this app calls.
 */
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter;
}
