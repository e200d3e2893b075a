/*
 * Handles the two buttons of the dialog shown when a coupon could not be applied. Cancel drops the
 * coupon and reloads the cart, and confirm tries the remembered deal again. Both paths clear the
 * fragment's dialog reference and log the choice under a different label.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.model.promotions.Deal;

public final class CartCheckoutCallback implements DialogUtils.DialogActionListener {
    public final CartFragment cartFragment;

    public CartCheckoutCallback(CartFragment cartFragment2) {
        this.cartFragment = cartFragment2;
    }

    @Override
    public final void onCancel() {
        CartFragment cartFragment2 = this.cartFragment;
        // Marks the cart as loaded before the reload; confirm sets this flag false instead.
        cartFragment2.hasLoadedCart = true;
        cartFragment2.clearCouponAndReload();
        cartFragment2.couponNotAppliedDialog = null;
        CartViewModel cartViewModel = cartFragment2.cartViewModel;
        String str = cartFragment2.couponCode;
        // getClass only forces a null check on the view model, because the tracking call is
        // static.
        cartViewModel.getClass();
        CartViewModel.trackInvalidCoupon(str, "ClickonProceed");
    }

    @Override
    public final void onConfirm() {
        CartFragment cartFragment2 = this.cartFragment;
        cartFragment2.hasLoadedCart = false;
        Deal deal = cartFragment2.appliedDeal;
        // With no remembered deal there is nothing to reapply, so the user is told that no coupon
        // code exists.
        if (deal != null) {
            cartFragment2.host.applyDeal(deal);
        } else {
            cartFragment2.showMessage(cartFragment2.getString(R.string.no_coupon_code_exist));
        }
        cartFragment2.couponNotAppliedDialog = null;
        CartViewModel cartViewModel = cartFragment2.cartViewModel;
        String str = cartFragment2.couponCode;
        cartViewModel.getClass();
        CartViewModel.trackInvalidCoupon(str, "ClickonReviewCart");
    }
}
