/*
 * Handles the confirm tap on a free-item bottom sheet. It closes the sheet, turns the first
 * product into a discounted item in the chosen category, and adds one of it to the cart through
 * the cart fragment's view model. It then logs the add to two analytics trackers.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.util.DialogUtils;
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents;
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.promotions.Deal;

public final class AddToCartClickListener implements View.OnClickListener {
    /**
     * Declared as the listener interface but always cast to FreeItemConfirmation, the only type
     * the constructor accepts.
     */
    public final DialogUtils.ConfirmListener categoryHolder;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final Deal deal;
    /**
     * Only element 0 is read or changed, so the array must hold at least one product.
     */
    public final ProductDbDto[] products;

    public AddToCartClickListener(com.google.android.material.bottomsheet.BottomSheetDialog bVar, FreeItemConfirmation confirmation, ProductDbDto[] productDbDtoArr, Deal deal) {
        this.dialog = bVar;
        this.categoryHolder = confirmation;
        this.products = productDbDtoArr;
        this.deal = deal;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        this.dialog.cancel();
        ((FreeItemConfirmation) this.categoryHolder).handled[0] = true;
        this.products[0].setCatId(((FreeItemConfirmation) this.categoryHolder).categoryId);
        if (!(this.products[0].getCategories() == null || this.products[0].getCategories().size() <= 0)) {
            ProductDbDto productDbDto = this.products[0];
            // Keeps the category list in step with the new catId by overwriting its first entry; a
            // null or empty list is left alone.
            productDbDto.getCategories().set(0, ((FreeItemConfirmation) this.categoryHolder).categoryId);
        }
        this.products[0].setIsDiscountItem(1);
        CartFragment cartFragment = ((FreeItemConfirmation) this.categoryHolder).fragment;
        CartValidationResModel cartValidation = cartFragment.cartValidation;
        // Loyalty status is 0 when there is no validation or discount deal; otherwise the same
        // status is also stored as the view model's pendingCount.
        if (cartValidation == null || cartValidation.getDiscountDeal() == null) {
            i = 0;
        } else {
            i = cartFragment.cartValidation.getDiscountDeal().getLoyaltyStatus();
            cartFragment.cartViewModel.pendingCount = cartFragment.cartValidation.getDiscountDeal().getLoyaltyStatus();
        }
        this.products[0].getOriginalPrice();
        this.products[0].getSpecialPrice();
        cartFragment.cartViewModel.appDataSource.addItemToCart(this.products[0].getOriginalPrice(), this.products[0], new QuantityChange(1, true), null, null, 1, cartFragment.appliedDeal.getDiscountAmount().floatValue(), i);
        cartFragment.cartViewModel.appDataSource.localSource.cartStore.getClass();
        FirebaseLoyaltyEvents firebaseLoyaltyEvents = FirebaseLoyaltyEvents.INSTANCE;
        firebaseLoyaltyEvents.loyaltyFreeRewardsItemClicked("AddToCart");
        LoyaltyTreasureDataEvents loyaltyTreasureDataEvents = LoyaltyTreasureDataEvents.INSTANCE;
        Deal deal2 = this.deal;
        loyaltyTreasureDataEvents.trackLoyaltyClickedCartEvent("AddToCart", deal2.getCouponCode(), deal2.getRuleNameEn());
    }
}
