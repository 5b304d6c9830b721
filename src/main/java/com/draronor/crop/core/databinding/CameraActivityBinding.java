/*
 * Binds the camera_activity layout to typed fields, so callers reach its views without calling
 * findViewById. Both inflate overloads end in bind, which looks up four image views, a
 * RecyclerView and a PreviewView by id, and stores them together with the root. The root must be a
 * RelativeLayout, and it serves both as the root and as the layout field. If any looked-up child
 * is absent, bind throws instead of returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draronor.crop.core.R;

/**
 * Holds references only: once bind returns, every field is final and non-null.
 */
public final class CameraActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView buttonClick;

    @NonNull
    public final ImageView done;

    @NonNull
    public final ImageView flashOn;

    @NonNull
    public final ImageView flshOff;

    @NonNull
    public final RecyclerView imagePreviewList;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final PreviewView preview;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private CameraActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClick,
            @NonNull ImageView done, @NonNull ImageView flashOn, @NonNull ImageView flshOff,
            @NonNull RecyclerView imagePreviewList, @NonNull RelativeLayout layout, @NonNull PreviewView preview) {
        this.rootView = rootView;
        this.buttonClick = buttonClick;
        this.done = done;
        this.flashOn = flashOn;
        this.flshOff = flshOff;
        this.imagePreviewList = imagePreviewList;
        this.layout = layout;
        this.preview = preview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so any layout params a parent would supply are not applied to
        // the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false and then attaching by hand makes sure bind receives the layout's
        // own root and not the parent. When attachToParent is true, parent must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.camera_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraActivityBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // The labeled block lets each failed lookup jump straight to the error path. The only
        // normal exit is the return at the end of the block.
        missingId: {
            id = R.id.buttonClick;
            ImageView buttonClick = ViewBindings.findChildViewById(rootView, id);
            if (buttonClick == null) {
                break missingId;
            }

            id = R.id.done;
            ImageView done = ViewBindings.findChildViewById(rootView, id);
            if (done == null) {
                break missingId;
            }

            id = R.id.flashOn;
            ImageView flashOn = ViewBindings.findChildViewById(rootView, id);
            if (flashOn == null) {
                break missingId;
            }

            id = R.id.flshOff;
            ImageView flshOff = ViewBindings.findChildViewById(rootView, id);
            if (flshOff == null) {
                break missingId;
            }

            id = R.id.imagePreviewList;
            RecyclerView imagePreviewList = ViewBindings.findChildViewById(rootView, id);
            if (imagePreviewList == null) {
                break missingId;
            }

            // There is no lookup here because the layout field is the root itself. A root that is
            // not a RelativeLayout fails with a ClassCastException rather than the missing-view
            // message.
            RelativeLayout layout = (RelativeLayout) rootView;

            id = R.id.preview;
            PreviewView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            return new CameraActivityBinding((RelativeLayout) rootView, buttonClick, done, flashOn, flshOff,
                    imagePreviewList, layout, preview);
        }
        // Example: if buttonClick is found but done is not, the break leaves id at R.id.done, so
        // the message names done. The views after it are never looked up, so each call reports at
        // most one missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
