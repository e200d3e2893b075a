/*
 * Binds the tip thank-you layout, whose root is a LinearLayoutCompat, to two typed TextView
 * fields, tvRiderName and tvTipInstruction. inflate produces the tree and hands it to bind. bind
 * resolves tvRiderName and then tvTipInstruction, and builds the binding only when both exist.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutThankRiderByGivingTipBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final TextView tvRiderName;

    public final TextView tvTipInstruction;

    private LayoutThankRiderByGivingTipBinding(LinearLayoutCompat rootView,
                                               TextView tvRiderName, TextView tvTipInstruction) {
        this.rootView = rootView;
        this.tvRiderName = tvRiderName;
        this.tvTipInstruction = tvTipInstruction;
    }

    /**
     * Convenience overload with no parent and no attachment, so the caller must add getRoot() to a
     * container itself.
     */
    public static LayoutThankRiderByGivingTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutThankRiderByGivingTipBinding inflate(LayoutInflater inflater,
                                                             ViewGroup parent,
                                                             boolean attachToParent) {
        // Layout params come from parent, but the root is attached only by the addView branch
        // below.
        View root = inflater.inflate(R.layout.layout_thank_rider_by_giving_tip,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutThankRiderByGivingTipBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.tvRiderName;
            // Example: a layout that holds tvTipInstruction but not tvRiderName leaves the block
            // here, and the NullPointerException message carries tvRiderName's resource name.
            TextView tvRiderName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRiderName == null) {
                break missingId;
            }

            id = R.id.tvTipInstruction;
            TextView tvTipInstruction = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTipInstruction == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat only now, so a root of another type passes
            // the lookups and then throws ClassCastException.
            return new LayoutThankRiderByGivingTipBinding((LinearLayoutCompat) rootView,
                    tvRiderName, tvTipInstruction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
