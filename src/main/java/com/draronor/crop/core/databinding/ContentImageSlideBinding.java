/*
 * Wraps the content_image_slide layout, a ConstraintLayout root with no bound children, so the
 * binding carries only the root. Both inflate overloads end in bind, which checks for null and
 * then casts.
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

public final class ContentImageSlideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ContentImageSlideBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentImageSlideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentImageSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so that the layout's own root reaches bind. When
        // attachToParent is true, parent has to be non-null for addView.
        View root = inflater.inflate(R.layout.content_image_slide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentImageSlideBinding bind(@NonNull View rootView) {
        // Null is rejected with the parameter name as the message. A root of the wrong type fails
        // at the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ContentImageSlideBinding((ConstraintLayout) rootView);
    }
}
