package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.search.CartUpdateCallback;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's answer to a product's details arriving after a tap on its add button: offers
 * the product's add-ons in the add-on sheet, one more than the quantity already in the cart.
 */
public final class CartAddObserver implements Observer<Event<ProductDbDto>> {
    public final SearchItemFragment fragment;
    public final View view;
    public final int position;
    public final CustomizationTable customization;
    public final List cartItems;

    public CartAddObserver(SearchItemFragment fragment, View view, int position,
                           CustomizationTable customization, List cartItems) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
        this.customization = customization;
        this.cartItems = cartItems;
    }

    @Override
    public void onChanged(Event<ProductDbDto> event) {
        fragment.hideProgressDialog();
        if (event == null || event.peekContent() == null || event.isAlreadyHandled()) {
            return;
        }
        ProductDbDto product = event.getData();
        QuantityChange quantityChange = new QuantityChange(CheckoutUtils.INSTANCE.getCartQuantity(cartItems) + 1, true);
        // With a customization its selling price is both the original and the special price.
        float originalPrice = customization == null ? product.getOriginalPrice() : customization.getSellingPrice();
        float specialPrice = customization == null ? product.getSpecialPrice() : customization.getSellingPrice();
        ArrayList addOns = CheckoutUtils.INSTANCE.getAddonBundleOptions(product, customization);
        Dialog sheet = fragment.bottomSheet;
        // A second sheet is not stacked on one that is showing.
        if (sheet == null || !sheet.isShowing()) {
            MenuViewModel2 viewModel = fragment.cartViewModel;
            fragment.bottomSheet = DialogUtils.showAddOnSheet(viewModel.getMakeItMealHeader(),
                    viewModel.getMakeItMealSubheader(), fragment.requireActivity(), addOns,
                    new CartUpdateCallback(fragment, originalPrice, specialPrice, quantityChange, product,
                            customization, cartItems, view));
            viewModel.trackViewedAddOn(product);
        }
    }
}
