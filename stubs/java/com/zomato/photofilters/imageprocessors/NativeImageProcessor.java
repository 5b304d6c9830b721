// Stand-in for the native side of the photofilters library: the JNI entry points of
// libNativeImageProcessor (C source in stubs/native/NativeImageProcessor.c).
package com.zomato.photofilters.imageprocessors;

/**
 * Pixel operations done in native code. Each works in place on ARGB pixels (as from
 * Bitmap.getPixels), row by row, width times height of them, and leaves alpha unchanged.
 */
public final class NativeImageProcessor {

    static {
        // Loading a library already loaded by the same class loader is a no-op.
        System.loadLibrary("NativeImageProcessor");
    }

    private NativeImageProcessor() {
    }

    /** Blends each pixel with its grey (luma) value: 0 gives grey, 1 leaves it unchanged. */
    public static native void saturation(int[] pixels, int width, int height, float level);

    /** Scales each channel around 128: v' = (v - 128) * level + 128, clamped to 0..255. */
    public static native void contrast(int[] pixels, int width, int height, float level);

    /** Adds level to each channel, clamped to 0..255. */
    public static native void brightness(int[] pixels, int width, int height, int level);
}
