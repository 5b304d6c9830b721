/*
 * Binds the dialogfor_delete layout, a ConstraintLayout root holding an AdView and a text view.
 * Both inflate overloads feed bind. bind looks up the ad view first and the text second, and
 * returns a binding only when both are found; otherwise it throws, naming the first missing id.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.draronor.crop.core.R;

/**
 * Both public fields are final and non-null for the life of the binding.
 */
public final class DialogforDeleteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdView alertAdview;

    @NonNull
    public final TextView alertText;

    private DialogforDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull AdView alertAdview,
            @NonNull TextView alertText) {
        this.rootView = rootView;
        this.alertAdview = alertAdview;
        this.alertText = alertText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogforDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogforDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because addView is called on it
        // without a check.
        View root = inflater.inflate(R.layout.dialogfor_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogforDeleteBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // Example: if alertAdview exists but alertText does not, id is R.id.alertText at the
        // break, so the message names alertText.
        missingId: {
            id = R.id.alertAdview;
            AdView alertAdview = ViewBindings.findChildViewById(rootView, id);
            if (alertAdview == null) {
                break missingId;
            }

            id = R.id.alertText;
            TextView alertText = ViewBindings.findChildViewById(rootView, id);
            if (alertText == null) {
                break missingId;
            }

            // The root cast comes after both lookups. A root that is not a ConstraintLayout throws
            // a ClassCastException here.
            return new DialogforDeleteBinding((ConstraintLayout) rootView, alertAdview, alertText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
