/*
 * Subclasses Glide's AppGlideModule without overrides, keeping Glide's default configuration.
 */
package com.draronor.crop.core;

import com.bumptech.glide.module.AppGlideModule;

public class ScanCloneGlideModule extends AppGlideModule {
}
