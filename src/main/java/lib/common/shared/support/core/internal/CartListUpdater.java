/*
 * Builds the full cart screen list from the latest cart data and hands it to the cart adapter when
 * run. run clones the cart item rows, optionally clearing their discount ribbons against the
 * deal's category conditions. It then appends the other rows in a fixed order: free items,
 * instructions, one go-green widget, add-ons, a progressive coupon, explore menu, apply coupon,
 * billing and a loyalty earn banner. Every input is taken from the constructor except the
 * instruction model, which is re-read from the cart fragment's view model when the adapter's
 * fragment is a CartFragment.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.ApplyCoupon;
import com.sydevan.me.data.model.ExploreMenu;
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponCartData;
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.sydevan.me.ui.home.menu.cart.CartAdapter;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.cart.CartBilling;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.GoGreenConfig;
import com.torlevex.api.model.promotions.CategoryCondition;

import java.util.ArrayList;
import java.util.List;

public final class CartListUpdater implements Runnable {
    public final AddOnsCartItem addOns;
    public final AddInstructionModel instructionModel;
    public final CartAdapter cartFragment;
    public final List cartItems;
    public final FreeItems freeItems;
    public final OptionalGoGreenConfig goGreenOptional;
    public final GoGreenConfig goGreen;
    public final ProgressiveCouponResponse progressiveCoupon;
    public final LoyaltyPotentialEarningResponse loyaltyEarning;
    /**
     * Gates both the loyalty flag passed to the progressive coupon row and the loyalty earn banner
     * at the end of the list.
     */
    public final boolean showLoyalty;
    public final CartValidationResModel validation;

    /**
     * Stores the references as given; the cart list is not copied here, so its contents are read
     * only when run executes.
     */
    public CartListUpdater(CartAdapter cartAdapter, List cartItems, CartValidationResModel cartValidationResModel, FreeItems freeItems, AddInstructionModel addInstructionModel, OptionalGoGreenConfig optionalGoGreenConfig, GoGreenConfig goGreenConfig, AddOnsCartItem addOnsCartItem, ProgressiveCouponResponse progressiveCouponResponse, boolean showLoyalty, LoyaltyPotentialEarningResponse loyaltyPotentialEarningResponse) {
        this.cartFragment = cartAdapter;
        this.cartItems = cartItems;
        this.validation = cartValidationResModel;
        this.freeItems = freeItems;
        this.instructionModel = addInstructionModel;
        this.goGreenOptional = optionalGoGreenConfig;
        this.goGreen = goGreenConfig;
        this.addOns = addOnsCartItem;
        this.progressiveCoupon = progressiveCouponResponse;
        this.showLoyalty = showLoyalty;
        this.loyaltyEarning = loyaltyPotentialEarningResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CartAdapter cartAdapter = this.cartFragment;
        List list = this.cartItems;
        CartValidationResModel cartValidationResModel = this.validation;
        FreeItems freeItems = this.freeItems;
        AddInstructionModel addInstructionModel = this.instructionModel;
        // The instructions as they are now: the user may have edited them (Done, a chip) in the
        // second since this update was posted, and the older model would bring the row back.
        if (cartAdapter.fragment instanceof CartFragment) {
            addInstructionModel = ((CartFragment) cartAdapter.fragment).cartViewModel.addInstructionModel;
        }
        OptionalGoGreenConfig optionalGoGreenConfig = this.goGreenOptional;
        GoGreenConfig goGreenConfig = this.goGreen;
        AddOnsCartItem addOnsCartItem = this.addOns;
        ProgressiveCouponResponse progressiveCouponResponse = this.progressiveCoupon;
        boolean showLoyalty = this.showLoyalty;

        // With no cart list nothing is submitted, so the adapter keeps whatever list it already
        // shows.
        if (list == null) return;

        // Stays null unless the deal has at least one condition; null sends the cart items through
        // the plain cloning loop below instead.
        ArrayList updatedList = null;

        if (cartValidationResModel != null) {
            if (cartValidationResModel.getDeal() != null &&
                    cartValidationResModel.getDeal().getCondition() != null &&
                    cartValidationResModel.getDeal().getCondition().size() > 0) {

                updatedList = new ArrayList<>();
                // Starts true and is cleared by any item that keeps the ribbons. Example: with a
                // "!=" condition whose value contains "5", an item of category 5 sets this to
                // false and every ribbon is kept; if no item's category appears, every ribbon is
                // switched off.
                boolean deactivateRibbon = true;

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof CartTable) {
                        // Only the first condition with a known operator is checked for each item
                        for (CategoryCondition condition : cartValidationResModel.getDeal().getCondition()) {
                            if (condition.getOperator().equals("!=")) {
                                // Checks whether the condition's value contains the item's
                                // category id as text; cloneCartItemInto is called for the item
                                // whether or not it matches.
                                boolean match = condition.getValue().contains(String.valueOf(((CartTable) list.get(i)).getCatId()));
                                CartAdapter.cloneCartItemInto(i, list, updatedList);
                                if (match) deactivateRibbon = false;
                                break;
                            } else if (condition.getOperator().equals("==")) {
                                boolean match = condition.getValue().contains(String.valueOf(((CartTable) list.get(i)).getCatId()));
                                CartAdapter.cloneCartItemInto(i, list, updatedList);
                                // For "==" the test is reversed: an item whose category id is
                                // absent from the value keeps the ribbons on.
                                if (!match) deactivateRibbon = false;
                                break;
                            }
                        }
                    }
                }

                if (deactivateRibbon) {
                    for (int i = 0; i < updatedList.size(); i++) {
                        ((CartTable) updatedList.get(i)).setDiscountRibbon(false);
                    }
                }
            }
        }

        ArrayList finalList = new ArrayList<>();

        if (updatedList != null) {
            finalList.addAll(updatedList);
        } else {
            // Every element is cast to CartTable and cloned; an element whose clone throws
            // CloneNotSupportedException is silently left out of the list.
            for (int i = 0; i < list.size(); i++) {
                try {
                    finalList.add((CartTable) ((CartTable) list.get(i)).clone());
                } catch (CloneNotSupportedException ignored) {}
            }
        }

        if (freeItems != null && freeItems.getFreeItemDbDtoList() != null && freeItems.getFreeItemDbDtoList().size() > 0) {
            finalList.add(freeItems);
        }
        if (addInstructionModel != null) {
            finalList.add(addInstructionModel);
        }
        // At most one go-green row is added, and the optional config wins: if it is null or its
        // flag is not 1, the plain config is used when its own flag is 1.
        if (optionalGoGreenConfig != null && optionalGoGreenConfig.getGoGreenWidgetEnable() == 1) {
            finalList.add(optionalGoGreenConfig);
        } else if (goGreenConfig != null && goGreenConfig.getGoGreenWidgetEnable() == 1) {
            finalList.add(goGreenConfig);
        }
        if (addOnsCartItem != null && addOnsCartItem.getAddOns() != null && addOnsCartItem.getAddOns().size() > 0) {
            finalList.add(addOnsCartItem);
        }

        if (cartValidationResModel != null && cartValidationResModel.isProgressiveWidget()) {
            cartValidationResModel.getAmounts();

            if (progressiveCouponResponse != null &&
                    progressiveCouponResponse.getPromoList() != null &&
                    !progressiveCouponResponse.getPromoList().isEmpty() &&
                    progressiveCouponResponse.getPromoList() != null &&
                    progressiveCouponResponse.getParentPromo() != null &&
                    !progressiveCouponResponse.getPromoList().isEmpty()) {
                // The adapter's loyalty flag is set only on this path, before the coupon row that
                // reads it is built; when the widget is skipped, the flag keeps its previous
                // value.
                cartAdapter.loyaltyEnabled = showLoyalty;
                finalList.add(new ProgressiveCouponCartData(progressiveCouponResponse, cartAdapter.loyaltyEnabled));
            }
        }

        finalList.add(new ExploreMenu());
        finalList.add(new ApplyCoupon());

        if (cartValidationResModel != null) {
            // Billing combines the validation amounts and VAT with the adapter's current
            // cartTotal, and is left out entirely when there is no validation response.
            finalList.add(new CartBilling(cartValidationResModel.getAmounts(), cartAdapter.cartTotal, cartValidationResModel.getVat()));
        }

        if (showLoyalty && this.loyaltyEarning != null && this.loyaltyEarning.isStoreEnabled() && this.loyaltyEarning.getShowEstimates() && this.loyaltyEarning.getEarnEstimates() > 0.0f) {
            // The estimate is cut to an int for the banner, so 12.9 shows as 12; an estimate of 0
            // or less adds no banner.
            finalList.add(new LoyaltyEarnBanner(this.loyaltyEarning.getEarnEstimates().intValue(), this.loyaltyEarning.getPopUpDesc()));
        }

        // The assembled list replaces the adapter's contents in one call.
        cartAdapter.submitList(finalList);
    }
}
