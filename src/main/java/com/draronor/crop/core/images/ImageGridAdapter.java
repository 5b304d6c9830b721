/*
 * Supplies GridView cells for a list of images. A recycled cell is reused when one is passed in,
 * and each cell is filled with a downsampled decode of the image file and its 1-based position.
 */
package com.draronor.crop.core.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronor.crop.core.R;
import com.draronor.crop.core.model.Image;

import java.util.List;

/**
 * Grid adapter of an album's images: each cell shows the image decoded small and its 1-based
 * number.
 */
public class ImageGridAdapter extends BaseAdapter {
    private static final int THUMBNAIL_SIZE = 300;
    private List<Image> images;
    private Context context;

    public ImageGridAdapter(List<Image> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled views skip inflation; both fields are overwritten, so nothing stale shows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.bitmap_gallery, parent, false);
        }
        ImageView imageView = view.findViewById(R.id.imageGridView);
        imageView.setImageBitmap(decodeSmall(images.get(position).getFileLocation()));
        TextView name = view.findViewById(R.id.imageGridViewName);
        name.setText(String.valueOf(position + 1));
        return view;
    }

    /**
     * Reads only the dimensions first, then doubles the sample size while one more halving still
     * leaves both sides at least THUMBNAIL_SIZE. For 4000x3000, 2000x1500, 1000x750 and 500x375
     * pass, 250x187 fails, so the file is decoded at 8 and comes out 500x375.
     */
    private Bitmap decodeSmall(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE && options.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
