package com.draronor.crop.core.util;

import com.draronor.crop.core.model.Album;

import java.util.List;

/**
 * Hands an album list from one screen to the next; the same list object comes back.
 */
public class AlbumCache {
    private static final AlbumCache instance = new AlbumCache();
    private List<Album> albums;

    public static AlbumCache getInstance() {
        return instance;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }
}
