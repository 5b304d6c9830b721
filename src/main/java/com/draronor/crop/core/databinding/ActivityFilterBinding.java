/*
 * Holds typed references to the filter screen's ad banner, zoomable photo view, filter strip,
 * image buttons and save button. Both inflate overloads end in bind, and callers holding an
 * already inflated root can call bind directly. bind builds an instance only when every required
 * child is found, and throws otherwise, so a constructed instance never holds a null view.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdView;
import com.draronor.crop.core.R;

public final class ActivityFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView filterAdView;

  @NonNull
  public final PhotoView filterImageView;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ImageView grayButton;

  @NonNull
  public final Button imageSaveButton;

  @NonNull
  public final ImageView magicColorButton;

  @NonNull
  public final ImageView originalImageButton;

  /**
   * Private, so instances come only from bind, after each argument has been found.
   */
  private ActivityFilterBinding(@NonNull RelativeLayout rootView, @NonNull AdView filterAdView,
      @NonNull PhotoView filterImageView, @NonNull LinearLayout filterLayout,
      @NonNull ImageView grayButton, @NonNull Button imageSaveButton,
      @NonNull ImageView magicColorButton, @NonNull ImageView originalImageButton) {
    this.rootView = rootView;
    this.filterAdView = filterAdView;
    this.filterImageView = filterImageView;
    this.filterLayout = filterLayout;
    this.grayButton = grayButton;
    this.imageSaveButton = imageSaveButton;
    this.magicColorButton = magicColorButton;
    this.originalImageButton = originalImageButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params suit it. attachToRoot is always false,
    // so the returned view is the layout root, not the parent. If attachToParent is true while
    // parent is null, the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so after a break, id names the missing view. Lookups
    // run in this order and stop at the first gap.
    missingId: {
      id = R.id.filterAdView;
      AdView filterAdView = ViewBindings.findChildViewById(rootView, id);
      if (filterAdView == null) {
        break missingId;
      }

      id = R.id.filterImageView;
      PhotoView filterImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterImageView == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.grayButton;
      ImageView grayButton = ViewBindings.findChildViewById(rootView, id);
      if (grayButton == null) {
        // Example: if grayButton is absent but the first three views exist, the break fires here
        // with id equal to R.id.grayButton, and the exception reports that resource's name.
        break missingId;
      }

      id = R.id.imageSaveButton;
      Button imageSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (imageSaveButton == null) {
        break missingId;
      }

      id = R.id.magicColorButton;
      ImageView magicColorButton = ViewBindings.findChildViewById(rootView, id);
      if (magicColorButton == null) {
        break missingId;
      }

      id = R.id.originalImageButton;
      ImageView originalImageButton = ViewBindings.findChildViewById(rootView, id);
      if (originalImageButton == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityFilterBinding((RelativeLayout) rootView, filterAdView, filterImageView,
          filterLayout, grayButton, imageSaveButton, magicColorButton, originalImageButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
