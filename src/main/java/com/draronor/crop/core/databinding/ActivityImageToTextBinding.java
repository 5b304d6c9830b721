/*
 * Binds the image-to-text layout, a ConstraintLayout, to typed references for its buttons, image
 * preview, editable text, scroll view, label, toolbar and a layout guideline. inflate always leads
 * to bind. bind checks the children in a fixed order and builds the instance only when every one
 * is present; otherwise it throws, naming the first view it could not find.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draronor.crop.core.R;

public final class ActivityImageToTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button copyText;

  /**
   * A Guideline only positions other views and draws nothing, yet bind still requires it to be
   * present.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageButton imageRotate;

  @NonNull
  public final ImageView ocrImage;

  /**
   * An EditText, so the user can change the shown text as well as code setting it.
   */
  @NonNull
  public final EditText ocrText;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolbar2;

  private ActivityImageToTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button copyText,
      @NonNull Guideline guideline2, @NonNull ImageButton imageRotate, @NonNull ImageView ocrImage,
      @NonNull EditText ocrText, @NonNull ScrollView scrollView2, @NonNull TextView textView2,
      @NonNull Toolbar toolbar2) {
    this.rootView = rootView;
    this.copyText = copyText;
    this.guideline2 = guideline2;
    this.imageRotate = imageRotate;
    this.ocrImage = ocrImage;
    this.ocrText = ocrText;
    this.scrollView2 = scrollView2;
    this.textView2 = textView2;
    this.toolbar2 = toolbar2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageToTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than the parent, and
    // bind searches from that root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_image_to_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageToTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id tracks the current lookup; after a break it still holds the id that failed.
      id = R.id.copyText;
      Button copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageRotate;
      ImageButton imageRotate = ViewBindings.findChildViewById(rootView, id);
      if (imageRotate == null) {
        break missingId;
      }

      id = R.id.ocrImage;
      ImageView ocrImage = ViewBindings.findChildViewById(rootView, id);
      if (ocrImage == null) {
        break missingId;
      }

      id = R.id.ocrText;
      // Example: if the layout lacks ocrText, the first four lookups succeed and the break fires
      // here. The message names the resource for R.id.ocrText, and the later views are never
      // searched.
      EditText ocrText = ViewBindings.findChildViewById(rootView, id);
      if (ocrText == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      Toolbar toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityImageToTextBinding((ConstraintLayout) rootView, copyText, guideline2,
          imageRotate, ocrImage, ocrText, scrollView2, textView2, toolbar2);
    }
    // Reached only by a break from one of the eight checks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
