/*
 * Stand-in for com.zomato:androidphotofilters, which no registry serves: a few colour filters
 * written in Java (brightness, contrast, saturation, sepia tone) with the members this app calls.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * One colour matrix; processFilter draws the bitmap through it in place.
 */
public class Filter {
    private final ColorMatrix matrix;

    public Filter(ColorMatrix matrix) {
        this.matrix = matrix;
    }

    /**
     * The bitmap must be mutable; it is returned filtered.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        Bitmap source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        return bitmap;
    }
}
