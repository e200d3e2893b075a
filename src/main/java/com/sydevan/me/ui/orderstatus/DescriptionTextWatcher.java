/*
 * After each edit to the rating description field, hides the empty-description hint, restores the
 * field's standard background and has the fragment re-evaluate the send button.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.kfc.qatar.R;

import androidx.core.content.ContextCompat;

public final class DescriptionTextWatcher implements TextWatcher {
    public final OrderStatusFragment fragment;

    public DescriptionTextWatcher(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    /**
     * Only afterTextChanged does anything; this callback and onTextChanged are left empty.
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
        // The error hint disappears on any edit, including deleting all text.
        orderStatusFragment.tvEmptyDes.setVisibility(View.GONE);
        // Replaces whatever background the field had with the rating_desc_bg drawable, taken from
        // the fragment's current context.
        orderStatusFragment.etDescription.setBackground(ContextCompat.getDrawable(orderStatusFragment.getContext(), R.drawable.rating_desc_bg));
        // Runs on every edit, including one that leaves the field empty, so the button state
        // always follows the latest text.
        OrderStatusFragment.updateSendButtonState(orderStatusFragment);
    }
}
