/*
 * Routes debounced clicks on the select button to the fragment's onViewClicked. That one handler
 * also serves the WhatsApp, back and country views.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SelectClickListener extends DebouncingOnClickListener {
    public final  AddNumberFragment target;

    public SelectClickListener(AddNumberFragment addNumberFragment) {
        this.target = addNumberFragment;
    }

    @Override
    public final  void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
