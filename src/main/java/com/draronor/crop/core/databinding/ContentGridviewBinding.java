/*
 * Binds the content_gridview layout: a LinearLayout root with an image button, an AdView, a
 * Toolbar, a title text view and a GridView. inflate always ends in bind. bind looks the five
 * children up by id in a fixed order and either returns a binding with all of them set or throws,
 * naming the first one not found.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.draronor.crop.core.R;

/**
 * Fields are final and set once in the constructor, so a binding stays tied to the views that
 * existed when bind ran.
 */
public final class ContentGridviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    /**
     * Typed as the Google Mobile Ads AdView. The view under this id must be of that class, or the
     * assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final AdView gridAdview;

    @NonNull
    public final Toolbar imageGridToolbar;

    @NonNull
    public final TextView imageViewCustomTitle;

    @NonNull
    public final GridView imagesGridView;

    private ContentGridviewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
            @NonNull AdView gridAdview, @NonNull Toolbar imageGridToolbar, @NonNull TextView imageViewCustomTitle,
            @NonNull GridView imagesGridView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.gridAdview = gridAdview;
        this.imageGridToolbar = imageGridToolbar;
        this.imageViewCustomTitle = imageViewCustomTitle;
        this.imagesGridView = imagesGridView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentGridviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentGridviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as this layout's root. The
        // manual addView then attaches it only when asked.
        View root = inflater.inflate(R.layout.content_gridview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentGridviewBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // Lookups run backButton, gridAdview, imageGridToolbar, imageViewCustomTitle,
        // imagesGridView. Once one returns null, the later ones are skipped.
        missingId: {
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.gridAdview;
            AdView gridAdview = ViewBindings.findChildViewById(rootView, id);
            if (gridAdview == null) {
                break missingId;
            }

            id = R.id.imageGridToolbar;
            Toolbar imageGridToolbar = ViewBindings.findChildViewById(rootView, id);
            if (imageGridToolbar == null) {
                break missingId;
            }

            id = R.id.imageViewCustomTitle;
            TextView imageViewCustomTitle = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCustomTitle == null) {
                break missingId;
            }

            id = R.id.imagesGridView;
            GridView imagesGridView = ViewBindings.findChildViewById(rootView, id);
            if (imagesGridView == null) {
                break missingId;
            }

            // The root cast runs only after every child was found. A root that is not a
            // LinearLayout therefore surfaces as a ClassCastException, not as the missing-view
            // message.
            return new ContentGridviewBinding((LinearLayout) rootView, backButton, gridAdview, imageGridToolbar,
                    imageViewCustomTitle, imagesGridView);
        }
        // Example: with the toolbar absent, id still holds R.id.imageGridToolbar at the break, so
        // the exception message carries that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
