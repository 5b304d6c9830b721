/*
 * Called by a slide page's next button after its crop is cached.
 */
package com.draronor.crop.core.slide;

public interface ForwardPageCallback {
    void moveToPage(int page);
}
