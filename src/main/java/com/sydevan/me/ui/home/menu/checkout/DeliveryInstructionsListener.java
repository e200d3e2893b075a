package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.SavedAddress;

import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;

import java.util.regex.Pattern;

import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * Listener that applies the delivery instructions entered by the user.
 */
public final class DeliveryInstructionsListener implements DialogUtils.OrderListener {
    public final CheckOutFragment fragment;

    public DeliveryInstructionsListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clearing the sheet reference first lets a new instructions sheet be opened afterwards.
     */
    @Override
    public void applyDeliveryInstructions(final String instructions) {
        fragment.bottomSheetDialog = null;
        fragment.cartStore.setDeliveryInstructions(instructions);
        if (fragment.selectedStore != null) {
            fragment.selectedStore.setDeliveryInstructions(instructions);
        }
        // The saved place keeps the entry too: the checkout's refresh (populateSavedAddress) reads the table from it.
        SavedAddress saved = PrefManager.getInstance().getSavedAddress();
        if (saved != null && saved.getStore() != null) {
            saved.getStore().setDeliveryInstructions(instructions);
            PrefManager.getInstance().saveAddress(saved);
        }
        // Only an all-digit entry becomes the payment type flag, e.g. "12" gives 12; anything
        // else, or empty, gives 0. Very long digit strings that overflow int also give 0.
        int number = 0;
        if (!TextFormatUtils.isEmpty(instructions) && instructions != null
                && Pattern.compile("[0-9]+").matcher(instructions).matches()) {
            try {
                number = Integer.parseInt(instructions);
            } catch (NumberFormatException e) {
                number = 0;
            }
        }
        fragment.paymentTypeFlag = number;
        // An empty entry falls back to the table number prompt text.
        if (TextFormatUtils.isEmpty(fragment.cartStore.getDeliveryInstructions())) {
            fragment.tvDeliveryInstruction.setText(fragment.getString(R.string.your_table_number));
        } else {
            fragment.tvDeliveryInstruction.setText(fragment.cartStore.getDeliveryInstructions());
        }


        // Shown only when the store has instructions and a dine-in table object whose enabled flag
        // is not 0.
        if (fragment.selectedStore != null && !TextFormatUtils.isEmpty(
                fragment.selectedStore.getDeliveryInstructions()) && fragment.selectedStore.getDineInTableNoObj() != null && !(fragment.selectedStore.getDineInTableNoObj() != null && fragment.selectedStore.getDineInTableNoObj().getEnabled() == 0)) {
            fragment.clDeliveryInstructions.setVisibility(View.VISIBLE);
        } else {
            fragment.clDeliveryInstructions.setVisibility(View.GONE);
        }
    }
}
