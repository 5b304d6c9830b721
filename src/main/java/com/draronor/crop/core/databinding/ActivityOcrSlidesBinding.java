/*
 * Binds the OCR slides layout, a LinearLayout, to its ViewPager2 pager and its ad banner, plus a
 * container field that is the root itself. Both inflate overloads end in bind, which requires only
 * the pager and the banner to be found. If either is missing, bind throws naming the first one
 * absent.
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

public final class ActivityOcrSlidesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ViewPager2 ocrSlide;

  @NonNull
  public final AdView ocrSlideAdview;

  private ActivityOcrSlidesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ViewPager2 ocrSlide,
      @NonNull AdView ocrSlideAdview) {
    this.rootView = rootView;
    this.container = container;
    this.ocrSlide = ocrSlide;
    this.ocrSlideAdview = ocrSlideAdview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrSlidesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrSlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the result equal to the layout root, so bind receives the root and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_ocr_slides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrSlidesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast happens before any lookup. A root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout container = (LinearLayout) rootView;

      // The pager is checked before the banner, so it is reported if both ids are absent.
      id = R.id.ocrSlide;
      ViewPager2 ocrSlide = ViewBindings.findChildViewById(rootView, id);
      if (ocrSlide == null) {
        break missingId;
      }

      id = R.id.ocrSlideAdview;
      AdView ocrSlideAdview = ViewBindings.findChildViewById(rootView, id);
      if (ocrSlideAdview == null) {
        break missingId;
      }

      return new ActivityOcrSlidesBinding((LinearLayout) rootView, container, ocrSlide,
          ocrSlideAdview);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
