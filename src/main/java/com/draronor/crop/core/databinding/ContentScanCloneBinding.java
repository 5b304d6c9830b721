/*
 * Binds the content_scan_clone layout, a RelativeLayout root, to seventeen child views: a
 * RecyclerView, five image buttons, six linear layouts and five text views. inflate always hands
 * its root to bind. bind resolves the children one at a time in declaration order, then either
 * builds the binding with all of them or throws, naming the first id that resolves to nothing. The
 * constructor only copies references, so the binding keeps no state beyond these views.
 */
package com.draronor.crop.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draronor.crop.core.R;

/**
 * Instances exist only through bind. Every public field is final and non-null once construction
 * finishes.
 */
public final class ContentScanCloneBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView albumView;

    @NonNull
    public final ImageButton imageBtn1;

    @NonNull
    public final ImageButton imageBtn2;

    @NonNull
    public final ImageButton imageBtn3;

    @NonNull
    public final ImageButton imageBtn4;

    @NonNull
    public final ImageButton imageBtn5;

    /**
     * linearAlert has no number suffix and is a separate id from linearAlert1 through
     * linearAlert5, so six distinct LinearLayouts must be present.
     */
    @NonNull
    public final LinearLayout linearAlert;

    @NonNull
    public final LinearLayout linearAlert1;

    @NonNull
    public final LinearLayout linearAlert2;

    @NonNull
    public final LinearLayout linearAlert3;

    @NonNull
    public final LinearLayout linearAlert4;

    @NonNull
    public final LinearLayout linearAlert5;

    @NonNull
    public final TextView longpress;

    @NonNull
    public final TextView txtBarcodeQRcodeScanner;

    @NonNull
    public final TextView txtCamera;

    @NonNull
    public final TextView txtGallery;

    @NonNull
    public final TextView txtOcr;

    /**
     * Parameter order matches the field order and the lookup order in bind. Adding or removing a
     * view means changing all three together.
     */
    private ContentScanCloneBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView albumView,
            @NonNull ImageButton imageBtn1, @NonNull ImageButton imageBtn2, @NonNull ImageButton imageBtn3,
            @NonNull ImageButton imageBtn4, @NonNull ImageButton imageBtn5, @NonNull LinearLayout linearAlert,
            @NonNull LinearLayout linearAlert1, @NonNull LinearLayout linearAlert2, @NonNull LinearLayout linearAlert3,
            @NonNull LinearLayout linearAlert4, @NonNull LinearLayout linearAlert5, @NonNull TextView longpress,
            @NonNull TextView txtBarcodeQRcodeScanner, @NonNull TextView txtCamera, @NonNull TextView txtGallery,
            @NonNull TextView txtOcr) {
        this.rootView = rootView;
        this.albumView = albumView;
        this.imageBtn1 = imageBtn1;
        this.imageBtn2 = imageBtn2;
        this.imageBtn3 = imageBtn3;
        this.imageBtn4 = imageBtn4;
        this.imageBtn5 = imageBtn5;
        this.linearAlert = linearAlert;
        this.linearAlert1 = linearAlert1;
        this.linearAlert2 = linearAlert2;
        this.linearAlert3 = linearAlert3;
        this.linearAlert4 = linearAlert4;
        this.linearAlert5 = linearAlert5;
        this.longpress = longpress;
        this.txtBarcodeQRcodeScanner = txtBarcodeQRcodeScanner;
        this.txtCamera = txtCamera;
        this.txtGallery = txtGallery;
        this.txtOcr = txtOcr;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentScanCloneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentScanCloneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflated root as the view that bind receives. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.content_scan_clone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentScanCloneBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // A layout missing several of these seventeen views still produces only one exception, for
        // whichever comes first in this sequence.
        missingId: {
            id = R.id.albumView;
            RecyclerView albumView = ViewBindings.findChildViewById(rootView, id);
            if (albumView == null) {
                break missingId;
            }

            id = R.id.imageBtn1;
            ImageButton imageBtn1 = ViewBindings.findChildViewById(rootView, id);
            if (imageBtn1 == null) {
                break missingId;
            }

            id = R.id.imageBtn2;
            ImageButton imageBtn2 = ViewBindings.findChildViewById(rootView, id);
            if (imageBtn2 == null) {
                break missingId;
            }

            // Example: if imageBtn3 is absent, id is R.id.imageBtn3 at the break. The remaining
            // buttons, the linear layouts and the text views after it are never looked up.
            id = R.id.imageBtn3;
            ImageButton imageBtn3 = ViewBindings.findChildViewById(rootView, id);
            if (imageBtn3 == null) {
                break missingId;
            }

            id = R.id.imageBtn4;
            ImageButton imageBtn4 = ViewBindings.findChildViewById(rootView, id);
            if (imageBtn4 == null) {
                break missingId;
            }

            id = R.id.imageBtn5;
            ImageButton imageBtn5 = ViewBindings.findChildViewById(rootView, id);
            if (imageBtn5 == null) {
                break missingId;
            }

            // The generic result of findChildViewById is assigned to LinearLayout here. A view
            // with this id but of another class therefore fails with a ClassCastException rather
            // than being treated as missing.
            id = R.id.linearAlert;
            LinearLayout linearAlert = ViewBindings.findChildViewById(rootView, id);
            if (linearAlert == null) {
                break missingId;
            }

            id = R.id.linearAlert1;
            LinearLayout linearAlert1 = ViewBindings.findChildViewById(rootView, id);
            if (linearAlert1 == null) {
                break missingId;
            }

            id = R.id.linearAlert2;
            LinearLayout linearAlert2 = ViewBindings.findChildViewById(rootView, id);
            if (linearAlert2 == null) {
                break missingId;
            }

            id = R.id.linearAlert3;
            LinearLayout linearAlert3 = ViewBindings.findChildViewById(rootView, id);
            if (linearAlert3 == null) {
                break missingId;
            }

            id = R.id.linearAlert4;
            LinearLayout linearAlert4 = ViewBindings.findChildViewById(rootView, id);
            if (linearAlert4 == null) {
                break missingId;
            }

            id = R.id.linearAlert5;
            LinearLayout linearAlert5 = ViewBindings.findChildViewById(rootView, id);
            if (linearAlert5 == null) {
                break missingId;
            }

            // The text views follow the layouts. All five must be present for the block to reach
            // its return.
            id = R.id.longpress;
            TextView longpress = ViewBindings.findChildViewById(rootView, id);
            if (longpress == null) {
                break missingId;
            }

            id = R.id.txtBarcodeQRcodeScanner;
            TextView txtBarcodeQRcodeScanner = ViewBindings.findChildViewById(rootView, id);
            if (txtBarcodeQRcodeScanner == null) {
                break missingId;
            }

            id = R.id.txtCamera;
            TextView txtCamera = ViewBindings.findChildViewById(rootView, id);
            if (txtCamera == null) {
                break missingId;
            }

            id = R.id.txtGallery;
            TextView txtGallery = ViewBindings.findChildViewById(rootView, id);
            if (txtGallery == null) {
                break missingId;
            }

            id = R.id.txtOcr;
            TextView txtOcr = ViewBindings.findChildViewById(rootView, id);
            if (txtOcr == null) {
                break missingId;
            }

            // The root cast runs last. A root that is not a RelativeLayout throws a
            // ClassCastException even after all seventeen children were found.
            return new ContentScanCloneBinding((RelativeLayout) rootView, albumView, imageBtn1, imageBtn2, imageBtn3,
                    imageBtn4, imageBtn5, linearAlert, linearAlert1, linearAlert2, linearAlert3, linearAlert4,
                    linearAlert5, longpress, txtBarcodeQRcodeScanner, txtCamera, txtGallery, txtOcr);
        }
        // getResourceName turns the saved id into its package:type/entry form, so the message
        // names the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
