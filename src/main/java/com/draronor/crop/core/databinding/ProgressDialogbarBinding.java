/*
 * Wraps the progress_dialogbar layout, whose RelativeLayout root is the only view it keeps.
 * inflate reads the layout unattached, adds it to the parent if asked, then passes it to bind.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draronor.crop.core.R;

public final class ProgressDialogbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ProgressDialogbarBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_dialogbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogbarBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail here, so bind checks rootView directly. A null argument
    // throws a NullPointerException naming rootView instead of being cast and stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ProgressDialogbarBinding((RelativeLayout) rootView);
  }
}
