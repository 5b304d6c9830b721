package com.draronor.crop.core.model;

import java.util.List;

/**
 * The result of an album folder scan.
 */
public class ScanClone {
    private List<Album> albumList;

    public List<Album> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<Album> albumList) {
        this.albumList = albumList;
    }
}
