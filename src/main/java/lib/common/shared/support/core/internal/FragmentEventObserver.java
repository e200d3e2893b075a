/*
 * Delivers LiveData values to one of several fragments, with kind choosing which fragment type the
 * value goes to and how it is read. The constructor pairing must match, e.g. kind 2 needs a
 * CheckOutFragment and kind 6 a LocationFragment, or onChanged throws a ClassCastException. Kinds
 * 0, 2 and 3 and the default branch take a one-shot Event and skip it once isAlreadyHandled
 * reports true; kinds 4 to 7 take a cart list, an Address or a product list directly.
 */
package lib.common.shared.support.core.internal;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sydevan.me.amrLogin.AmrOnBoardingActivity;
import com.sydevan.me.amrLogin.AmrOnBoardingFragment;
import com.sydevan.me.amrLogin.CreateProfileAmrFragment;
import com.sydevan.me.amrLogin.model.OTPVerificationAmrFragment;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.addlocation.MenuConfigAddressObserver;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragmentCopy;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.app.ridertrackinglibrary.base.BaseFragment;
import com.app.ridertrackinglibrary.model.UIEvent;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.onboarding.OtpResponseData;

import java.util.List;
import androidx.lifecycle.Observer;

public final class FragmentEventObserver implements Observer {
    /**
     * Kinds 0 and 2 to 7 have their own cases; any other value, 1 included, reaches the default
     * OTP-resend branch.
     */
    public final int kind;
    public final Fragment fragment;

    public FragmentEventObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                AmrOnBoardingFragment amrOnBoardingFragment = (AmrOnBoardingFragment) fragment;
                Event statusEvent = (Event) value;
                // Acts only for the AMR_STATUS_CHANGES status while the terms are shown;
                // termsShown is cleared before the relaunch so a later status event does not
                // relaunch again.
                if(statusEvent != null && !statusEvent.isAlreadyHandled()) {
                    String status = (String) statusEvent.getData();
                    if(status != null && status.equals("AMR_STATUS_CHANGES") && amrOnBoardingFragment.termsShown) {
                        amrOnBoardingFragment.termsShown = false;
                        Intent intent = PrefManager.getInstance().isAmrLoginEnabled() ? new Intent(amrOnBoardingFragment.requireContext(), AmrOnBoardingActivity.class) : new Intent(amrOnBoardingFragment.requireContext(), OnBoardingActivity.class);
                        // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION; together with
                        // overridePendingTransition(0, 0), neither starting the new onboarding
                        // activity nor finishing this one plays a transition.
                        intent.addFlags(65536);
                        amrOnBoardingFragment.startActivity(intent);
                        amrOnBoardingFragment.requireActivity().overridePendingTransition(0, 0);
                        amrOnBoardingFragment.requireActivity().finish();
                    }
                }
                return;
            // Kind 1 (a rider-tracking library fragment's UI events) was dropped: nothing constructs it.
            case 2:
                CheckOutFragment checkOutFragment = (CheckOutFragment) fragment;
                Event retryEvent = (Event) value;
                // Unlike the other Event branches, a null event is still processed: retryData
                // stays null and control falls through to scheduling a retry.
                if(retryEvent == null || !retryEvent.isAlreadyHandled()) {
                    // Nothing happens while the fragment is detached, so no retry is scheduled for
                    // a fragment that is gone.
                    if(checkOutFragment.isAdded()) {
                        NoonpayRetryData retryData = retryEvent == null ? null : (NoonpayRetryData) retryEvent.getData();
                        int time = 10;
                        // A redirection URL takes priority: the pending retry is cancelled, the
                        // URL is stored on the placed order and the redirection opens with that
                        // order's id and the coupon discount. Without checkoutData the dialog
                        // still hides but nothing opens.
                        if(retryData != null && !TextFormatUtils.isEmpty(retryData.getNoonpayRedirectionUrl())) {
                            if(checkOutFragment.cartPresenter != null) {
                                checkOutFragment.cartPresenter.removeRetryCallback();
                            }
                            String redirectionUrl = retryData.getNoonpayRedirectionUrl();
                            checkOutFragment.hideProgressDialog();
                            if(checkOutFragment.checkoutData != null) {
                                checkOutFragment.checkoutData.getOrderPlaced().setNoonpayRedirectionUrl(redirectionUrl);
                                Data orderData = checkOutFragment.checkoutData;
                                checkOutFragment.listener.openNoonpayRedirection(orderData.getOrderPlaced().getNoonpayRedirectionUrl(), orderData.getOrderPlaced().getOrderInfo().getId(), checkOutFragment.couponDiscount);
                            }
                            return;
                        }
                        // Lightning pay skips the redirection and completes the order directly
                        // from the stored checkout data.
                        if(retryData != null && retryData.isLightningPayEnable()) {
                            if(checkOutFragment.cartPresenter != null) {
                                checkOutFragment.cartPresenter.removeRetryCallback();
                            }
                            checkOutFragment.hideProgressDialog();
                            Data placedData = checkOutFragment.checkoutData;
                            if (placedData != null) {
                                checkOutFragment.handleOrderPlaced(placedData);
                            }
                            return;
                        }
                        // Otherwise polling continues with the interval from
                        // FIRESTORE_NOONPAY_RETRY_INTERVAL; with no config sync manager time stays
                        // 10 and scheduleRetry(10) runs, and with no cart presenter nothing is
                        // scheduled.
                        CheckoutPresenter cartPresenter = checkOutFragment.cartPresenter;
                        if(cartPresenter != null) {
                            ConfigSyncManager configSyncManager = checkOutFragment.presenter.cartHolder.configSync;
                            if (configSyncManager != null) {
                                time = configSyncManager.prefManager.preferences.getInt("FIRESTORE_NOONPAY_RETRY_INTERVAL", 10);
                            }

                            cartPresenter.scheduleRetry(time);
                        }
                    }
                }

                return;
            case 3:
                CreateProfileAmrFragment createProfileAmrFragment = (CreateProfileAmrFragment) fragment;
                Event otpEvent = (Event) value;
                // Expects a non-null Event. The progress dialog hides for any unhandled result,
                // but the OTP screen opens only when the response carries a non-empty OTP id.
                if(!otpEvent.isAlreadyHandled()) {
                    createProfileAmrFragment.hideProgressDialog();
                    Result otpResult = (Result) otpEvent.getData();
                    if(otpResult != null && otpResult.getData() != null && !TextFormatUtils.isEmpty(((OtpResponseData) otpResult.getData()).getOtpid())) {
                        CreateProfileAmrFragment.CreateProfileHost host = createProfileAmrFragment.host;
                        boolean fromCheckOut = createProfileAmrFragment.fromCheckout;
                        LoginViewModel sessionManager = createProfileAmrFragment.sessionViewModel;
                        // Name, phone number and country code come from the session view model;
                        // the other arguments come from the fragment's own fields.
                        host.openOtpVerification(fromCheckOut, sessionManager.name, sessionManager.phoneNumber, sessionManager.countryCode, ((OtpResponseData) otpResult.getData()).getOtpid(), ((OtpResponseData) otpResult.getData()).getEmail(), createProfileAmrFragment.verifyLater, createProfileAmrFragment.profileVia, createProfileAmrFragment.otpChannel);
                    }
                }
                return;
            case 4:
                EditCartFragment editCartFragment = (EditCartFragment) fragment;
                List cartItems = (List) value;
                // The adapter gets the list first, then the fragment keeps it; a list of size 0
                // also tells the listener the cart is empty.
                editCartFragment.cartAdapter.submitWithFreeItems(cartItems, editCartFragment.cartValidation, editCartFragment.viewModel.pendingCount);
                editCartFragment.cartItems = cartItems;
                if(cartItems.size() == 0) {
                    editCartFragment.listener.onCartEmpty();
                }

                return;
            case 5:
                ((HomeFragment) fragment).applyAddress((Address) value);
                return;
            case 6:
                LocationFragment locationFragment = (LocationFragment) fragment;
                Address address = (Address) value;
                // Dismissing with state loss allowed keeps this from failing if the fragment's
                // state was already saved.
                if(locationFragment.loaderDialog != null && locationFragment.loaderDialog.isAdded()) {
                    locationFragment.loaderDialog.dismissAllowingStateLoss();
                }

                PrefManager.getInstance().setStoredText("");
                locationFragment.hideProgressDialog();
                locationFragment.locationViewModel.updateSelectedAddress(address, null, locationFragment.validateMenu, locationFragment.editMode);
                // The menu's products cached with the old prices and the stored price config are dropped, so the
                // menu and home fetch the new address's price config.
                locationFragment.locationViewModel.presenter.parent.networkRepository.clearProductCache();
                PrefManager.getInstance().reset();
                // Without menu validation, or when sourceType is 0, the host gets the address at
                // once: onAddressEdited in edit mode, otherwise the screen pops and then
                // onAddressChosen fires.
                if(!locationFragment.validateMenu || locationFragment.sourceType == 0) {
                    if(locationFragment.editMode) {
                        locationFragment.host.onAddressEdited(address, locationFragment.sourceType);
                    }
                    else {
                        locationFragment.host.popScreen();
                        locationFragment.host.onAddressChosen(address, locationFragment.sourceType);
                    }
                }
                else {
                    // The current menu config is read before loadStoreMenu(-1, "") runs and is
                    // handed with the address to MenuConfigAddressObserver; observing under the
                    // view lifecycle owner stops delivery once the fragment's view is destroyed.
                    MenuConfigModel menuConfig = locationFragment.locationViewModel.repository.getMenuConfig();
                    String s = "";
                    locationFragment.locationViewModel.loadStoreMenu(-1, s).observe(locationFragment.getViewLifecycleOwner(), new MenuConfigAddressObserver(locationFragment, menuConfig, address));
                }

                return;
            case 7:
                MenuListFragmentCopy menuListFragmentCopy = (MenuListFragmentCopy) fragment;
                List productTables = (List) value;
                menuListFragmentCopy.productTables = productTables;
                if(menuListFragmentCopy.categoryId == 100) {
                    menuListFragmentCopy.productTables = productTables;
                }

                // Every category shows the newly stored list, passing false to showProducts.
                menuListFragmentCopy.showProducts(menuListFragmentCopy.productTables, false);
                return;
            default:
                // Expects a non-null Event whose Result holds OtpResponseData.
                OTPVerificationAmrFragment OTPVerificationAmrFragment = (OTPVerificationAmrFragment) fragment;
                Event resendEvent = (Event) value;
                if(!resendEvent.isAlreadyHandled()) {
                    OTPVerificationAmrFragment.hideProgressDialog();
                    Result resendResult = (Result) resendEvent.getData();
                    // The resend flag is cleared and the new OTP id replaces the old one, so later
                    // steps read the id of the resent code.
                    OTPVerificationAmrFragment.resendRequested = false;
                    OTPVerificationAmrFragment.otpId = ((OtpResponseData) resendResult.getData()).getOtpid();
                    // The tracked action is RequestOTPViaWhatsapp only when isFromWhatsapp equals
                    // 1; any other value tracks RequestOTP.
                    OTPVerificationAmrFragment.viewModel.trackEvent("PhoneNumberVerification", OTPVerificationAmrFragment.isFromWhatsapp == 1 ? "RequestOTPViaWhatsapp" : "RequestOTP", "ClickOnRequestAgain", null, null, null);
                    OTPVerificationAmrFragment.showMessage(resendResult.getMsg());
                }
        }
    }
}
