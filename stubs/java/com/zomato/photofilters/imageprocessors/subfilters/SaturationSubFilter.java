// Stand-in for com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter (photofilters).
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

/** Blends each pixel with its grey value: 0 gives grey, 1 leaves the image unchanged. */
public class SaturationSubFilter implements SubFilter {

    private final float level;

    public SaturationSubFilter(float level) {
        this.level = level;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        NativeImageProcessor.saturation(pixels, width, height, level);
    }
}
