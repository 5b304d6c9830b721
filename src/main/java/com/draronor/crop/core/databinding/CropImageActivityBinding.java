/*
 * Binds the crop_image_activity layout, whose root view is itself a CropImageView, so the root and
 * the cropImageView field refer to the same object. inflate always inflates detached, attaches on
 * request, then calls bind.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draronor.crop.core.CropImageView;
import com.draronor.crop.core.R;

public final class CropImageActivityBinding implements ViewBinding {
    @NonNull
    private final CropImageView rootView;

    @NonNull
    public final CropImageView cropImageView;

    private CropImageActivityBinding(@NonNull CropImageView rootView, @NonNull CropImageView cropImageView) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
    }

    @Override
    @NonNull
    public CropImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static CropImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CropImageActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false hands bind the CropImageView root rather than the parent. A null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.crop_image_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CropImageActivityBinding bind(@NonNull View rootView) {
        // A null root fails with the message rootView. A non-null root of another class fails at
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup because the crop view is the root, so both constructor
        // arguments are the same reference.
        CropImageView cropImageView = (CropImageView) rootView;

        return new CropImageActivityBinding((CropImageView) rootView, cropImageView);
    }
}
