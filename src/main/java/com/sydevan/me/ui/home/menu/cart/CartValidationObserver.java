/*
 * Handles cart validation results for the CartFragment. Each result polls one entry from
 * pendingRequests; if entries remain, the result is dropped and the cart refreshed, otherwise it
 * drives the rest: potential earnings, an upsell fetch zipping a price call with a product call,
 * the place-order button, coupon analytics, sorting the coupon into valid, invalid or none, a
 * checkout data refresh, an optional discount-category load, forwarding to an open checkout
 * screen, a one-time background task and progressive coupon sync. Steps after onCartValidated read
 * cartFragment.cartValidation rather than the event's response.
 */
package com.sydevan.me.ui.home.menu.cart;

import androidx.fragment.app.Fragment;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.progressive_coupon.ProgressiveCouponViewModel;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.search.SearchResponse;
import com.torlevex.api.repo.DPODAdpRepo;
import com.torlevex.api.repo.MenuADPRepo;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import java.util.List;

import lib.common.shared.support.core.internal.ActionDispatcher;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.CartViewModel;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutManager;
import io.reactivex.Completable;
import io.reactivex.functions.BiFunction;
import com.torlevex.api.model.dpod.MenuPriceModelListWithProducts;
import lib.common.shared.support.core.internal.CompositeCallback;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CountryListProvider;
import lib.common.shared.support.core.internal.ErrorConsumer;
import lib.common.shared.support.core.internal.MenuViewModel2;
import androidx.lifecycle.MutableLiveData;
import lib.common.shared.support.core.internal.ObserverCallback;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import lib.common.shared.support.core.internal.TextFormatUtils;


public final class CartValidationObserver implements Observer {
    public final CartFragment cartFragment;

    public CartValidationObserver(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onChanged(Object value) {
        Event<CartValidationResModel> validationEvent = (Event<CartValidationResModel>) value;
        CartFragment cartFragment = this.cartFragment;
        if (cartFragment.isAdded() && validationEvent != null && !validationEvent.isAlreadyHandled()) {
            CartValidationResModel response = validationEvent.getData();
            // Each queued request is answered by one result; with two queued, the first result
            // polls one, still sees one left, and takes the discard path below.
            cartFragment.pendingRequests.poll();
            // A newer validation request is queued, so this result is discarded and the cart fetched again
            if (cartFragment.pendingRequests.size() > 0) {
                cartFragment.pendingRequests.clear();
                if (cartFragment.isFirstLoad) {
                    cartFragment.showProgressDialog();
                }
                cartFragment.refreshCart();
            } else {
                cartFragment.fetchPotentialEarning(response, cartFragment.cartTables);
                CartViewModel cartViewModel = cartFragment.cartViewModel;
                List<CartTable> cartItems = cartFragment.cartTables;
                cartViewModel.getClass();
                // repoResponse is observed even when the upsell fetch is skipped, in which case it
                // never receives a value.
                MutableLiveData repoResponse = new MutableLiveData<>();
                CheckoutManager checkoutManager = cartViewModel.appDataSource;
                PriceConfigModel priceConfig = checkoutManager.getContext().prefManager.getPriceConfig();
                ConfigSyncManager configSyncManager = checkoutManager.getContext();
                // The category id falls back to 8 when the preference is absent; a stored 0 or a
                // missing price config skips the upsell fetch.
                int upsellCategoryId = configSyncManager.prefManager.preferences.getInt("UPSELL_CATEGORY_ID", 8);
                if (priceConfig != null && upsellCategoryId != 0) {
                    Observable<Result<List<MenuPriceModel>>> upSellCategoryPrice = new DPODAdpRepo(configSyncManager.adpDataManager).hitMenuPriceApi(priceConfig.getPriceConfig(), upsellCategoryId);
                    Observable<Result<SearchResponse>> upSellCategoryItems = new MenuADPRepo(configSyncManager.adpDataManager).getUpsellProducts("KFC", PrefManager.getLocaleCode().toUpperCase(), PrefManager.getLanguage(), "app", checkoutManager.getMenuConfigId(), checkoutManager.getAddressTypeLabel(PrefManager.getInstance().getSavedAddress()), "v20");
                    // zip waits for both calls, each run on the io scheduler, pairs their Results
                    // into MenuPriceModelListWithProducts and hands the pair to
                    // UpsellResultCallback with repoResponse and the cart rows.
                    Observable.zip(upSellCategoryPrice.subscribeOn(Schedulers.io()), upSellCategoryItems.subscribeOn(Schedulers.io()),
                            (BiFunction<Result<List<MenuPriceModel>>, Result<SearchResponse>, MenuPriceModelListWithProducts>) MenuPriceModelListWithProducts::new)
                            .subscribe(new UpsellResultCallback(repoResponse, cartItems));
                }
                // A new observer bound to the view lifecycle is registered for every result that
                // reaches this branch.
                repoResponse.observe(cartFragment.getViewLifecycleOwner(), new ObserverCallback(cartFragment, 0));
                if (cartFragment.isFirstLoad) {
                    cartFragment.showPlaceOrderButton();
                    cartFragment.hideProgressDialog();
                }
                cartFragment.onCartValidated(false, response);
                cartFragment.updateMinOrderMessage();
                if (!TextFormatUtils.isEmpty(cartFragment.couponCode)) {
                    // -1 means no coupon was picked from a list; resetting it after tracking
                    // reports each pick once.
                    if (cartFragment.pendingCategoryId != -1) {
                        CartViewModel cartViewModel2 = cartFragment.cartViewModel;
                        CartValidationResModel cartValidationResModel = cartFragment.cartValidation;
                        String couponStatus = response.getCouponApplied() == 1 ? "valid" : "invalid";
                        CheckoutManager couponCheckoutManager = cartViewModel2.appDataSource;
                        SavedAddress address = couponCheckoutManager.getContext().prefManager.getSavedAddress();
                        String channel = couponCheckoutManager.getContext().prefManager.getTrackingChannel();
                        String origin = couponCheckoutManager.getContext().prefManager.getTrackingOrigin();
                        AnalyticsTracker3.trackCouponApply(origin, cartValidationResModel, cartFragment.pendingCategoryId, "Cart", channel, address, cartFragment.couponCode, "clicked_from_list", couponStatus);
                        AnalyticsTracker instance = AnalyticsTracker.INSTANCE;
                        instance.trackCouponApply("clicked_from_list", origin, cartFragment.couponCode, channel, cartFragment.pendingCategoryId, cartValidationResModel, "Cart");
                        cartFragment.pendingCategoryId = -1;
                    }
                    // The coupon result is tracked for every validation while a coupon code is
                    // set, list pick or not.
                    cartFragment.cartViewModel.trackCouponResult("Cart", cartFragment.couponCode, response.getCouponApplied() == 1 ? "valid" : "invalid", cartFragment.appliedDeal);
                }
                // hasLoadedCart asks for the view-cart click to be replayed once validation
                // succeeds; it is cleared first so the click fires once.
                if (cartFragment.hasLoadedCart) {
                    cartFragment.hasLoadedCart = false;
                    cartFragment.clViewCart.performClick();
                }
                MenuViewModel2 menuViewModel2 = cartFragment.savedAddressViewModel;
                if (menuViewModel2 != null) {
                    menuViewModel2.setFirstLoad(true);
                }
                // Classification needs a code and a stored validation: couponApplied 1 is valid,
                // otherwise a stored deal with the surprise flag 1 is a surprise invalid,
                // otherwise invalid; no code resets pendingCount to 0.
                CartConstants.CouponValidationEnum couponValidationType = CartConstants.CouponValidationEnum.NO_COUPON;
                if (!TextFormatUtils.isEmpty(cartFragment.couponCode) && cartFragment.cartValidation != null) {
                    Deal appliedCoupon = PrefManager.getInstance().getAppliedDeal();
                    if (cartFragment.cartValidation.getCouponApplied() == 1) {
                        couponValidationType = CartConstants.CouponValidationEnum.VALID_COUPON;
                    } else if (appliedCoupon != null && appliedCoupon.getIsSupriseCoupon() == 1) {
                        couponValidationType = CartConstants.CouponValidationEnum.SURPRISE_INVLID_COUPON;
                    } else {
                        couponValidationType = CartConstants.CouponValidationEnum.INVALID_COUPON;
                    }
                    if (cartFragment.cartValidation.getDeal() != null) {
                        cartFragment.cartViewModel.pendingCount = cartFragment.cartValidation.getDeal().getLoyaltyStatus();
                    }
                } else {
                    cartFragment.cartViewModel.pendingCount = 0;
                    couponValidationType = CartConstants.CouponValidationEnum.NO_COUPON;
                }
                // Invalid coupons drop the free item selection, and the adapter is redrawn without
                // free items.
                if (couponValidationType == CartConstants.CouponValidationEnum.INVALID_COUPON || couponValidationType == CartConstants.CouponValidationEnum.SURPRISE_INVLID_COUPON) {
                    cartFragment.selectedFreeItems = null;
                    cartFragment.cartAdapter.applyCartUpdate(cartFragment.cartTables, cartFragment.addOnsItem, cartFragment.couponCode, cartFragment.cartValidation, null, cartFragment.cartViewModel.addInstructionModel, cartFragment.goGreenConfig, cartFragment.optionalGoGreenConfig, cartFragment.loyaltyViewModel.isLoyaltyUser(), cartFragment.potentialEarning, cartFragment.progressiveCouponViewModel.response);
                }
                // couponCode must be non-null here; an empty code refreshes checkout data, and a
                // set but unapplied code with a discount deal refreshes it and may load the
                // discount category.
                if (cartFragment.couponCode.equals("")) {
                    cartFragment.cartViewModel.appDataSource.refreshCheckoutData();
                } else if (cartFragment.cartValidation != null && cartFragment.cartValidation.getDiscountDeal() != null && cartFragment.cartValidation.getCouponApplied() == 0) {
                    cartFragment.cartViewModel.appDataSource.refreshCheckoutData();
                    if (!cartFragment.hasDiscountItem() && cartFragment.cartValidation.getDiscounItemFailure() == 1) {
                        CartValidationResModel model = cartFragment.cartValidation;
                        CartViewModel cartViewModel3 = cartFragment.cartViewModel;
                        List<CartTable> carttable = cartFragment.cartTables;
                        cartViewModel3.appDataSource.getClass();
                        // Only an error code of -1 from getSubCategoryErrorCode, with no discount
                        // item in the cart and the failure flag at 1, shows progress and loads the
                        // deal's category.
                        if (CheckoutManager.getSubCategoryErrorCode(model, carttable) == -1) {
                            cartFragment.showProgressDialog();
                            cartFragment.loadDiscountCategory(cartFragment.cartValidation.getDiscountDeal().getCategoryId());
                        }
                    }
                }
                if (cartFragment.getActivity() != null) {
                    Fragment fragment = cartFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                    // Only in edit mode with CheckOutFragment in the full-menu container is the
                    // validation forwarded through couponValidationEvent.
                    if (cartFragment.isEditMode && (fragment instanceof CheckOutFragment)) {
                        cartFragment.hideProgressDialog();
                        CartViewModel cartViewModel4 = cartFragment.cartViewModel;
                        CartValidationResModel cartValidationResModel2 = cartFragment.cartValidation;
                        cartViewModel4.couponValidationEvent.setValue(new Event<>(cartValidationResModel2));
                    }
                }
                // isLoading is set and not cleared in this method, so the background task runs on
                // the first result that gets here; it runs on the io scheduler with
                // ActionDispatcher(5) on completion and ErrorConsumer(2) on error.
                if (!cartFragment.isLoading) {
                    cartFragment.isLoading = true;
                    cartFragment.cartViewModel.appDataSource.getClass();
                    CompositeCallback compositeCallback = new CompositeCallback(response);
                    Completable fetchAddressList = new CompletableFromAction(compositeCallback).subscribeOn(Schedulers.io());
                    ActionDispatcher onSuccess = new ActionDispatcher(5);
                    ErrorConsumer onError = new ErrorConsumer(2);
                    fetchAddressList.subscribe(new CallbackCompletableObserver(onError, onSuccess));
                }
                ProgressiveCouponViewModel progressiveCouponViewModel = cartFragment.progressiveCouponViewModel;
                // Progressive coupon sync needs the view model, a stored validation and a
                // repository coupon code equal to the validation's used code; otherwise the method
                // ends.
                if (progressiveCouponViewModel == null || cartFragment.cartValidation == null) {
                    return;
                }
                String appliedCoupon2 = progressiveCouponViewModel.repository2.getCouponCode();
                if (TextFormatUtils.isEmpty(appliedCoupon2) || TextFormatUtils.isEmpty(cartFragment.cartValidation.getUsedCouponCode()) || !appliedCoupon2.equals(cartFragment.cartValidation.getUsedCouponCode())) {
                    return;
                }
                // With the parent promo's code equal to the applied one and a deal present, no
                // selected child stores the deal's coupon id as child and selects it, while an
                // existing child is selected again; the last argument carries whether the coupon
                // applied.
                if ((cartFragment.cartValidation.getDeal() != null && TextFormatUtils.isEmpty(progressiveCouponViewModel.getSelectedCouponId()) && progressiveCouponViewModel.response != null && progressiveCouponViewModel.response.getParentPromo() != null && appliedCoupon2.equals(progressiveCouponViewModel.response.getParentPromo() != null ? progressiveCouponViewModel.response.getParentPromo().getCouponCode() : null))) {
                    progressiveCouponViewModel.saveChildCouponId(cartFragment.cartValidation.getDeal().getCouponId());
                    progressiveCouponViewModel.updateCouponSelection(cartFragment.cartValidation.getDeal().getCouponId(), true, false, cartFragment.cartValidation.getCouponApplied() == 1);
                } else if (cartFragment.cartValidation.getDeal() != null && !TextFormatUtils.isEmpty(progressiveCouponViewModel.getSelectedCouponId()) && progressiveCouponViewModel.response != null && progressiveCouponViewModel.response.getParentPromo() != null && appliedCoupon2.equals(progressiveCouponViewModel.response.getParentPromo() != null ? progressiveCouponViewModel.response.getParentPromo().getCouponCode() : null)) {
                    progressiveCouponViewModel.updateCouponSelection(progressiveCouponViewModel.getSelectedCouponId(), true, false, cartFragment.cartValidation.getCouponApplied() == 1);
                } else {
                    return;
                }
                // The adapter is redrawn only when one of the two selection branches ran, since
                // every other path returned.
                cartFragment.cartAdapter.applyCartUpdate(cartFragment.cartTables, cartFragment.addOnsItem, cartFragment.couponCode, cartFragment.cartValidation, cartFragment.selectedFreeItems, cartFragment.cartViewModel.addInstructionModel, cartFragment.goGreenConfig, cartFragment.optionalGoGreenConfig, cartFragment.loyaltyViewModel.isLoyaltyUser(), cartFragment.potentialEarning, cartFragment.progressiveCouponViewModel.response);
            }
        }
    }
}
