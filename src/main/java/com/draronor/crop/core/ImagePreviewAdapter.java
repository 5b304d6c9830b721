/*
 * Shows a list of bitmaps as thumbnails in a RecyclerView, each with a delete button and a
 * tap-to-enlarge popup. The adapter keeps the caller's list itself rather than a copy, so deleting
 * a thumbnail also removes that bitmap from the caller's list. Click listeners are attached once
 * per view holder when it is created. They look up the holder's current position at click time,
 * because one holder is rebound to different rows as the list scrolls.
 */
package com.draronor.crop.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewAdapter.ViewHolder> {

  /**
   * Static, so every adapter instance reads the list handed to the most recently constructed one.
   */
  private static List<Bitmap> bitmaps;
  public ImageView mDelete;
  private int imageposition;

    /**
     * Caches the thumbnail and delete views so that binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

      View view;

      private ImageView thumbNailView, deleteButton;

      ViewHolder(View view) {
        super(view);
        this.view = view;
        thumbNailView = view.findViewById(R.id.previewImage);
        deleteButton = view.findViewById(R.id.previewImageDelete);
      }

      void setThumbNailView(Bitmap thumbNail) {
        thumbNailView.setImageBitmap(thumbNail);
      }
      void setImageIndex(int index) {
      }
    }
  public ImagePreviewAdapter(List<Bitmap> list) {
    bitmaps = list;
  }


  @NonNull
  @Override
  public ImagePreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();

    View v = LayoutInflater.from(context).inflate(R.layout.preivew_image,parent,false);

    ImagePreviewAdapter.ViewHolder viewHolder = new ImagePreviewAdapter.ViewHolder(v);
    v.findViewById(R.id.previewImageDelete).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The adapter position follows removals not yet laid out; a page already removed has none.
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
                // Removing from the list and then calling notifyItemRemoved keeps the later
                // positions in step: deleting index 1 of 3 moves the old index 2 to index 1.
                bitmaps.remove(position);
        notifyItemRemoved(position);
      }
    });
    final ImageView previewImage = v.findViewById(R.id.previewImage);
    previewImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_image_preview);
        // Clears the dialog window's default background so that only the layout and the image are
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView imageView = new ImageView(context);
        // The layout position is where the tapped row is drawn now, which picks the bitmap
        // matching the thumbnail.
        int position = viewHolder.getLayoutPosition();
        imageView.setImageBitmap(bitmaps.get(position));
        android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The image is added on top of the popup layout, sized to the bitmap, rather than placed
        // inside it.
        dialog.addContentView(imageView,lp);
        dialog.show();


        ImageView goback = dialog.findViewById(R.id.goback);
        goback.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });

      }
    });


    return viewHolder;
  }

  @Override
  public void onBindViewHolder(ImagePreviewAdapter.ViewHolder holder, int position) {
    imageposition = position;
    holder.setThumbNailView(bitmaps.get(position));
    holder.setImageIndex(position);
  }

  @Override
  public int getItemCount() { return bitmaps.size();}
}
