/*
 * Gives typed access to the progressBar, progressTextView, progressViewButton and shareImageAdview
 * views of the activity_share_progress layout, under a RelativeLayout root. inflate creates the
 * layout and hands its root to bind. bind checks the four ids in order and builds the binding only
 * if every view is found. Otherwise it throws, naming the first absent id.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.draronor.crop.core.R;

public final class ActivityShareProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final Button progressViewButton;

  @NonNull
  public final AdView shareImageAdview;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private ActivityShareProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView progressTextView,
      @NonNull Button progressViewButton, @NonNull AdView shareImageAdview) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressTextView = progressTextView;
    this.progressViewButton = progressViewButton;
    this.shareImageAdview = shareImageAdview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attaching is done below and only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareProgressBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // id is updated before each lookup, so the value left after a break is the id that was
    // missing.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.progressViewButton;
      Button progressViewButton = ViewBindings.findChildViewById(rootView, id);
      if (progressViewButton == null) {
        break missingId;
      }

      id = R.id.shareImageAdview;
      AdView shareImageAdview = ViewBindings.findChildViewById(rootView, id);
      if (shareImageAdview == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens last, after every lookup has succeeded.
      return new ActivityShareProgressBinding((RelativeLayout) rootView, progressBar,
          progressTextView, progressViewButton, shareImageAdview);
    }
    // For example, a missing progressTextView leaves id at R.id.progressTextView, and the message
    // ends in id/progressTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
