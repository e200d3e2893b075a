/*
 * Exposes the tracking refresh layout's two TextViews, bottomMessageView and topMessageView, under
 * a LinearLayout root. inflate hands the new tree to bind. bind resolves both ids and constructs
 * the binding, or throws on the first id with no match.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutTrackingRefreshViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView bottomMessageView;

    public final TextView topMessageView;

    private LayoutTrackingRefreshViewBinding(LinearLayout rootView,
                                             TextView bottomMessageView, TextView topMessageView) {
        this.rootView = rootView;
        this.bottomMessageView = bottomMessageView;
        this.topMessageView = topMessageView;
    }

    /**
     * No parent is given, so the inflated root has no container layout params and is not attached.
     */
    public static LayoutTrackingRefreshViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTrackingRefreshViewBinding inflate(LayoutInflater inflater,
                                                           ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflated with parent for layout params but never attached by the inflater; only the
        // branch below adds it.
        View root = inflater.inflate(R.layout.layout_tracking_refresh_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTrackingRefreshViewBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // bottomMessageView is looked up before topMessageView, so if both are missing the
            // error names bottomMessageView.
            id = R.id.bottomMessageView;
            TextView bottomMessageView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bottomMessageView == null) {
                break missingId;
            }

            id = R.id.topMessageView;
            TextView topMessageView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (topMessageView == null) {
                break missingId;
            }

            // The argument order, bottom then top, must match the constructor's parameters.
            // Because both are TextView, swapping them would compile and bind each field to the
            // other view.
            return new LayoutTrackingRefreshViewBinding((LinearLayout) rootView, bottomMessageView,
                    topMessageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
