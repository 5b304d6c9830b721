/*
 * Gives typed access to the imageGridView image and the imageGridViewName label of the
 * bitmap_gallery layout, under a RelativeLayout root. inflate creates the layout and passes it to
 * bind. bind looks up both views by id, then either returns the binding or throws, naming the
 * first one missing.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draronor.crop.core.R;

public final class BitmapGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageGridView;

  @NonNull
  public final TextView imageGridViewName;

  /**
   * Private: only bind constructs a binding, and only with views it has found.
   */
  private BitmapGalleryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageGridView,
      @NonNull TextView imageGridViewName) {
    this.rootView = rootView;
    this.imageGridView = imageGridView;
    this.imageGridViewName = imageGridViewName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BitmapGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BitmapGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params without attaching. The addView below runs only when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.bitmap_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BitmapGalleryBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // id is set before each lookup, so on a break it still names the view that was not found.
    missingId: {
      id = R.id.imageGridView;
      ImageView imageGridView = ViewBindings.findChildViewById(rootView, id);
      if (imageGridView == null) {
        break missingId;
      }

      id = R.id.imageGridViewName;
      TextView imageGridViewName = ViewBindings.findChildViewById(rootView, id);
      if (imageGridViewName == null) {
        break missingId;
      }

      // The root is cast after both lookups pass. A root that is not a RelativeLayout fails with
      // ClassCastException.
      return new BitmapGalleryBinding((RelativeLayout) rootView, imageGridView, imageGridViewName);
    }
    // For example, if imageGridViewName is missing, the message ends in id/imageGridViewName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
