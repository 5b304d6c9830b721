/*
 * Binds the selected-photo layout to its single required image view, either by inflating the
 * layout or from an existing root. bind throws when the image is absent, so a built instance
 * always holds it.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draronor.crop.core.R;

public final class ActivityImageGridForSelectedPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named with a capital letter to match the id R.id.SelectedImage it is looked up by.
   */
  @NonNull
  public final ImageView SelectedImage;

  private ActivityImageGridForSelectedPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView SelectedImage) {
    this.rootView = rootView;
    this.SelectedImage = SelectedImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageGridForSelectedPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGridForSelectedPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When asked, the root is attached by hand below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_image_grid_for_selected_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageGridForSelectedPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.SelectedImage;
      // There is only one lookup, so a break here always leaves id holding R.id.SelectedImage for
      // the message.
      ImageView SelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (SelectedImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityImageGridForSelectedPhotoBinding((RelativeLayout) rootView, SelectedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
