/*
 * Wraps the content_slides layout, whose ConstraintLayout root has no bound children, so the
 * binding stores and returns just that root. inflate builds the tree detached, optionally adds it
 * to the parent, then passes it to bind.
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

public final class ContentSlidesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ContentSlidesBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentSlidesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentSlidesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it
        // unchecked.
        View root = inflater.inflate(R.layout.content_slides, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentSlidesBinding bind(@NonNull View rootView) {
        // Explicit null check, since nothing else in bind dereferences rootView before the cast. A
        // non-ConstraintLayout root throws a ClassCastException below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ContentSlidesBinding((ConstraintLayout) rootView);
    }
}
