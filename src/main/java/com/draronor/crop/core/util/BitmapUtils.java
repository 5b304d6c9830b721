package com.draronor.crop.core.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pages as JPEG files into the album folders under the app's media folder.
 */
public class BitmapUtils {
    private static final String MEDIA_FOLDER = "/storage/emulated/0/Android/media/com.draronor.scanclone/";

    /**
     * Saves the bitmap as name.jpg into ScanClone/album, making the folder.
     */
    public static void saveBitmap(String name, Bitmap bitmap, Context context, String album) throws IOException {
        writeJpeg(bitmap, newFile(MEDIA_FOLDER + "ScanClone/" + album, name));
    }

    /**
     * Saves the bitmap as name.jpg into ScanClone Favorite/album, making the folder.
     */
    public static void favAlbumSaveBitmap(String name, Bitmap bitmap, Context context, String album) {
        try {
            writeJpeg(bitmap, newFile(MEDIA_FOLDER + "ScanClone Favorite/" + album, name));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the file at location with the bitmap.
     */
    public static void saveImage(Bitmap bitmap, Context context, String location) {
        try {
            writeJpeg(bitmap, new File(location));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Names are taken from the clock, so a page saved in the same millisecond as the one before
     * gets a suffix instead of overwriting it.
     */
    private static File newFile(String folder, String name) throws IOException {
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Could not make " + folder);
        }
        File file = new File(dir, name + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ".jpg");
        }
        return file;
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
