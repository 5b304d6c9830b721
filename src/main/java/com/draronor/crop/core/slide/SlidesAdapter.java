/*
 * Adapter that turns a list of bitmaps into full-screen crop pages, each with rotate, back and
 * next buttons. Binding puts a bitmap into the page's CropImageView and labels the page with its
 * 1-based number. Next crops the shown image and stores it in CropImageCache under the pager's
 * current index before calling the forward callback. Navigation itself is left to the two
 * callbacks.
 */
package com.draronor.crop.core.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draronor.crop.core.CropImageCache;
import com.draronor.crop.core.CropImageView;
import com.draronor.crop.core.R;

import java.util.List;
import java.util.Locale;

public class SlidesAdapter extends RecyclerView.Adapter<SlidesAdapter.ViewHolder> {

    private List<Bitmap> bitmaps;
    private Context activityContext;
    private BackPageCallback backPageCallback;
    private ForwardPageCallback forwardPageCallback;
    /**
     * Shared by every holder: it is set to the position last bound and stepped by the back and
     * next buttons. The activity's callbacks ignore the value passed to them.
     */
    private int currentPage;
    private LayoutInflater mInflater;
    private ViewPager2 viewPager2;

    SlidesAdapter(Context context, List<Bitmap> data, ViewPager2 viewPager2, BackPageCallback backPageCallback, ForwardPageCallback forwardPageCallback) {
        this.mInflater = LayoutInflater.from(context);
        this.activityContext = context;
        this.bitmaps = data;
        this.backPageCallback = backPageCallback;
        this.forwardPageCallback = forwardPageCallback;
        this.viewPager2 = viewPager2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.image_slide, parent, false);
        Button rotateButton = view.findViewById(R.id.rotateButton);
        rotateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view1) {
                // The crop view is looked up from the inflated page on each click, so each press
                // turns that page a further 90 degrees.
                rotateImage(90 , view.findViewById(R.id.cropImageView));
            }
        });
        Button backButton = view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                backPageCallback.moveToPage(--currentPage);
            }
        });
        Button nextButton = view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(view1 -> {
            CropImageView mCropImageView = view.findViewById(R.id.cropImageView);
            //Get bitmap of cropped image.
            Bitmap bitmap = mCropImageView.getCroppedImage();
            CropImageCache cropImageCache = CropImageCache.getInstance();
            //Add image to cache
            cropImageCache.addImage(viewPager2.getCurrentItem(), bitmap);
            forwardPageCallback.moveToPage(++currentPage);
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        currentPage = position;
        holder.setBitmap(bitmaps.get(position));
        // Shown 1-based: position 0 in a list of 4 reads "Page  1 of 4".
        holder.setPageNumber(position + 1);
    }

    @Override
    public int getItemCount() {
        // The list passed in is kept by reference, so the count follows its size when read.
        return bitmaps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CropImageView mCropImageView;
        TextView pv;

        ViewHolder(View itemView) {
            super(itemView);
            mCropImageView = itemView.findViewById(R.id.cropImageView);
            pv = itemView.findViewById(R.id.pageTextView);
        }

        public void setBitmap(Bitmap bitmap) {
            mCropImageView.setImageBitmap(bitmap);
            mCropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        }

        public void setPageNumber(int page) {
            pv.setText(String.format(Locale.ENGLISH, "Page  %d of %d", page, bitmaps.size()));
        }
    }

    /**
     * Rotation is delegated to the crop view; the rotate button passes 90.
     */
    protected void rotateImage(int degrees , CropImageView mCropImageView) {
        mCropImageView.rotateImage(degrees);
    }
}
