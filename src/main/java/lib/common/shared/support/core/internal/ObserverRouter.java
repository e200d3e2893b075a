/*
 * Routes observer callbacks to one of five handlers picked by kind, and each handler casts the
 * value and the target to the types it expects. Kind 0 turns a checkout result into a success or
 * failure event. Kind 1 drives home-screen navigation from an integer code. Kind 2 refreshes home
 * data after a menu config change. Kind 3 may auto-apply a progressive coupon when the cart
 * changes, and any other kind forwards loyalty config to the splash screen. A kind and target that
 * do not match fail with ClassCastException.
 */
package lib.common.shared.support.core.internal;

import android.os.Bundle;
import com.sydevan.me.data.preference.PrefManager;

import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon;
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.sydevan.me.ui.home.menu.progressive_coupon.ProgressiveCouponViewModel;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;
import com.kfc.qatar.R;
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.dpod.MenuConfigModel;

import java.util.List;
import androidx.lifecycle.Observer;

public final class ObserverRouter implements Observer {
    /**
     * Chooses the branch in onChanged, so it must agree with the runtime type of target and of the
     * observed values.
     */
    public final int kind;
    public final Object target;

    public ObserverRouter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Result result = (Result) obj;
                CheckoutViewModel checkoutViewModel = (CheckoutViewModel) this.target;
                // Exactly one of the two events fires per result: the data on success, the failure
                // response otherwise.
                if (result.isSuccessful()) {
                    checkoutViewModel.successEvent.setValue(new Event((Data) result.getData()));
                    return;
                } else {
                    checkoutViewModel.failureEvent.setValue(new Event(result.getFailureResponse()));
                    return;
                }
            }
            case 1: {
                Event event = (Event) obj;
                int requestCode = HomeActivity.requestCode;
                HomeActivity homeActivity = (HomeActivity) this.target;
                Integer num = (Integer) event.getData();
                // A null code is ignored, as are codes other than 2 to 5.
                if (num != null) {
                    int intValue = num.intValue();
                    if (intValue == 2) {
                        homeActivity.openCheckoutLogin("GUEST", false);
                    } else if (intValue == 3) {
                        CheckOutFragment checkOutFragment = (CheckOutFragment) homeActivity.getSupportFragmentManager().findFragmentByTag("CheckOutFragment");
                        // An existing checkout screen is brought back to the top of the back stack
                        // and refreshed instead of adding a second copy.
                        if (checkOutFragment != null) {
                            homeActivity.getSupportFragmentManager().popBackStackImmediate("CheckOutFragment", 0);
                            checkOutFragment.refreshCheckout();
                            HomeFragment homeFragment = (HomeFragment) homeActivity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
                        } else {
                            // Otherwise a new checkout fragment is built, passing the checkout
                            // step and the stored Firestore flag, which defaults to false, as
                            // arguments.
                            int checkoutStep = homeActivity.checkoutStep;
                            boolean firestoreEnable = PrefManager.getInstance().preferences.getBoolean("FIRESTORE_ENABLE", false);
                            CheckOutFragment newFragment = new CheckOutFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("REORDER_DATA", checkoutStep);
                            bundle.putBoolean("FIRESTORE_ENABLE", firestoreEnable);
                            newFragment.setArguments(bundle);
                            homeActivity.addFragment(R.id.fl_full_menu_container, newFragment, "CheckOutFragment");
                        }
                    } else if (intValue == 4) {
                        homeActivity.showAddNumber(false);
                    } else if (intValue == 5) {
                        // The third argument is true only when the login type equals SOCIAL,
                        // ignoring case.
                        homeActivity.openLogin(homeActivity.homeViewModel.getLoginType(), "CheckOutFragment",
                                homeActivity.homeViewModel.getLoginType().equalsIgnoreCase("SOCIAL"));
                    }
                }
                return;
            }
            case 2: {
                MenuConfigModel menuConfigModel = (MenuConfigModel) obj;
                HomeFragment homeFragment = (HomeFragment) this.target;
                // The config value itself is unused; its arrival only triggers the refresh, the
                // reset and the rebuild, in that order.
                homeFragment.homeViewModel.refresh();
                homeFragment.navigationHost.resetHomeData(homeFragment.hasCartItems);
                homeFragment.setupHomeData();
                return;
            }
            case 3: {
                List list = (List) obj;
                MenuScreenFragment menuScreenFragment = (MenuScreenFragment) this.target;
                // The cart list is stored even when no coupon logic runs. The rest needs an active
                // screen, no selection already pending, a coupon view model and the menu
                // preference flag turned on.
                if (list != null) {
                    menuScreenFragment.cartItems = list;
                    if (menuScreenFragment.isActive && !menuScreenFragment.couponSelectionPending && menuScreenFragment.couponViewModel != null
                            && menuScreenFragment.menuViewModel.repository.getContext().prefManager.getPreferences().getBoolean("IS_PROGRESSIVE_COUPON_ENABLE_MENU", false)) {
                        ProgressiveCouponResponse couponResponse = menuScreenFragment.couponResponse;
                        if (couponResponse != null && couponResponse.getPromoList() != null) {
                            // Set before any coupon work, so later cart updates skip this block
                            // until something clears the flag.
                            menuScreenFragment.couponSelectionPending = true;
                            Float calculateSubtotal = ProgressiveCouponViewModel.calculateSubtotal(list);
                            List<ProgressiveCoupon> promoList = menuScreenFragment.couponResponse.getPromoList();
                            ProgressiveCoupon selectCoupon = ProgressiveCouponViewModel.selectCoupon(promoList, calculateSubtotal.floatValue());
                            // Example: with a first minimum of 20 and a subtotal of 15, no coupon
                            // is applied, yet the coupon list is still fetched again below.
                            if (selectCoupon != null && menuScreenFragment.couponViewModel.firstMinCartAmount <= calculateSubtotal.floatValue()) {
                                menuScreenFragment.applyCoupon(selectCoupon);
                            }
                            menuScreenFragment.fetchProgressiveCoupons(false);
                        }
                    }
                }
                return;
            }
            default: {
                LoyaltyConfigResponse loyaltyConfigResponse = (LoyaltyConfigResponse) obj;
                SplashVideoFragment splashVideoFragment = (SplashVideoFragment) this.target;
                // A null config is ignored and the listener is not called.
                if (loyaltyConfigResponse != null) {
                    splashVideoFragment.listener.onConfigLoaded(loyaltyConfigResponse);
                }
                return;
            }
        }
    }
}
