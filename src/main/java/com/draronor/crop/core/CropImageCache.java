package com.draronor.crop.core;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The cropped pages by page index. A page cropped again replaces its earlier crop, and the pages
 * come back in index order.
 */
public class CropImageCache {
    private static final CropImageCache instance = new CropImageCache();
    private final Map<Integer, Bitmap> images = new TreeMap<>();

    public static CropImageCache getInstance() {
        return instance;
    }

    public void addImage(int index, Bitmap bitmap) {
        images.put(index, bitmap);
    }

    public List<Bitmap> getImages() {
        return new ArrayList<>(images.values());
    }

    /**
     * The page with the lowest index, or null when nothing is cached.
     */
    public Bitmap getFirstBitmap() {
        return images.isEmpty() ? null : images.values().iterator().next();
    }

    public void clearCache() {
        images.clear();
    }
}
