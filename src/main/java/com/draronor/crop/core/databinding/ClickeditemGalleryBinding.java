/*
 * Binds the clickeditem_gallery layout into one object whose fields are all non-null: a
 * RelativeLayout root holding a check box, a text view and an image view. Both inflate paths end
 * in bind. It looks the three children up in order and throws on the first one that is absent, so
 * callers never receive a partial binding.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draronor.crop.core.R;

public final class ClickeditemGalleryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView clickedImageName;

    @NonNull
    public final ImageView clickedImages;

    /**
     * Reached only from bind, after all three lookups have succeeded.
     */
    private ClickeditemGalleryBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
            @NonNull TextView clickedImageName, @NonNull ImageView clickedImages) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.clickedImageName = clickedImageName;
        this.clickedImages = clickedImages;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClickeditemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClickeditemGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is attached with addView after inflating with false, so bind gets the layout
        // root. parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.clickeditem_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClickeditemGalleryBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // Lookups run checkBox, clickedImageName, clickedImages. The first one that comes back
        // null is the one reported, and any after it are skipped.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.clickedImageName;
            TextView clickedImageName = ViewBindings.findChildViewById(rootView, id);
            if (clickedImageName == null) {
                break missingId;
            }

            id = R.id.clickedImages;
            ImageView clickedImages = ViewBindings.findChildViewById(rootView, id);
            if (clickedImages == null) {
                break missingId;
            }

            // The cast assumes the root is a RelativeLayout. Any other root type throws a
            // ClassCastException here, even though all three children were found.
            return new ClickeditemGalleryBinding((RelativeLayout) rootView, checkBox, clickedImageName, clickedImages);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
