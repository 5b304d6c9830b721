package com.draronor.crop.core.images;

import com.draronor.crop.core.model.Image;

import java.util.List;

/**
 * Hands a grid's image list to the multi-select screen; the same list object comes back, so
 * removals there shrink the grid's list too.
 */
public class ImageCache {
    private static final ImageCache instance = new ImageCache();
    private List<Image> images;

    public static ImageCache getInstance() {
        return instance;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public Image getItem(int position) {
        return images.get(position);
    }
}
