/*
 * Handles the result of an OTP verification for the LoginViewModel. On success it fires analytics
 * and stores the user. For profile step 1 it saves the user and profile, clears multi-profile
 * state and logs login completion. It then posts the verified-user event. On failure it copies the
 * failure details into the view model's shared FailureResponse and posts the failure event. The
 * login flags and the request are fixed when the observer is built.
 */
package lib.common.shared.support.core.internal;

import android.os.Bundle;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.treasure_data.TreasureDataManager;
import com.pelrolia.sdk.common.events.CTLoyaltyEvents;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel;
import com.torlevex.api.model.onboarding.UserModel;

import kotlin.Pair;
import androidx.lifecycle.Observer;

public final class OtpVerifyObserver implements Observer {

    public final LoginViewModel viewModel;

    public final boolean multiProfile;
    public final boolean viaWhatsapp;
    public final OTPVerificationRequestModel request;

    /**
     * The flags and request are fixed for the lifetime of this observer, so a new observer is
     * needed for each verification attempt.
     */
    public OtpVerifyObserver(LoginViewModel loginViewModel, boolean multiProfile, boolean viaWhatsapp, OTPVerificationRequestModel oTPVerificationRequestModel) {
        this.viewModel = loginViewModel;
        this.multiProfile = multiProfile;
        this.viaWhatsapp = viaWhatsapp;
        this.request = oTPVerificationRequestModel;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean sameCountry;
        Result result = (Result) obj;
        LoginViewModel loginViewModel = this.viewModel;
        loginViewModel.getClass();
        boolean isSuccessful = result.isSuccessful();
        AppDependencies appDependencies = loginViewModel.appDependencies;
        if (isSuccessful) {
            appDependencies.getClass();
            // These success events fire before the user is read, so they count every successful
            // result, even one with null data.
            AnalyticsTracker3.sendEvent(new Bundle(), "OtpSuccess", "OTP");
            TreasureDataManager.trackEvent(10, "otp_success", "otp", null);
            loginViewModel.user = (UserModel) result.getData();
            // Saving, profile and login-complete work runs only for a non-null user at profile
            // step 1. Other steps skip it but still post the verified event below.
            if (loginViewModel.user != null && loginViewModel.user.getProfileStep() == 1) {
                ConfigSyncManager configSyncManager = appDependencies.configSyncManager;
                configSyncManager.prefManager.getClass();
                // Compares countries ignoring case, so "ae" and "AE" count as the same country.
                if (PrefManager.getSelectedCountry().equalsIgnoreCase(loginViewModel.user.getCountry())) {
                    sameCountry = true;
                } else {
                    sameCountry = false;
                }
                boolean multiProfile = this.multiProfile;
                PrefManager prefManager = configSyncManager.prefManager;
                // Example: a different country with multiProfile false skips saveUser. The user is
                // still reported as verified, and the profile is still saved below.
                if (sameCountry || multiProfile) {
                    prefManager.saveUser(loginViewModel.user);
                }
                loginViewModel.onLoginVerified();
                appDependencies.onUserVerified(loginViewModel.user);
                if (multiProfile) {
                    // In multi-profile mode, sets PROFILE_STATUS to "failure" and removes the
                    // stored MULTI_PROFILE_DATA.
                    PrefWriter.putString(prefManager.preferences, "PROFILE_STATUS", "failure");
                    prefManager.preferences.edit().remove("MULTI_PROFILE_DATA").apply();
                }
                // The profile is saved under the current profile key whether or not saveUser ran
                // above.
                prefManager.saveProfile(PrefManager.getInstance().getProfileKey(), loginViewModel.user);
                boolean viaWhatsapp = this.viaWhatsapp;
                // The login method is "whatsapp" when viaWhatsapp is true and "phone" otherwise.
                // The same value goes to both trackers.
                AnalyticsTracker3.trackLoginComplete(viaWhatsapp ? "whatsapp" : "phone", "OTP");
                String loginMethod = viaWhatsapp ? "whatsapp" : "phone";
                TreasureDataManager.trackEvent(8, "login_complete", "OTP", kotlin.collections.MapsKt.hashMapOf(new Pair("login_method", TextFormatUtils.isEmpty(loginMethod) ? "" : loginMethod), new Pair("event_action", "login_complete"), new Pair("event_category", "sign_in")));
                App.analytics.setUserProperty("select_country", PrefManager.getSelectedCountry());
            }
            // The ADD_NUMBER branch reads the number only when the user is present.
            if (loginViewModel.user != null && "ADD_NUMBER".equalsIgnoreCase(this.request.getVerifyOtpVia())) {
                CTLoyaltyEvents.INSTANCE.updatePropertiesWithNumber(0, loginViewModel.user.getNumber(), loginViewModel.user.getcCode());
            }
            // Posted for every successful result, wrapping the raw data, which may be null or a
            // user at a different profile step.
            loginViewModel.verifiedUserEvent.setValue(new Event((UserModel) result.getData()));
            return;
        }
        // Failure path: result.getFailureResponse() must be non-null here, or this line throws
        // NullPointerException.
        AppDependencies.onOtpFailure(result.getFailureResponse().getMessage());
        // The view model's single FailureResponse is overwritten field by field rather than
        // replaced. Holders of that instance see only the latest failure.
        FailureResponse failureResponse = loginViewModel.failureResponse;
        failureResponse.setMessage(result.getFailureResponse().getMessage());
        failureResponse.setCode(result.getFailureResponse().getCode());
        failureResponse.setStatus(result.getFailureResponse().getStatus());
        ErrorLogConsumer.postFailure(failureResponse, loginViewModel.failureEvent);
    }
}
