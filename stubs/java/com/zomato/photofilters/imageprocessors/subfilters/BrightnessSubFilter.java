// Stand-in for com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter (photofilters).
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

/** Adds the given amount to each channel. */
public class BrightnessSubFilter implements SubFilter {

    private final int level;

    public BrightnessSubFilter(int level) {
        this.level = level;
    }

    /**
     * Unlike the library's SubFilter, which processes a Bitmap, this stub changes a pixel array in
     * place.
     */
    @Override
    public void process(int[] pixels, int width, int height) {
        NativeImageProcessor.brightness(pixels, width, height, level);
    }
}
