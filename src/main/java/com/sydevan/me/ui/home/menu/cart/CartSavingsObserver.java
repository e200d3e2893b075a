/*
 * Updates the CartFragment's saved-amount label from a savings event: a positive amount is
 * formatted into the you_saved string together with the store id, and once the cart validation
 * holds items the label's visibility and the add-to-cart layout follow a preference flag.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.widget.TextView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.cartModel.CartValidationResModel;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.HomeDataRepository;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class CartSavingsObserver implements Observer {
    public final CartFragment cartFragment;

    public CartSavingsObserver(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onChanged(Object value) {
        Event<Float> event = (Event<Float>) value;
        CartFragment cartFragment = this.cartFragment;
        if (event != null && !event.isAlreadyHandled()) {
            Float data = event.getData();
            // A zero or negative amount leaves the previous text in place; the formatted value and
            // store id fill the string's placeholders in that order.
            if (data > 0) {
                TextView textView = cartFragment.tvSaved;
                AppResources.LocalizationHelper localizationHelper = AppResources.localizationHelper;
                textView.setText(String.format(localizationHelper.getInstance(App.appContext).getString(R.string.you_saved), TextFormatUtils.formatDecimal(data), HomeDataRepository.getStoreId()));
            }
            CartValidationResModel cartValidationResModel = cartFragment.cartValidation;
            // Visibility is only touched when the stored validation has at least one item;
            // otherwise the label keeps its current state.
            if (cartValidationResModel != null && cartValidationResModel.getItems() != null && cartFragment.cartValidation.getItems().size() > 0) {
                // The savings label is only shown when the preference flag is set to 1
                cartFragment.tvSaved.setVisibility(PrefManager.getInstance().getShowSavedAmount() == 1 ? 0 : 8);
                // The layout flag is the inverse of the label rule: flag 1 shows the label and
                // passes false, any other value hides it and passes true.
                cartFragment.setAddToCartLayout(PrefManager.getInstance().getShowSavedAmount() != 1);
            }
        }
    }
}
