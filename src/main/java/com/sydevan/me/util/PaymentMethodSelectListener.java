/*
 * Keeps the payment sheet's selection state consistent when a payment method is picked. The
 * one-element arrays are shared with the sheet's creator, so writes to index 0 here change the
 * selection the sheet reads later. Choosing a method enables continue, records the method, clears
 * any chosen saved card, and sets every saved card's default value to 0 so none is marked as
 * default.
 */
package com.sydevan.me.util;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.sydevan.me.ui.home.menu.checkout.PaymentMethodCallback;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.savedcards.SavedCard;

/**
 * Fired when a payment method is selected. Enables the continue button, stores the method,
 * clears the card selection and resets the default flag of every saved card, refreshing the
 * cards adapter if any card changed.
 */
public final class PaymentMethodSelectListener implements PaymentOptionAdapter.PaymentSelectionListener {
    public final AppCompatButton continueButton;
    public final MethodsData[] selectedMethods;
    public final SavedCard[] selectedCards;
    public final SaveCardsAdapter[] cardsAdapters;
    public final DialogUtils.PaymentListener sheetCallback;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final Context context;
    public final float dimension;
    public final PaymentOptionAdapter[] optionsAdapters;

    public PaymentMethodSelectListener(AppCompatButton continueButton, MethodsData[] selectedMethods,
                                       SavedCard[] selectedCards, SaveCardsAdapter[] cardsAdapters,
                                       PaymentMethodCallback sheetCallback,
                                       com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                                       androidx.fragment.app.FragmentActivity context, float dimension,
                                       PaymentOptionAdapter[] optionsAdapters) {
        this.continueButton = continueButton;
        this.selectedMethods = selectedMethods;
        this.selectedCards = selectedCards;
        this.cardsAdapters = cardsAdapters;
        this.sheetCallback = sheetCallback;
        this.dialog = dialog;
        this.context = context;
        this.dimension = dimension;
        this.optionsAdapters = optionsAdapters;
    }

    public void selectMethod(MethodsData methodsData) {
        continueButton.setEnabled(true);
        selectedMethods[0] = methodsData;
        // Method and card selection are exclusive: storing a method clears the card slot.
        selectedCards[0] = null;

        // The adapter slot may still be empty; then only the button, method and card slots change.
        SaveCardsAdapter adapter = cardsAdapters[0];
        if (adapter != null) {
            boolean flag = false;
            // Example: default values 1, 0, 2 become 0, 0, 0 and the flag turns true; a list
            // already all zeros leaves the flag false.
            for (int i = 0; i < adapter.cards.size(); i++) {
                if (adapter.cards.get(i).getDefaultValue() != 0) {
                    adapter.cards.get(i).setDefaultValue(0);
                    flag = true;
                }
            }
            // Redraws the list only when a value actually changed, avoiding a needless full
            // refresh.
            if (flag) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
