/*
 * Binds the multi-select layout, a ConstraintLayout, to its bottom toolbar, its list view and
 * three action buttons. Either inflate overload produces the root and passes it to bind, which
 * checks the five children in order and throws on the first missing one; otherwise every field is
 * non-null. The button fields use camel case while their ids keep underscores, so field and id
 * names differ.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draronor.crop.core.R;

public final class ActivityMultiSelectActivityyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar bottomToolBar;

  @NonNull
  public final RecyclerView multiSelectRecyclerView;

  /**
   * Looked up by R.id.tb_delete_button; the field name is the camel-case form of that id.
   */
  @NonNull
  public final Button tbDeleteButton;

  @NonNull
  public final Button tbRenameButton;

  @NonNull
  public final Button tbShareButton;

  /**
   * Private, so instances come only from bind, which has found every argument.
   */
  private ActivityMultiSelectActivityyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar bottomToolBar, @NonNull RecyclerView multiSelectRecyclerView,
      @NonNull Button tbDeleteButton, @NonNull Button tbRenameButton,
      @NonNull Button tbShareButton) {
    this.rootView = rootView;
    this.bottomToolBar = bottomToolBar;
    this.multiSelectRecyclerView = multiSelectRecyclerView;
    this.tbDeleteButton = tbDeleteButton;
    this.tbRenameButton = tbRenameButton;
    this.tbShareButton = tbShareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiSelectActivityyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiSelectActivityyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the returned view is the layout root even when a parent is given. The
    // root is added to the parent afterwards, and only when asked.
    View root = inflater.inflate(R.layout.activity_multi_select_activityy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiSelectActivityyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // bottomToolBar is checked first, so it is the view reported if the layout has none of these
      // ids.
      id = R.id.bottomToolBar;
      Toolbar bottomToolBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolBar == null) {
        break missingId;
      }

      id = R.id.multiSelectRecyclerView;
      // The RecyclerView is only located here; this class sets no adapter or layout manager on it.
      RecyclerView multiSelectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_delete_button;
      Button tbDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (tbDeleteButton == null) {
        break missingId;
      }

      id = R.id.tb_rename_button;
      // Example: with the delete button present but the rename button missing, the break leaves id
      // as R.id.tb_rename_button, and the share button is never looked up.
      Button tbRenameButton = ViewBindings.findChildViewById(rootView, id);
      if (tbRenameButton == null) {
        break missingId;
      }

      id = R.id.tb_share_button;
      Button tbShareButton = ViewBindings.findChildViewById(rootView, id);
      if (tbShareButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityMultiSelectActivityyBinding((ConstraintLayout) rootView, bottomToolBar,
          multiSelectRecyclerView, tbDeleteButton, tbRenameButton, tbShareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
