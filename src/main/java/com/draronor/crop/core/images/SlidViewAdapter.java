/*
 * Feeds a ViewPager one zoomable PhotoView page per image. Each file is decoded at full size when
 * the pager asks for its page, and the view is removed when the pager destroys that page. The
 * inflated root view itself is the page key, which isViewFromObject compares by identity.
 */
package com.draronor.crop.core.images;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.draronor.crop.core.R;
import com.draronor.crop.core.model.Image;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * Pager adapter of an album's images, one slideview page per image.
 */
public class SlidViewAdapter extends PagerAdapter {
    private List<Image> images;
    private Context context;

    public SlidViewAdapter(List<Image> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The layout is inflated without attaching; the view is added to the container further
        // down.
        View view = LayoutInflater.from(context).inflate(R.layout.slideview, container, false);
        PhotoView imageViewMain = view.findViewById(R.id.imageViewMain);
        // decodeFile without options loads the image at full resolution.
        imageViewMain.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getFileLocation()));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
