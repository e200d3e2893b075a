/*
 * Wraps the picture-in-picture bottom layout so callers reach its views through typed final fields
 * instead of repeated lookups. Both inflate overloads end in bind, which resolves each required
 * child by id in a fixed order and builds the instance only when all are found. Otherwise it
 * throws, naming the first id that was absent. The nested tag layout is bound through its own
 * binding class, so its views are reached through layoutKfcTagRiderLibrary. Every field is set
 * once in the private constructor and never reassigned.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutPipModeBottomViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes the root for both; it is not a
     * separate child lookup.
     */
    public final ConstraintLayout clParent;

    /**
     * Holds the binding for the nested tag layout found by its id, not the raw view; that
     * binding's own bind checks the nested layout's children.
     */
    public final LayoutKfcTagRiderLibraryBinding layoutKfcTagRiderLibrary;

    public final LinearLayout llArrivalTime;

    public final View tvDivider;

    public final TextView tvOrderArrivalTime;

    public final TextView tvOrderStatus;

    public final TextView tvOrderStatusLabel;

    private LayoutPipModeBottomViewBinding(ConstraintLayout rootView, ConstraintLayout clParent,
                                           LayoutKfcTagRiderLibraryBinding layoutKfcTagRiderLibrary,
                                           LinearLayout llArrivalTime, View tvDivider, TextView tvOrderArrivalTime,
                                           TextView tvOrderStatus, TextView tvOrderStatusLabel) {
        this.rootView = rootView;
        this.clParent = clParent;
        this.layoutKfcTagRiderLibrary = layoutKfcTagRiderLibrary;
        this.llArrivalTime = llArrivalTime;
        this.tvDivider = tvDivider;
        this.tvOrderArrivalTime = tvOrderArrivalTime;
        this.tvOrderStatus = tvOrderStatus;
        this.tvOrderStatusLabel = tvOrderStatusLabel;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is left
     * detached for the caller to add.
     */
    public static LayoutPipModeBottomViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPipModeBottomViewBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent,
                                                         boolean attachToParent) {
        // Passes parent but does not attach here, so the inflater can build layout params from
        // parent; attaching is done by hand below. If attachToParent is true, parent must be
        // non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_pip_mode_bottom_view,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPipModeBottomViewBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException rather than with the missing-view error.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.layoutKfcTagRiderLibrary;
            View layoutKfcTagRiderLibrary = ViewBindings.findChildViewById(rootView, id);
            // There is no break on this branch. When the tag view is absent, control falls off the
            // end of the labeled block with id still set to R.id.layoutKfcTagRiderLibrary, which
            // gives the same error as a break.
            if (layoutKfcTagRiderLibrary != null) {
                LayoutKfcTagRiderLibraryBinding binding_layoutKfcTagRiderLibrary = LayoutKfcTagRiderLibraryBinding.bind(layoutKfcTagRiderLibrary);

                id = R.id.llArrivalTime;
                // A view found under this id but of another type throws ClassCastException here,
                // not the missing-view error.
                LinearLayout llArrivalTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llArrivalTime == null) {
                    break missingId;
                }

                id = R.id.tvDivider;
                View tvDivider = ViewBindings.findChildViewById(rootView, id);
                if (tvDivider == null) {
                    break missingId;
                }

                id = R.id.tvOrderArrivalTime;
                TextView tvOrderArrivalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvOrderArrivalTime == null) {
                    break missingId;
                }

                id = R.id.tvOrderStatus;
                TextView tvOrderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvOrderStatus == null) {
                    break missingId;
                }

                id = R.id.tvOrderStatusLabel;
                TextView tvOrderStatusLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvOrderStatusLabel == null) {
                    break missingId;
                }

                // Reached only when every lookup succeeded; root is passed twice, as rootView and
                // as clParent.
                return new LayoutPipModeBottomViewBinding((ConstraintLayout) rootView, root, binding_layoutKfcTagRiderLibrary, llArrivalTime, tvDivider,
                        tvOrderArrivalTime, tvOrderStatus, tvOrderStatusLabel);
            }
        }
        // Example: if tvOrderStatus is missing, id still holds R.id.tvOrderStatus, so
        // getResourceName yields its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
