/*
 * Holds everything a saved-card picker needs when a card is chosen: the payment option and
 * methods, the amount, the dialog and its button, the checkbox, the callback and the context.
 * Adapters, saved cards and methods arrive as arrays, so any change other code makes to their
 * contents is visible through these fields.
 */
package com.sydevan.me.util;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.sydevan.me.ui.home.menu.checkout.PaymentMethodCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.savedcards.SavedCard;

public final class CardSelectionListener implements SaveCardsAdapter.SaveCardsListener {
    public final PaymentOption paymentOption;
    public final MethodsData[] methods;
    public final float amount;
    public final PaymentOptionAdapter[] adapters;
    public final AppCompatCheckBox checkBox;
    public final SavedCard[] savedCards;
    /**
     * Declared as the payment listener type while the constructor takes a PaymentMethodCallback,
     * so that class must implement DialogUtils.PaymentListener for the assignment to compile.
     */
    public final DialogUtils.PaymentListener callback;
    public final SaveCardsAdapter[] cardAdapters;
    public final AppCompatButton button;
    /**
     * Stored as a plain Context although the constructor requires a FragmentActivity, so
     * activity-only methods need a cast.
     */
    public final Context context;
    public final BottomSheetDialog dialog;

    public CardSelectionListener(SavedCard[] savedCards, PaymentOption paymentOption, MethodsData[] methods, AppCompatButton button, PaymentOptionAdapter[] adapters, BottomSheetDialog dialog, PaymentMethodCallback callback, AppCompatCheckBox checkBox, FragmentActivity context, float amount, SaveCardsAdapter[] cardAdapters) {
        this.savedCards = savedCards;
        this.paymentOption = paymentOption;
        this.methods = methods;
        this.button = button;
        this.adapters = adapters;
        this.dialog = dialog;
        this.callback = callback;
        this.checkBox = checkBox;
        this.context = context;
        this.amount = amount;
        this.cardAdapters = cardAdapters;
    }
}
