/*
 * Binds the order-tracking widget layout, exposing its RecyclerView as orderTrackingRecyclerView
 * and its LinearLayout root through getRoot. inflate builds the tree, and bind checks the single
 * required child, throwing with that child's resource name if it is absent.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutWidgetOrderTrackingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView orderTrackingRecyclerView;

    private LayoutWidgetOrderTrackingBinding(LinearLayout rootView,
                                             RecyclerView orderTrackingRecyclerView) {
        this.rootView = rootView;
        this.orderTrackingRecyclerView = orderTrackingRecyclerView;
    }

    /**
     * With no parent, the root is neither given container layout params nor attached.
     */
    public static LayoutWidgetOrderTrackingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutWidgetOrderTrackingBinding inflate(LayoutInflater inflater,
                                                           ViewGroup parent,
                                                           boolean attachToParent) {
        // parent is used only for layout params here; attachment depends on attachToParent, and a
        // null parent with true throws at addView.
        View root = inflater.inflate(R.layout.layout_widget_order_tracking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutWidgetOrderTrackingBinding bind(View rootView) {
        // Leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.orderTrackingRecyclerView;
            // A view with this id that is not a RecyclerView throws ClassCastException rather than
            // the missing-view NullPointerException.
            RecyclerView orderTrackingRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (orderTrackingRecyclerView == null) {
                break missingId;
            }

            // The root cast happens after the lookup, so a missing RecyclerView is reported before
            // any wrong root type.
            return new LayoutWidgetOrderTrackingBinding((LinearLayout) rootView,
                    orderTrackingRecyclerView);
        }
        // Only one view is required, so id can only be R.id.orderTrackingRecyclerView here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
