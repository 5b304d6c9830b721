/*
 * Adapter for crop pages backed by image URIs rather than ready bitmaps: each bind starts an
 * asynchronous Glide load that fills the page's CropImageView when it finishes. A holder keeps its
 * pending load and clears it before starting the next one, so a recycled page shows only its
 * latest image. Rotate, back and next behave as in the bitmap adapter. Next crops the displayed
 * image into CropImageCache under the pager's current index before calling the forward callback.
 */
package com.draronor.crop.core.slide.importimages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draronor.crop.core.CropImageCache;
import com.draronor.crop.core.CropImageView;
import com.draronor.crop.core.R;
import com.draronor.crop.core.slide.BackPageCallback;
import com.draronor.crop.core.slide.ForwardPageCallback;

import java.util.List;
import java.util.Locale;

public class ImportSlideAdapter extends RecyclerView.Adapter<ImportSlideAdapter.ViewHolder> {

    /**
     * The list is kept by reference, so the page count follows its current size.
     */
    private List<Uri> imageUris;
    private Context activityContext;
    private BackPageCallback backPageCallback;
    private ForwardPageCallback forwardPageCallback;
    /**
     * Set to the position last bound and moved by one on each back or next press; one counter
     * serves every holder.
     */
    private int currentPage;
    private LayoutInflater mInflater;
    private ViewPager2 viewPager2;

    ImportSlideAdapter(Context context, List<Uri> data, ViewPager2 viewPager2, BackPageCallback backPageCallback, ForwardPageCallback forwardPageCallback){
        this.mInflater = LayoutInflater.from(context);
        this.activityContext = context;
        this.imageUris = data;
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
                // Looks up the crop view from the page each time, turning it 90 degrees per press.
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
        return new ImportSlideAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        currentPage = position;
        holder.setBitmap(imageUris.get(position));
        // Page labels are 1-based, with the total read from the list at bind time.
        holder.setPageNumber(position + 1);
    }

    @Override
    public int getItemCount() {
        return imageUris.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CropImageView mCropImageView;
        TextView pv;
        // The load of the page last bound here; binding the view to another page cancels it.
        CustomTarget<Bitmap> target;

        ViewHolder(View itemView) {
            super(itemView);
            mCropImageView = itemView.findViewById(R.id.cropImageView);
            pv = itemView.findViewById(R.id.pageTextView);
        }

        public void setBitmap(Uri imageUrl) {
            if (target != null)
                Glide.with(activityContext).clear(target);
            // into returns the target it was given, and that target is kept so the next bind can
            // clear this load.
            target = Glide.with(activityContext)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new CustomTarget<Bitmap>(750,750) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Glide delivers the result on the main thread, so the view can be set
                            // directly.
                            mCropImageView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Glide may reuse a cleared load's bitmap, so the page lets go of it.
                            mCropImageView.setImageBitmap(null);
                        }
                    });
            // Set at once, before the bitmap arrives, so it is in place whatever the load timing.
            mCropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        }

        public void setPageNumber(int page) {
            // For example, the second of five pages reads "Page  2 of 5".
            pv.setText(String.format(Locale.ENGLISH, "Page  %d of %d", page, imageUris.size()));
        }
    }

    /**
     * Delegates to the crop view; the rotate button passes 90.
     */
    protected void rotateImage(int degrees , CropImageView mCropImageView) {
        mCropImageView.rotateImage(degrees);
    }
}
