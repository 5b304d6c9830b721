/*
 * Gives typed access to the views of the activity_scan_clone layout, whose root is a
 * CoordinatorLayout. inflate builds the layout from a LayoutInflater and hands its root to bind.
 * bind looks up each required child by id, wraps the included sub-layout in its own binding, and
 * stores everything in final fields, so callers reach the views without further lookups. Instances
 * come only from bind, so every public field is non-null once a binding exists. A missing view
 * stops bind with an exception naming the first absent id.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draronor.crop.core.R;

public final class ActivityScanCloneBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts it to CoordinatorLayout only
   * after all lookups succeed, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton camera;

  @NonNull
  public final TextView customTitle;

  @NonNull
  public final CardView favorite;

  @NonNull
  public final FloatingActionButton gallery;

  /**
   * Holds the binding produced by ContentScanCloneBinding.bind for the view with id include, not
   * that view itself.
   */
  @NonNull
  public final ContentScanCloneBinding include;

  @NonNull
  public final FloatingActionButton ocr;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final AdView scanCloneAdview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances are built only by bind, after every argument has been found.
   */
  private ActivityScanCloneBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton add, @NonNull AppBarLayout appBarLayout,
      @NonNull FloatingActionButton camera, @NonNull TextView customTitle,
      @NonNull CardView favorite, @NonNull FloatingActionButton gallery,
      @NonNull ContentScanCloneBinding include, @NonNull FloatingActionButton ocr,
      @NonNull RelativeLayout relativeLayout, @NonNull AdView scanCloneAdview,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.add = add;
    this.appBarLayout = appBarLayout;
    this.camera = camera;
    this.customTitle = customTitle;
    this.favorite = favorite;
    this.gallery = gallery;
    this.include = include;
    this.ocr = ocr;
    this.relativeLayout = relativeLayout;
    this.scanCloneAdview = scanCloneAdview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCloneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached, and any layout params that a parent would
    // supply are not applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root. Attaching is
    // left false here and done just below, so the root is added once. With attachToParent true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_scan_clone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCloneBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found.
    // Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.add;
      FloatingActionButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.camera;
      FloatingActionButton camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.custom_title;
      TextView customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }

      id = R.id.favorite;
      CardView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.gallery;
      FloatingActionButton gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View and wrapped on the next line. Any failure inside that nested
      // bind surfaces before the checks for ocr, relativeLayout, scanCloneAdview and toolbar run.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ContentScanCloneBinding binding_include = ContentScanCloneBinding.bind(include);

      id = R.id.ocr;
      FloatingActionButton ocr = ViewBindings.findChildViewById(rootView, id);
      if (ocr == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.scanCloneAdview;
      AdView scanCloneAdview = ViewBindings.findChildViewById(rootView, id);
      if (scanCloneAdview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityScanCloneBinding((CoordinatorLayout) rootView, add, appBarLayout, camera,
          customTitle, favorite, gallery, binding_include, ocr, relativeLayout, scanCloneAdview,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // camera is absent, the message ends in id/camera rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
