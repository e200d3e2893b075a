/*
 * Submits a four-digit one-time password during checkout. The handler joins the four digit fields.
 * When exactly four characters result and a callback exists, it shows progress, sets the checkout
 * fragment to state 6, picks the user type from the current user and asks the onboarding
 * repository to verify the code. The result travels through a fresh LiveData that is added as a
 * source to the checkout view model's observer through a RequestCallback.
 */
package com.sydevan.me.util;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel;
import com.torlevex.api.model.onboarding.UserModel;

import lib.common.shared.support.core.internal.CartHolder;
import lib.common.shared.support.core.internal.CheckOutCallback;
import lib.common.shared.support.core.internal.CheckoutViewModel;
import lib.common.shared.support.core.internal.CountryCodeProvider;
import androidx.lifecycle.MutableLiveData;
import lib.app.core.shared.common.support.OtpVerifyCallback;
import lib.common.shared.support.core.internal.RequestCallback;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class OtpVerifyClickListener implements View.OnClickListener {
    public final AppCompatEditText otpDigit1;
    public final AppCompatEditText otpDigit2;
    public final AppCompatEditText otpDigit3;
    public final AppCompatEditText otpDigit4;
    /**
     * Declared as a PromoListener, but the constructor only accepts a CheckOutCallback and onClick
     * casts it back to that type at each use.
     */
    public final DialogUtils.PromoListener callback;
    public final String source;

    public OtpVerifyClickListener(AppCompatEditText otpDigit1, AppCompatEditText otpDigit2, AppCompatEditText otpDigit3, AppCompatEditText otpDigit4, CheckOutCallback callback, String source) {
        this.otpDigit1 = otpDigit1;
        this.otpDigit2 = otpDigit2;
        this.otpDigit3 = otpDigit3;
        this.otpDigit4 = otpDigit4;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final void onClick(View it) {
        // Each digit is trimmed before joining, so a field holding " 5" adds one character, while
        // an empty field makes the result shorter than four.
        String otp = this.otpDigit1.getText().toString().trim() +
                this.otpDigit2.getText().toString().trim() +
                this.otpDigit3.getText().toString().trim() +
                this.otpDigit4.getText().toString().trim();
        // Any length other than four, such as "123" when one field is empty, makes the click do
        // nothing: no progress and no message.
        if (!TextFormatUtils.isEmpty(otp) && otp.length() == 4) {
            // A null callback also makes the click do nothing.
            if (this.callback != null) {
                ((CheckOutCallback) this.callback).fragment.showProgressDialog();
                ((CheckOutCallback) this.callback).fragment.checkoutState = 6;
                CheckoutViewModel checkoutViewModel = ((CheckOutCallback) this.callback).fragment.presenter;
                String userType;
                UserModel userData = checkoutViewModel.cartHolder.repository.session.getUser();
                // A signed-in user with an empty medium is sent as "OTP"; a null user, or one that
                // has a medium, is sent as "SOCIAL".
                if (userData != null && TextFormatUtils.isEmpty(userData.getMedium())) {
                    userType = "OTP";
                } else {
                    userType = "SOCIAL";
                }
                CartHolder cartHolder = checkoutViewModel.cartHolder;
                // A new LiveData is made for each click. It is handed to the repository callback
                // and registered with the view model's observer below.
                MutableLiveData done = new MutableLiveData();
                String countryCode = CountryCodeProvider.getCountryCode();
                Boolean rememberMe = PrefManager.getInstance().getRememberMe();
                // This request gets the address details but is not the one sent below
                OTPVerificationRequestModel request2 = new OTPVerificationRequestModel(otp, 0, countryCode, 0, source, userType, rememberMe);
                SavedAddress savedAddress = cartHolder.repository.session.getSavedAddress();
                // Delivery type 2 takes the id and address type from the saved delivery address;
                // any other type takes them from the saved store.
                if (savedAddress != null) {
                    request2.setAddressId(savedAddress.getDeliveryType() == 2 ? savedAddress.getAddress().getId()
                            : savedAddress.getStore().getId());
                    request2.setAddressType(savedAddress.getDeliveryType() == 2 ? savedAddress.getAddress().getAddressType()
                            : savedAddress.getStore().getAddressType());
                }
                String countryCode2 = CountryCodeProvider.getCountryCode();
                // Carries only the code, the country, the source and the user type, with no
                // address or remember-me values.
                OTPVerificationRequestModel request = new OTPVerificationRequestModel(otp, 0, countryCode2, 0, source, userType);
                cartHolder.repository.onBoardingRepo.verifyOtp(request, new OtpVerifyCallback(0, cartHolder, done));
                RequestCallback requestCallback = new RequestCallback(checkoutViewModel, 1);
                // Every click adds another source, so repeated taps register separate LiveData
                // instances, each reported through its own RequestCallback.
                checkoutViewModel.observer.addSource(done, requestCallback);
            }
        }
    }
}
