/*
 * Binds the top-banner tip card by keeping only its LinearLayoutCompat root. No child fields are
 * exposed, so callers work on getRoot() directly. inflate delegates to bind, which rejects a null
 * root and casts any other.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutTipCardWithTopBannerBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    private LayoutTipCardWithTopBannerBinding(LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    public static LayoutTipCardWithTopBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTipCardWithTopBannerBinding inflate(LayoutInflater inflater,
                                                            ViewGroup parent,
                                                            boolean attachToParent) {
        // Inflated with parent for layout params but attached only when attachToParent is true;
        // with true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_tip_card_with_top_banner,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTipCardWithTopBannerBinding bind(View rootView) {
        // With no required children there is no missing-id path, so null is the only input
        // rejected before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayoutCompat throws ClassCastException.
        return new LayoutTipCardWithTopBannerBinding((LinearLayoutCompat) rootView);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
