/*
 * Called by a slide page's back button with the decremented page counter.
 */
package com.draronor.crop.core.slide;

public interface BackPageCallback {
    void moveToPage(int page);
}
