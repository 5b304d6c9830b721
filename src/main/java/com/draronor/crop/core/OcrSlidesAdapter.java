/*
 * Supplies one slide per bitmap to a ViewPager2, each with a crop view, a "Page n of m" label and
 * rotate, back and next buttons. The button listeners are attached once per created view and act
 * on that view's own crop view. Back and next hand off to callbacks supplied by the activity.
 * Before moving on, next first stores the current crop in CropImageCache under the pager's current
 * index.
 */
package com.draronor.crop.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draronor.crop.core.slide.BackPageCallback;
import com.draronor.crop.core.slide.ForwardPageCallback;

import java.util.List;
import java.util.Locale;

public class OcrSlidesAdapter extends RecyclerView.Adapter<OcrSlidesAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context activityContext;
    private List<Bitmap>bitmaps;
    private ForwardPageCallback forwardPageCallback;
    private BackPageCallback backPageCallback;
    /**
     * Holds the position of the most recently bound view; the back and next buttons decrement or
     * increment it before passing it to their callbacks.
     */
    private int currentPage;
    private ViewPager2 viewPager2;

    public OcrSlidesAdapter(Context activityContext, List<Bitmap> bitmaps, ViewPager2 viewPager2,
                            BackPageCallback backPageCallback, ForwardPageCallback forwardPageCallback){
        this.mInflater = LayoutInflater.from(activityContext);
        this.activityContext=activityContext;
        this.bitmaps=bitmaps;
        this.backPageCallback=backPageCallback;
        this.forwardPageCallback=forwardPageCallback;
        this.viewPager2=viewPager2;
    }

    /**
     * Keeps the crop view and page label of one slide so binding only swaps the bitmap and text.
     */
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

        public void setPageNumber(int pageNo) {
            // pageNo is 1-based and the total comes from the bitmap list, so the first of three
            // pages reads "Page  1 of 3".
            pv.setText(String.format(Locale.ENGLISH, "Page  %d of %d", pageNo, bitmaps.size()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.image_slide,parent,false);
        Button rotateButton=view.findViewById(R.id.rotateButton);
        // No holder exists yet here, so the listener finds the crop view through the inflated view
        // it belongs to.
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage(90,view.findViewById(R.id.cropImageView));
            }
        });

        Button backButton=view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPageCallback.moveToPage(--currentPage);
            }
        });
        Button doneButton=view.findViewById(R.id.nextButton);
        doneButton.setOnClickListener(v -> {
            // The cache is emptied first, so afterwards it holds only this crop, keyed by the
            // pager's current item rather than by currentPage.
            CropImageCache.getInstance().clearCache();
            Bitmap bitmap=((CropImageView)view.findViewById(R.id.cropImageView)).getCroppedImage();
            CropImageCache.getInstance().addImage(viewPager2.getCurrentItem(),bitmap);
            forwardPageCallback.moveToPage(++currentPage);
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recorded on every bind, so it tracks whichever position RecyclerView bound last.
        currentPage=position;
        holder.setBitmap(bitmaps.get(position));
        holder.setPageNumber(position+1);
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }


    protected void rotateImage(int degree,CropImageView cropImageView) {
        // Rotation is delegated entirely to the crop view; the adapter keeps no record of the
        // angle.
        cropImageView.rotateImage(degree);
    }

}
