/*
 * Binds the OCR camera layout, a RelativeLayout, to its camera preview, its capture image, two
 * flash images and the root itself. Both inflate overloads end in bind, which looks up four
 * children in order and throws on the first one absent. The layout field is the root itself rather
 * than a found child, so layout and getRoot return the same object.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draronor.crop.core.R;

public final class ActivityOcrCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClick;

  @NonNull
  public final ImageView flashOn;

  /**
   * Named flshOff to match the view id it is looked up by.
   */
  @NonNull
  public final ImageView flshOff;

  /**
   * Not a child: bind assigns the root view itself here, so it needs no lookup and can never be
   * reported missing.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final PreviewView preview;

  private ActivityOcrCameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClick,
      @NonNull ImageView flashOn, @NonNull ImageView flshOff, @NonNull RelativeLayout layout,
      @NonNull PreviewView preview) {
    this.rootView = rootView;
    this.buttonClick = buttonClick;
    this.flashOn = flashOn;
    this.flshOff = flshOff;
    this.layout = layout;
    this.preview = preview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done by hand, so the returned view is
    // always the layout root.
    View root = inflater.inflate(R.layout.activity_ocr_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonClick;
      ImageView buttonClick = ViewBindings.findChildViewById(rootView, id);
      if (buttonClick == null) {
        break missingId;
      }

      id = R.id.flashOn;
      ImageView flashOn = ViewBindings.findChildViewById(rootView, id);
      if (flashOn == null) {
        break missingId;
      }

      id = R.id.flshOff;
      // Example: if flshOff is absent, id holds R.id.flshOff when the block is left, and preview
      // is never searched.
      ImageView flshOff = ViewBindings.findChildViewById(rootView, id);
      if (flshOff == null) {
        break missingId;
      }

      // A root of the wrong type throws ClassCastException here, not the missing-view exception.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.preview;
      // The CameraX PreviewView is only found here; this class does not start any camera.
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new ActivityOcrCameraBinding((RelativeLayout) rootView, buttonClick, flashOn, flshOff,
          layout, preview);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
