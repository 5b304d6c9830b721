/*
 * Gives typed access to the five views of the activity_selected_photo_second layout, which sit
 * under a ConstraintLayout root. inflate builds the layout and passes the root to bind. bind finds
 * cropButton, customTitle, gridOcr, imageGridToolbar and slideView in that order and keeps them in
 * final fields. A binding is created only when all five are present; otherwise bind throws, naming
 * the first absent id.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.draronor.crop.core.R;

public final class ActivitySelectedPhotoSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cropButton;

  @NonNull
  public final TextView customTitle;

  @NonNull
  public final ImageView gridOcr;

  @NonNull
  public final Toolbar imageGridToolbar;

  @NonNull
  public final ViewPager slideView;

  /**
   * Private and reached only from bind, so every field is set from a view that was actually found.
   */
  private ActivitySelectedPhotoSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cropButton, @NonNull TextView customTitle, @NonNull ImageView gridOcr,
      @NonNull Toolbar imageGridToolbar, @NonNull ViewPager slideView) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.customTitle = customTitle;
    this.gridOcr = gridOcr;
    this.imageGridToolbar = imageGridToolbar;
    this.slideView = slideView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectedPhotoSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectedPhotoSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params, and the root is attached
    // below when asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_selected_photo_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectedPhotoSecondBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Because id is assigned before each lookup, a break leaves it on the missing view's id, which
    // the code after the block reports.
    missingId: {
      id = R.id.cropButton;
      ImageButton cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.customTitle;
      TextView customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }

      id = R.id.gridOcr;
      ImageView gridOcr = ViewBindings.findChildViewById(rootView, id);
      if (gridOcr == null) {
        break missingId;
      }

      id = R.id.imageGridToolbar;
      Toolbar imageGridToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageGridToolbar == null) {
        break missingId;
      }

      id = R.id.slideView;
      ViewPager slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivitySelectedPhotoSecondBinding((ConstraintLayout) rootView, cropButton,
          customTitle, gridOcr, imageGridToolbar, slideView);
    }
    // Converts the failing id to its resource name. For example, a missing slideView gives a
    // message ending in id/slideView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
