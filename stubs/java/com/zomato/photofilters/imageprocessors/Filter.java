// Stand-in for com.zomato.photofilters.imageprocessors.Filter (photofilters library).
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** A list of sub-filters applied in the order they were added. */
public class Filter {

    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Applies the sub-filters to the bitmap and returns it. A mutable bitmap is changed in place
     * and returned; an immutable one is first copied to a mutable ARGB_8888 bitmap, and the copy
     * is returned. Null gives null.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap target = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (subFilters.isEmpty()) {
            return target;
        }
        int width = target.getWidth();
        int height = target.getHeight();
        int[] pixels = new int[width * height];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels, width, height);
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }
}
