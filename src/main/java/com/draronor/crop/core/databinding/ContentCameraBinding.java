/*
 * Wraps the content_camera layout, whose root is a ConstraintLayout and which exposes no child
 * views, so the binding only holds and returns that root. inflate always inflates detached, adds
 * the root to the parent on request, then calls bind.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draronor.crop.core.R;

public final class ContentCameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ContentCameraBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.content_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentCameraBinding bind(@NonNull View rootView) {
        // The check is explicit because there is no child lookup that would otherwise touch
        // rootView. A non-null root of another type throws a ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ContentCameraBinding((ConstraintLayout) rootView);
    }
}
