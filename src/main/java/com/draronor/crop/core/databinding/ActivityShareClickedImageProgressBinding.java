/*
 * Gives typed access to four views of the activity_share_clicked_image_progress layout, rooted at
 * a RelativeLayout: progressBar, progressTextView, progressViewButton and shareImageAdview.
 * inflate creates the layout and calls bind. bind finds the four children in that order and
 * constructs the binding only when all of them exist. Otherwise it throws with the resource name
 * of the first missing id.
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

public final class ActivityShareClickedImageProgressBinding implements ViewBinding {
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
   * Private: only bind calls this, once every view has been located.
   */
  private ActivityShareClickedImageProgressBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityShareClickedImageProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareClickedImageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for layout params but not attached. The explicit
    // addView below attaches it only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_share_clicked_image_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareClickedImageProgressBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Each lookup first stores its id, so a break carries the id of the view that was not found
    // out of the block.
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

      // The root is cast only after all lookups pass. A root that is not a RelativeLayout fails
      // with ClassCastException.
      return new ActivityShareClickedImageProgressBinding((RelativeLayout) rootView, progressBar,
          progressTextView, progressViewButton, shareImageAdview);
    }
    // For example, if shareImageAdview is missing, id still holds R.id.shareImageAdview and the
    // message ends in id/shareImageAdview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
