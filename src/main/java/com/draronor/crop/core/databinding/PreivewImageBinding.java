/*
 * Wraps an inflated preivew_image layout with a RelativeLayout root and two ImageView children,
 * previewImage and previewImageDelete. inflate reads the layout without attaching it, adds it to
 * the parent if asked, and passes the root to bind, which finds each child by ID.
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

public final class PreivewImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView previewImageDelete;

  private PreivewImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView previewImage,
      @NonNull ImageView previewImageDelete) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.previewImageDelete = previewImageDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreivewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreivewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, which bind requires, even
    // when a parent is supplied.
    View root = inflater.inflate(R.layout.preivew_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreivewImageBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves the block with id set to the missing ID, so a single throw reports
    // whichever child was absent first.
    missingId: {
      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.previewImageDelete;
      ImageView previewImageDelete = ViewBindings.findChildViewById(rootView, id);
      if (previewImageDelete == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a root of any other type throws
      // ClassCastException here.
      return new PreivewImageBinding((RelativeLayout) rootView, previewImage, previewImageDelete);
    }
    // The numeric ID is converted to its resource name so the message names the view, not a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
