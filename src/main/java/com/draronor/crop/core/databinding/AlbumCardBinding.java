/*
 * Gives typed access to the views of the album_card layout, whose LinearLayout root is also
 * exposed as linearLayout. inflate creates the layout and passes its root to bind. bind looks up
 * the two CardViews, three ImageViews, two TextViews and the RelativeLayout by id, in field order,
 * and constructs the binding only when all of them exist. The first absent id ends bind with an
 * exception carrying that id's resource name.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draronor.crop.core.R;

public final class AlbumCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView favoriteBtn;

  @NonNull
  public final ImageView favoriteBtnRed;

  @NonNull
  public final TextView folderCreatedDate;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final CardView imageCardView;

  @NonNull
  public final ImageView imageView;

  /**
   * The same object as the root view, so this field and getRoot return one LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout relativeLayou;

  /**
   * Private and called only by bind, after every child view has been found.
   */
  private AlbumCardBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview,
      @NonNull ImageView favoriteBtn, @NonNull ImageView favoriteBtnRed,
      @NonNull TextView folderCreatedDate, @NonNull TextView folderName,
      @NonNull CardView imageCardView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayou) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.favoriteBtn = favoriteBtn;
    this.favoriteBtnRed = favoriteBtnRed;
    this.folderCreatedDate = folderCreatedDate;
    this.folderName = folderName;
    this.imageCardView = imageCardView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.relativeLayou = relativeLayou;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params; attaching happens below when requested.
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.album_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumCardBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Each lookup stores its id first, so a break carries the id of the first view that was not
    // found.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      // The layout ids favorite_btn and favorite_btn_red map to favoriteBtn and favoriteBtnRed. A
      // missing one is reported by its layout id, so the message shows the underscore form.
      id = R.id.favorite_btn;
      ImageView favoriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtn == null) {
        break missingId;
      }

      id = R.id.favorite_btn_red;
      ImageView favoriteBtnRed = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtnRed == null) {
        break missingId;
      }

      id = R.id.folderCreatedDate;
      TextView folderCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (folderCreatedDate == null) {
        break missingId;
      }

      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.imageCardView;
      CardView imageCardView = ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as linearLayout, so this step cannot break out. The
      // cast throws ClassCastException before relativeLayou is checked if the root is not a
      // LinearLayout.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.relativeLayou;
      RelativeLayout relativeLayou = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayou == null) {
        break missingId;
      }

      return new AlbumCardBinding((LinearLayout) rootView, cardview, favoriteBtn, favoriteBtnRed,
          folderCreatedDate, folderName, imageCardView, imageView, linearLayout, relativeLayou);
    }
    // For example, a missing imageCardView leaves id at R.id.imageCardView, and the message ends
    // in id/imageCardView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
