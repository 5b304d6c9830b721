package com.draronor.crop.core;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages taken or picked before cropping. getBitmaps returns the live list, which pagers and
 * ImagePreviewAdapter hold by reference, so clearCache empties it in place.
 */
public class BitMapCache {
    private static final BitMapCache instance = new BitMapCache();
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public static BitMapCache getInstance() {
        return instance;
    }

    public void addBitMap(Bitmap bitmap) {
        bitmaps.add(bitmap);
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public void clearCache() {
        bitmaps.clear();
    }
}
