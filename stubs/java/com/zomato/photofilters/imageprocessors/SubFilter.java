// Stand-in for com.zomato.photofilters.imageprocessors.SubFilter (photofilters library).
package com.zomato.photofilters.imageprocessors;

/** One step of a Filter. */
public interface SubFilter {

    /** Changes the ARGB pixels (width times height of them) in place. */
    void process(int[] pixels, int width, int height);
}
