/*
 * Gives typed access to the bitmap_slides layout: a LinearLayout root that is also exposed as
 * container, a ViewPager2 named slide, and an AdView. inflate creates the layout and hands it to
 * bind. bind casts the root, looks up slide and then slideAdview, and throws with the missing id's
 * resource name if either is absent.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.draronor.crop.core.R;

public final class BitmapSlidesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ViewPager2 slide;

  /**
   * To display advertisement
   */
  @NonNull
  public final AdView slideAdview;

  /**
   * Private: only bind calls it, once slide and slideAdview have been found.
   */
  private BitmapSlidesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ViewPager2 slide, @NonNull AdView slideAdview) {
    this.rootView = rootView;
    this.container = container;
    this.slide = slide;
    this.slideAdview = slideAdview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BitmapSlidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BitmapSlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bitmap_slides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BitmapSlidesBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before either id is checked. No break can occur until id has been set.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.slide;
      ViewPager2 slide = ViewBindings.findChildViewById(rootView, id);
      if (slide == null) {
        break missingId;
      }

      id = R.id.slideAdview;
      AdView slideAdview = ViewBindings.findChildViewById(rootView, id);
      if (slideAdview == null) {
        break missingId;
      }

      return new BitmapSlidesBinding((LinearLayout) rootView, container, slide, slideAdview);
    }
    // For example, a missing slide leaves id at R.id.slide, and the message ends in id/slide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
