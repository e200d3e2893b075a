/*
 * Mirrors the rating description watcher for the failed-order form. After each edit to that field
 * it hides the failed-form empty hint, restores the standard background and has the fragment
 * re-evaluate the failed-form send button.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.kfc.qatar.R;

import androidx.core.content.ContextCompat;

public final class FailedDescriptionTextWatcher implements TextWatcher {
    public final OrderStatusFragment fragment;

    public FailedDescriptionTextWatcher(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    /**
     * Only afterTextChanged does anything; the two earlier callbacks are left empty.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        OrderStatusFragment orderStatusFragment = this.fragment;
        // Any edit, including clearing the field, hides the error hint.
        orderStatusFragment.tvEmptyDesFailed.setVisibility(View.GONE);
        // The background is reset on every edit, so whatever drawable the fragment set earlier is
        // replaced by rating_desc_bg.
        orderStatusFragment.etDescriptionFailed.setBackground(ContextCompat.getDrawable(orderStatusFragment.getContext(), R.drawable.rating_desc_bg));
        OrderStatusFragment.updateSendFailedButtonState(orderStatusFragment);
    }
}
