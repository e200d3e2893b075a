/*
 * Gives typed access to the tracking error layout: an AppCompatImageView and an AppCompatTextView
 * under a LinearLayout root. Callers either inflate a new tree or bind an existing view. bind
 * finds ivIcon and then tvError, and throws a NullPointerException naming the first id it could
 * not find.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutTrackingErrorInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView ivIcon;

    public final AppCompatTextView tvError;

    private LayoutTrackingErrorInfoBinding(LinearLayout rootView,
                                           AppCompatImageView ivIcon, AppCompatTextView tvError) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvError = tvError;
    }

    public static LayoutTrackingErrorInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTrackingErrorInfoBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent,
                                                         boolean attachToParent) {
        // parent supplies layout params only; the root is attached to parent solely through the
        // addView branch that follows.
        View root = inflater.inflate(R.layout.layout_tracking_error_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTrackingErrorInfoBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ivIcon;
            // The cast requires an AppCompatImageView; a plain ImageView with this id throws
            // ClassCastException instead of the missing-view error.
            AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvError;
            AppCompatTextView tvError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // The LinearLayout cast comes last, so an absent child is reported even when the root
            // type is also wrong.
            return new LayoutTrackingErrorInfoBinding((LinearLayout) rootView, ivIcon, tvError);
        }
        // Example: if tvError is absent, id was last set to R.id.tvError before the break, so the
        // message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
