// Stand-in for com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter (photofilters).
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

/** Scales each channel around the middle value 128 by the given factor. */
public class ContrastSubFilter implements SubFilter {

    private final float level;

    public ContrastSubFilter(float level) {
        this.level = level;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        NativeImageProcessor.contrast(pixels, width, height, level);
    }
}
