// Stand-in for com.google.android.gms.vision.Frame (Google Mobile Vision).
package com.google.android.gms.vision;

import android.graphics.Bitmap;

/** An image handed to a detector. */
public class Frame {

    private final Bitmap bitmap;

    private Frame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {

        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** Throws IllegalStateException when no bitmap was set. */
        public Frame build() {
            if (bitmap == null) {
                throw new IllegalStateException("Missing image data. Call setBitmap first.");
            }
            return new Frame(bitmap);
        }
    }
}
