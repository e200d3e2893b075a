/*
 * Gives typed access to the rider-rating layout's image view and rating text, and getRoot returns
 * the ConstraintLayout root. Both inflate overloads delegate to bind, which needs ivLocationIcon
 * and tvRatingValue present beneath the root and throws otherwise.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutRiderRatingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView ivLocationIcon;

    public final TextView tvRatingValue;

    private LayoutRiderRatingBinding(ConstraintLayout rootView,
                                     AppCompatImageView ivLocationIcon,
                                     TextView tvRatingValue) {
        this.rootView = rootView;
        this.ivLocationIcon = ivLocationIcon;
        this.tvRatingValue = tvRatingValue;
    }

    public static LayoutRiderRatingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutRiderRatingBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates against parent to get layout params without attaching; attachment happens only
        // in the following branch, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_rider_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutRiderRatingBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Checked first, so when both children are absent the exception names ivLocationIcon.
            id = R.id.ivLocationIcon;
            AppCompatImageView ivLocationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLocationIcon == null) {
                break missingId;
            }

            id = R.id.tvRatingValue;
            TextView tvRatingValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRatingValue == null) {
                break missingId;
            }

            // This is the only path that returns. The root is not cast until here, so a root that
            // is not a ConstraintLayout throws ClassCastException only after both children were
            // found.
            return new LayoutRiderRatingBinding((ConstraintLayout) rootView, ivLocationIcon,
                    tvRatingValue);
        }
        // id is always one of the two R.id values assigned above, so getResourceName receives a
        // defined resource id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
