/*
 * Reacts to a product event from the favourites screen by opening an add-on sheet for that product
 * and, depending on the user's choice, adding it to the cart through the fragment's view model.
 * The constructor captures the fragment, an optional customization and the item list, and
 * onChanged reads those fields each time the observed data changes. The open sheet lives in the
 * fragment's bottomSheet field, which onChanged sets and the cancel callback clears, so events
 * that arrive while a sheet is showing open nothing new.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.lifecycle.Observer;

public final class FavoriteProductObserver implements Observer {
  public final MyFavoriteProductFragment fragment;
  public final CustomizationTable customization;
  public final List items;
  public FavoriteProductObserver(MyFavoriteProductFragment fragment, View v, int pid, CustomizationTable customization, List items) {
    this.fragment = fragment;
    this.customization = customization;
    this.items = items;
  }

  @Override
  public final void onChanged(Object before) {
    Event event = (Event) before;
    MyFavoriteProductFragment fragment = this.fragment;
    // Null events, events with no content and already-handled events skip straight to hiding the
    // progress dialog at the end.
    if (event != null && event.peekContent() != null && !event.isAlreadyHandled()) {
      ProductDbDto product = (ProductDbDto) event.getData();
      List items = this.items;
      // The target quantity is one more than the cart quantity of the captured items, computed
      // once here and shared by both sheet callbacks; for example, a cart quantity of 2 gives a
      // change to 3.
      QuantityChange change = new QuantityChange(CheckoutUtils.INSTANCE.getCartQuantity(items) + 1, true);
      CustomizationTable customization = this.customization;
      float originalPrice;
      float specialPrice;
      // a customization overrides the product's own prices
      if (customization == null) {
        originalPrice = product.getOriginalPrice();
        specialPrice = product.getSpecialPrice();
      } else {
        // Both prices take the same selling price, so with a customization the original and
        // special price are equal.
        originalPrice = customization.getSellingPrice();
        specialPrice = customization.getSellingPrice();
      }
      ArrayList list = CheckoutUtils.INSTANCE.getAddonBundleOptions(product, customization);
      Dialog dialog = fragment.bottomSheet;
      // Only one add-on sheet is shown at a time; while one is open, the event is consumed
      // without effect.
      if (dialog == null || !dialog.isShowing()) {
        MenuViewModel2 viewModel = fragment.productViewModel;
        final float price = originalPrice;
        final float offerPrice = specialPrice;
        // The returned sheet is stored on the fragment so the check above sees it on the next
        // event.
        fragment.bottomSheet = DialogUtils.showAddOnSheet(viewModel.getMakeItMealHeader(), viewModel.getMakeItMealSubheader(),
              fragment.requireActivity(), list, new DialogUtils.AddOnSheetListener() {
                @Override
                public void onOptionsChanged(HashMap<String, String> options) {
                  // Choosing options updates the cart with those options, records the proceed
                  // event and tells the fragment's listener the product was added.
                  viewModel.updateCustomizedCart(price, offerPrice, change, product, customization, options);
                  viewModel.trackProceed(product, options);
                  fragment.listener.onProductAddedToCart(product);
                }

                @Override
                public void onAddOnConfirmed() {
                  // Confirming without options turns off the ask-again prompt for this product,
                  // then updates the cart with null options.
                  viewModel.disableAskAgain(product);
                  viewModel.updateCustomizedCart(price, offerPrice, change, product, customization, null);
                  fragment.listener.onProductAddedToCart(product);
                }

                @Override
                public void onAddOnCancelled() {
                  // Only cancelling drops the stored sheet; the other two callbacks leave it set,
                  // so later events rely on isShowing to decide whether to open another.
                  fragment.bottomSheet = null;
                }
              });
        viewModel.trackViewedAddOn(product);
      }
    }
    // Runs on every call, including ignored events and while an earlier sheet is still showing.
    fragment.hideProgressDialog();
  }
}
