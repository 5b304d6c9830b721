/*
 * Wraps an inflated popup_image_preview layout, whose root is a RelativeLayout, and keeps typed
 * references to its ImageView children fullimage and goback. Both inflate overloads read the
 * layout and pass its root to bind. bind finds each child by ID and builds the instance, and
 * callers then use the public fields and getRoot.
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

public final class PopupImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fullimage;

  @NonNull
  public final ImageView goback;

  @NonNull
  public final RelativeLayout layoutRoot;

  private PopupImagePreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fullimage,
      @NonNull ImageView goback, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.fullimage = fullimage;
    this.goback = goback;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added to the parent afterwards.
    // This way bind gets the layout's own root, not the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.popup_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path while id still holds
    // the ID that was not found.
    missingId: {
      id = R.id.fullimage;
      ImageView fullimage = ViewBindings.findChildViewById(rootView, id);
      if (fullimage == null) {
        break missingId;
      }

      id = R.id.goback;
      ImageView goback = ViewBindings.findChildViewById(rootView, id);
      if (goback == null) {
        break missingId;
      }

      // layoutRoot is the same object as rootView, so both fields point at one RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new PopupImagePreviewBinding((RelativeLayout) rootView, fullimage, goback,
          layoutRoot);
    }
    // The lookups run in order, fullimage then goback, so the first missing child is the one whose
    // resource name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
