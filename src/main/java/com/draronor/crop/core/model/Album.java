package com.draronor.crop.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One album folder: its name, the folder's formatted date and modified time, its image files and
 * whether it is selected in a multi-select list.
 */
public class Album {
    private String name;
    private String date;
    private long modifiedTime;
    private List<Image> imagesList = new ArrayList<>();
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public List<Image> getImagesList() {
        return imagesList;
    }

    public void setImagesList(List<Image> imagesList) {
        this.imagesList = imagesList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
