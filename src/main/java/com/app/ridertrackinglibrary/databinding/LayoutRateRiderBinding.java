/*
 * Exposes the rate-rider layout's rating bar and two text views as typed fields built from one
 * inflated tree. Inflation goes through inflate and then bind. bind looks up ratingbar,
 * tvRateRider and tvRatingGiven in that order and constructs the binding only if all three exist;
 * otherwise it throws with the resource name of the first absent id.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutRateRiderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RatingBar ratingbar;

    public final TextView tvRateRider;

    public final AppCompatTextView tvRatingGiven;

    private LayoutRateRiderBinding(ConstraintLayout rootView, RatingBar ratingbar,
                                   TextView tvRateRider, AppCompatTextView tvRatingGiven) {
        this.rootView = rootView;
        this.ratingbar = ratingbar;
        this.tvRateRider = tvRateRider;
        this.tvRatingGiven = tvRatingGiven;
    }

    public static LayoutRateRiderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutRateRiderBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // parent only supplies layout params here; the root joins parent solely through the
        // addView call below, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.layout_rate_rider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutRateRiderBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Order matters for the error message. If both ratingbar and tvRatingGiven are
            // missing, the message names ratingbar, because the block is left at the first null.
            id = R.id.ratingbar;
            RatingBar ratingbar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (ratingbar == null) {
                break missingId;
            }

            id = R.id.tvRateRider;
            TextView tvRateRider = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRateRider == null) {
                break missingId;
            }

            id = R.id.tvRatingGiven;
            // The found view must be an AppCompatTextView; a plain TextView under this id throws
            // ClassCastException.
            AppCompatTextView tvRatingGiven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRatingGiven == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. This cast happens only after all lookups
            // succeed, so a missing child is reported before a wrong root type.
            return new LayoutRateRiderBinding((ConstraintLayout) rootView, ratingbar, tvRateRider,
                    tvRatingGiven);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
