/*
 * Holds one image's file path, file name, modification time and selection flag, and moves them
 * between screens either as a Parcelable through Parcel writes and the CREATOR or as a
 * Serializable.
 */
package com.draronor.crop.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One image file of an album. Parcelable for the grids' putParcelableArrayList, and Serializable
 * because the multi-select grid puts an ArrayList of them as a Serializable extra.
 */
public class Image implements Parcelable, Serializable {
    private String fileLocation;
    private String fileName;
    private long modifiedTime;
    private boolean selected;

    public Image() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (string, string, long,
     * byte); a change to the order on either side shifts every later field.
     */
    protected Image(Parcel in) {
        fileLocation = in.readString();
        fileName = in.readString();
        modifiedTime = in.readLong();
        // Any non-zero byte reads as selected, and writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
    }

    /**
     * Android finds this field by name when it unparcels an Image; newArray backs arrays such as
     * Image[] read from a Parcel.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileLocation);
        dest.writeString(fileName);
        dest.writeLong(modifiedTime);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public String getFileLocation() {
        return fileLocation;
    }

    public void setFileLocation(String fileLocation) {
        this.fileLocation = fileLocation;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
