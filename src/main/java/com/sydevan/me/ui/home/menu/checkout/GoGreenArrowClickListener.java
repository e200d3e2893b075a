package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;

/**
 * Click listener for go green label down arrow to expand or collapse the go green options.
 */
public final class GoGreenArrowClickListener implements View.OnClickListener {
    public final CheckOutFragment fragment;

    public GoGreenArrowClickListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A rotation above 0 means expanded; the arrow turns back and the options hide, else they
        // show.
        if (fragment.ivDownArrow.getRotation() > 0) {
            fragment.ivDownArrow.animate().setDuration(500).rotation(0);
            fragment.flGoGreen.setVisibility(View.GONE);
        } else {
            fragment.ivDownArrow.animate().setDuration(500).rotation(180);
            fragment.flGoGreen.setVisibility(View.VISIBLE);
        }
    }
}
