/*
 * Routes debounced clicks on the back view to the fragment's onViewClicked. That one handler also
 * serves the select, WhatsApp and country views.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackClickListener extends DebouncingOnClickListener {
    public final  AddNumberFragment target;

    public BackClickListener(AddNumberFragment addNumberFragment) {
        this.target = addNumberFragment;
    }

    @Override
    public final  void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
