/*
 * Wraps a layout whose root is itself a TextView, so the binding holds only that root and does no
 * child lookups. inflate creates the view and bind casts it, rejecting null first.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutTipCardNormalBinding implements ViewBinding {
    private final TextView rootView;

    private LayoutTipCardNormalBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public static LayoutTipCardNormalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTipCardNormalBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_tip_card_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTipCardNormalBinding bind(View rootView) {
        // An explicit check is needed because there is no child lookup to catch a null root; the
        // exception message is just "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TextView throws ClassCastException here.
        return new LayoutTipCardNormalBinding((TextView) rootView);
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }
}
