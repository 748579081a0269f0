/*
 * Stand-in for com.zomato:androidphotofilters, which no registry serves: a few colour filters
 * written in Java (brightness, contrast, saturation, sepia tone) with the members this app calls.
 */
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {

    /**
     * Ignores the context and always gives these five colour-matrix filters; the library's larger
     * pack is built from tone-curve, vignette and other sub-filters.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter(new ColorMatrix(new float[]{
                1, 0, 0, 0, 40,
                0, 1, 0, 0, 40,
                0, 0, 1, 0, 40,
                0, 0, 0, 1, 0})));
        float c = 1.4f, t = 128 * (1 - c);
        filters.add(new Filter(new ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0})));
        ColorMatrix gray = new ColorMatrix();
        gray.setSaturation(0);
        filters.add(new Filter(gray));
        ColorMatrix vivid = new ColorMatrix();
        vivid.setSaturation(1.8f);
        filters.add(new Filter(vivid));
        ColorMatrix sepia = new ColorMatrix();
        sepia.setSaturation(0);
        ColorMatrix tone = new ColorMatrix();
        tone.setScale(1f, 0.85f, 0.65f, 1f);
        sepia.postConcat(tone);
        filters.add(new Filter(sepia));
        return filters;
    }
}
