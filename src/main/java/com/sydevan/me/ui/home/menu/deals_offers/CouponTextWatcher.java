/*
 * Keeps the coupon entry controls in step with the typed text. After each edit it checks whether
 * the input is empty. Empty input hides the divider line and the clear icon, and disables the
 * apply button. Non-empty input shows them and re-enables the button. It writes straight into the
 * fragment's view fields, so those views must already be set before any text changes.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class CouponTextWatcher implements TextWatcher {
    public final DealsAndOffersFragment fragment;

    public CouponTextWatcher(DealsAndOffersFragment dealsAndOffersFragment) {
        this.fragment = dealsAndOffersFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Emptiness is decided by TextFormatUtils.isEmpty on the string form of the edited text.
        boolean isEmpty = TextFormatUtils.isEmpty(editable.toString());
        DealsAndOffersFragment dealsAndOffersFragment = this.fragment;
        if (isEmpty) {
            dealsAndOffersFragment.vLine.setVisibility(View.GONE);
            dealsAndOffersFragment.tvApply.setEnabled(false);
            // With its background removed, the disabled apply button is left without its rounded
            // styling.
            dealsAndOffersFragment.tvApply.setBackground(null);
            dealsAndOffersFragment.ivClearCouponCode.setVisibility(View.GONE);
            // Returning here keeps the non-empty setup below from running.
            return;
        }
        // Once the user types again, this resets the apply label and clears any earlier
        // invalid-coupon message.
        dealsAndOffersFragment.tvApply.setText(dealsAndOffersFragment.getString(R.string.apply));
        dealsAndOffersFragment.tvCouponInvalid.setText((CharSequence) null);
        dealsAndOffersFragment.vLine.setVisibility(View.VISIBLE);
        dealsAndOffersFragment.tvApply.setEnabled(true);
        dealsAndOffersFragment.tvApply.setBackground(ContextCompat.getDrawable(App.appContext, R.drawable.btn_disabled_rounded_bg));
        dealsAndOffersFragment.ivClearCouponCode.setVisibility(View.VISIBLE);
    }

    /**
     * Only the after-change callback does any work, so the before-change and on-change hooks are
     * left empty.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
