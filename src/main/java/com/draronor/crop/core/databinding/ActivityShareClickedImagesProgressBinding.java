/*
 * Wraps the activity_share_clicked_images_progress layout. The binding holds no child views, only
 * the ConstraintLayout root returned by getRoot. inflate creates the layout and passes it to bind,
 * which performs no id lookups.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draronor.crop.core.R;

public final class ActivityShareClickedImagesProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityShareClickedImagesProgressBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareClickedImagesProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareClickedImagesProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below when requested, and a
    // null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_share_clicked_images_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareClickedImagesProgressBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this null check is the only guard. A root that is not
    // a ConstraintLayout throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityShareClickedImagesProgressBinding((ConstraintLayout) rootView);
  }
}
