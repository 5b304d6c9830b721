package com.draronor.crop.core;

/**
 * Called once a background job or a folder scan has finished.
 */
public interface Callback {
    void onSuccess();
}
