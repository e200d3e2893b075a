/*
 * Reacts to a product arriving for a menu item by opening the add-on bottom sheet, built from that
 * product and the chosen customization. It then logs that the add-on was viewed. The sheet gets a
 * CustomizationCallback that carries the prices, the next quantity, the cart list and the view.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.home.menu.menu.CustomizationCallback;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Event;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.Observer;

public final class ProductSelectionObserver implements Observer {
    public final List cartItems;
    public final CustomizationTable customization;
    public final MenuListFragment fragment;
    public final View view;

    public ProductSelectionObserver(MenuListFragment menuListFragment, View view, int i, CustomizationTable customizationTable, List list) {
        this.fragment = menuListFragment;
        this.view = view;
        this.customization = customizationTable;
        this.cartItems = list;
    }

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        MenuListFragment menuListFragment = this.fragment;
        // Null events, events with no content and events already handled open nothing.
        if (!(event == null || event.peekContent() == null || event.isAlreadyHandled())) {
            ProductDbDto productDbDto = (ProductDbDto) event.getData();
            menuListFragment.getClass();
            // The next quantity is the cart's total plus one; a cart quantity of 2 gives
            // QuantityChange(3, true).
            QuantityChange quantityChange = new QuantityChange(CheckoutUtils.INSTANCE.getCartQuantity(this.cartItems) + 1, true);
            CustomizationTable customizationTable = this.customization;
            // With a customization, both prices become its selling price; without one, the
            // product's original and special prices are used.
            float originalPrice = customizationTable == null ? productDbDto.getOriginalPrice() : customizationTable.getSellingPrice();
            CustomizationTable customizationTable2 = this.customization;
            float specialPrice = customizationTable2 == null ? productDbDto.getSpecialPrice() : customizationTable2.getSellingPrice();
            ArrayList addonBundleOptions = CheckoutUtils.INSTANCE.getAddonBundleOptions(productDbDto, this.customization);
            Dialog dialog = menuListFragment.bottomSheet;
            // Only one sheet at a time: a sheet that is still showing blocks both a new sheet and
            // the view tracking.
            if (dialog == null || !dialog.isShowing()) {
                menuListFragment.bottomSheet = DialogUtils.showAddOnSheet(menuListFragment.menuViewModel.getMakeItMealHeader(), menuListFragment.menuViewModel.getMakeItMealSubheader(), menuListFragment.requireActivity(), addonBundleOptions, new CustomizationCallback(menuListFragment, originalPrice, specialPrice, quantityChange, productDbDto, this.customization, this.cartItems, this.view));
                menuListFragment.menuViewModel.trackViewedAddOn(productDbDto);
            }
        }
        // Runs for every event, including ignored ones: the product's loader ends.
        menuListFragment.hideProgressDialog();
    }
}
