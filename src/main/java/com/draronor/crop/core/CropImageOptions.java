package com.draronor.crop.core;

/**
 * Settings of the home screen's crop view; it uses the defaults.
 */
public class CropImageOptions {
}
