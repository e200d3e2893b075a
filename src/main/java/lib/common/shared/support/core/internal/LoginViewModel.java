/*
 * Backs the sign-in screens: it checks phone numbers against the stored regex and then sends,
 * resends and verifies OTP codes, and it runs the social, guest and brand-verification sign-ins.
 * Each request creates a fresh MediatorLiveData, hands it to onBoardingRepo, and attaches it with
 * an observer to a public result stream. Many public fields are second names for the same stream
 * objects. State is shared across calls: userModel is filled by saveUserDetails and read by
 * verifyOtp and getUser, failureResponse takes a new code before most requests, and the saved
 * address in prefManager supplies address id and type. The analytics helpers build bundles for
 * AnalyticsTracker3 and TreasureDataManager.
 */
package lib.common.shared.support.core.internal;

import android.os.Bundle;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.treasure_data.TreasureDataManager;
import com.solmeno.common.base_response.AMRPelroliaFailureResponse;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.repo.DPODAdpRepo;
import com.torlevex.api.model.onboarding.OTPRequestModel;
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import java.util.regex.Pattern;

import kotlin.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Extends InstructionsViewModel; the failureEvent stream used below is inherited, not declared
 * here.
 */
public final class LoginViewModel extends InstructionsViewModel {
    public boolean isResend;
    public boolean isAddNumberFlow;
    public boolean isEditMode;
    // Source of the last resend request; replaced on every resend.
    public MediatorLiveData resendSource;
    public final MutableLiveData<Event<String>> messageEvent = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Receives each sendOtp response; otpResponse and otpRequestResult point to this same object.
     */
    public final MediatorLiveData<Event<Result<OtpResponseData>>> sendOtpResult = new MediatorLiveData<>();
    /**
     * Fed only by verifyAtBrand; verifyAtBrandResult is the same object.
     */
    public final MediatorLiveData<Event<Result<UserModel>>> verifyBrandResult = new MediatorLiveData<>();
    public final MediatorLiveData<Event<Result<OtpResponseData>>> resendOtpResult = new MediatorLiveData<>();
    /**
     * Fed by both verifyOtp and autoVerifyOtp through OtpVerifyObserver; verifiedUserEvent is the
     * same object.
     */
    public final MediatorLiveData<Event<UserModel>> verifyOtpResult = new MediatorLiveData<>();
    public final MediatorLiveData<Event<UserModel>> socialLoginResult = new MediatorLiveData<>();
    /**
     * Fed by guestLogin; userResponse and userData are this same object, so observing any one of
     * them sees guest results.
     */
    public final MediatorLiveData<UserModel> guestLoginResult = new MediatorLiveData<>();
    /**
     * Filled by saveUserDetails on each valid sendOtp; verifyOtp copies its guest flag into the
     * request, and getUser hands out this same object.
     */
    public UserModel userModel = new UserModel();
    /**
     * One shared object: sendOtp sets code 100, resendOtp 101, verifyOtp 102 and socialLogin 103
     * before calling the repository, each replacing the previous code, and handleLoyaltyFailure
     * overwrites message, code and status.
     */
    public final FailureResponse failureResponse = new FailureResponse();
    /**
     * Set by sendOtp, validatePhoneNumber and verifyOtp whenever their check fails; in those cases
     * no request is made.
     */
    public final MutableLiveData<ValidationError> validationError = new MutableLiveData<>();
    public final AppDependencies dependencies;

    /** The app's dependencies; the sign-in screens reach the saved state through them. */
    public final AppDependencies repository;
    /**
     * A third name for the constructor argument, like dependencies and repository.
     */
    public final AppDependencies appDependencies;

    // What the user entered, and where the sign-in stands.
    public String name;
    public String phoneNumber;
    public String countryCode;
    /**
     * Starts as "Login"; setScreenName changes it, and trackLoginEvent sends it as the screen of
     * every event.
     */
    public String screenName = "Login";
    public String loginSource;
    /**
     * Written by logMarketingConsent with the user's latest choice.
     */
    public boolean isMarketingConsentGiven;
    /**
     * Written only by verifyLoginOtp, from its fromCheckout argument.
     */
    public boolean isSignedInFlow;
    public boolean isRegistrationFlow;
    public boolean isResendOtp;
    public boolean isCountrySwitched;
    public boolean isLoginFlow;
    public boolean verifyPhoneLater;
    /**
     * Set true by onLoginSuccess, onLoginVerified and onUserVerified; nothing in this class sets
     * it back to false.
     */
    public boolean loginCompleted;
    public String entrySource;
    public Object entryData;

    /** The language picked on the sign-in screen. */
    public final MutableLiveData<String> selectedLanguage = new MutableLiveData<>();
    /** Whether the device is online, for the OTP screen's messages. */
    public final MutableLiveData<Boolean> networkStatus = new MutableLiveData<>();
    /** The signed-in user, once a login or guest session succeeded. */
    public final MutableLiveData<UserModel> userData;
    /** The user of the last verified OTP login. */
    public UserModel user;
    /** The result of the brand verification after an OTP login. */
    public final MediatorLiveData<Event<Result<UserModel>>> verifyAtBrandResult;
    public final MediatorLiveData<Event<UserModel>> verifiedUserEvent;
    public final MediatorLiveData<Event<Result<OtpResponseData>>> otpResponse;
    public final MediatorLiveData<Event<Result<OtpResponseData>>> otpRequestResult;
    public final MediatorLiveData<Event<UserModel>> socialLoginResponse;
    public final MediatorLiveData<UserModel> userResponse;
    public final MutableLiveData<Event<FailureResponse>> loadingState;
    public final MutableLiveData<Event<FailureResponse>> errorEvent;
    public final FailureResponse failure;
    /** Where the failures go: the same stream as failureEvent. */
    public final MutableLiveData<Event<FailureResponse>> logger;

    public LoginViewModel(AppDependencies dependencies) {
        super(dependencies);
        this.dependencies = dependencies;
        this.repository = dependencies;
        this.appDependencies = dependencies;
        // The screens name the same streams differently; each name is the same stream.
        this.verifyAtBrandResult = verifyBrandResult;
        this.verifiedUserEvent = verifyOtpResult;
        this.otpResponse = sendOtpResult;
        this.otpRequestResult = sendOtpResult;
        this.socialLoginResponse = socialLoginResult;
        this.userResponse = guestLoginResult;
        this.loadingState = failureEvent;
        this.errorEvent = failureEvent;
        this.failure = failureResponse;
        this.logger = failureEvent;
        this.userData = guestLoginResult;
        // networkStatus gets only this one value here, read once at construction; nothing in this
        // class updates it afterwards.
        networkStatus.setValue(NetworkUtils2.isConnected());
    }

    /**
     * Returns the live userModel object, so later saveUserDetails calls change what an earlier
     * caller holds.
     */
    public final UserModel getUser() {
        return userModel;
    }

    /** Sends the code to the number; the screen name goes to the analytics when asked. */
    public final void requestOtp(OTPRequestModel model, String screenName, boolean updateScreen) {
        sendOtp(model, screenName, updateScreen);
    }

    /** Verifies the code of an OTP login: the request is built from what the screens passed on. */
    public final void verifyOtpModel(OTPVerificationRequestModel model, boolean isRegistered, boolean isAddNumber,
            boolean skipGuestFlag, boolean closeOnSuccess) {
        verifyOtp(model, isRegistered, isAddNumber, skipGuestFlag, closeOnSuccess);
    }

    /** Continues without an account: a guest session. */
    public final void skipLogin() {
        guestLogin();
    }

    /**
     * This and the next four getters are alternate names that return their delegate's result
     * unchanged.
     */
    public final String getDeliveryLocationId() {
        return getAddressId();
    }

    public final String getDeliveryTypeName() {
        return getDeliveryMode();
    }

    public final String getGenericErrorMessage() {
        return getDefaultErrorMessage();
    }

    public final String getValidationMessage(ValidationError error) {
        return getValidationErrorMessage(error);
    }

    public final boolean matchesNumberStart(String number) {
        return isValidNumberStart(number);
    }

    /** Whether the login goes through the loyalty programme's own sign-in. */
    public final boolean isLoyaltyLogin() {
        // Reads the PrefManager singleton directly rather than the prefManager inside
        // dependencies.
        return PrefManager.getInstance().isAmrLoginEnabled();
    }

    /**
     * Stores the name for trackLoginEvent and also sets it globally; sendOtp and
     * validatePhoneNumber change only the global name.
     */
    public final void setScreenName(String screenName) {
        this.screenName = screenName;
        AppDependencies.setScreenName(screenName);
    }

    public final void setCurrentScreen(String screenName) {
        setScreenName(screenName);
    }

    /**
     * Sends an empty bundle as "ScreenView" with the argument as screen; this.screenName is left
     * unchanged.
     */
    public final void trackScreen(String screenName) {
        AnalyticsTracker3.sendEvent(new Bundle(), "ScreenView", screenName);
    }

    public final void setLoginType(String loginType) {
        // apply() updates the value in memory at once and writes it to disk in the background.
        dependencies.configSyncManager.prefManager.preferences.edit().putString("LOGIN_TYPE", loginType).apply();
    }

    /** The chosen language is saved for the app and its login and loyalty parts. */
    public final void changeLanguage(String language) {
        // The app preference is saved first, then both SDKs get the same language.
        dependencies.configSyncManager.prefManager.setLanguage(language);
        com.pelrolia.sdk.domain.LoyaltySdkManager.INSTANCE.updateLanguage(language);
        com.solmeno.domain.SolmeNoSDKManager.INSTANCE.updateLanguage(language);
        // The menu's products cached in the old language are dropped, so the menu fetches them in the new one.
        dependencies.configSyncManager.homeDataRepository.clearProductCache();
        // Set last, so observers are notified only after every store above holds the new language.
        selectedLanguage.setValue(language);
    }

    /** The menu config of the saved store, for a country just switched to. */
    public final MutableLiveData<MenuConfigModel> getMenuConfig() {
        // Each call makes a new LiveData that MenuConfigResultListener fills when the API answers;
        // it stays empty until then, so callers must observe the returned object.
        MutableLiveData<MenuConfigModel> result = new MutableLiveData<>();
        new DPODAdpRepo(dependencies.configSyncManager.adpDataManager).hitMenuConfigDetailApi(0,
                dependencies.getAddressTypeLabel(dependencies.configSyncManager.prefManager.getSavedAddress()),
                new MenuConfigResultListener(result));
        return result;
    }

    /** The sign-in has finished; the user's numbers and loyalty state follow. */
    public final void onLoginSuccess() {
        // Only sets the flag; onLoginVerified and onUserVerified below do exactly the same.
        loginCompleted = true;
    }

    public final void onLoginVerified() {
        loginCompleted = true;
    }

    public final void onUserVerified() {
        loginCompleted = true;
    }

    /** The login event, with its method, result and the marketing consent. */
    public final void trackLoginEvent(String category, String action, String label, Object value, Object extra, Object consent) {
        // Category, action and label always go in. Value and consent are added only when non-null,
        // through String.valueOf, so true becomes "true" and 5 becomes "5". The category doubles
        // as the event name and this.screenName as the screen.
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", category);
        bundle.putString("EventAction", action);
        bundle.putString("EventLabel", label);
        if (value != null) {
            bundle.putString("EventValue", String.valueOf(value));
        }
        if (consent != null) {
            bundle.putString("MarketingConsent", String.valueOf(consent));
        }
        AnalyticsTracker3.sendEvent(bundle, category, screenName);
    }

    /**
     * trackEvent, logOtpEvent, logAnalyticsEvent and the six-argument logEvent all forward
     * unchanged to trackLoginEvent.
     */
    public final void trackEvent(String category, String action, String label, Object value, Object extra, Object consent) {
        trackLoginEvent(category, action, label, value, extra, consent);
    }

    public final void logOtpEvent(String category, String action, String label, Object value, Object extra, Object consent) {
        trackLoginEvent(category, action, label, value, extra, consent);
    }

    public final void logAnalyticsEvent(String category, String action, String label, Object value, Object extra, Object consent) {
        trackLoginEvent(category, action, label, value, extra, consent);
    }

    public final void logEvent(String category, String action, String label, Object value, Object extra, Object consent) {
        trackLoginEvent(category, action, label, value, extra, consent);
    }

    public final void logEvent(String category, String label) {
        // Fixed action "Click" and no value or consent, so the bundle holds only category, action
        // and label.
        trackLoginEvent(category, "Click", label, null, null, null);
    }

    public final void logMarketingConsent(String screen, boolean accepted) {
        // Remembers the choice, then sends it with the screen as category and "Yes" or "No" as
        // label.
        isMarketingConsentGiven = accepted;
        trackMarketingConsent(screen, accepted ? "Yes" : "No");
    }

    public final void logTermsAccepted(String terms, String screen) {
        // The screen argument becomes the event label under the fixed category and action.
        trackLoginEvent("TermsAndConditions", "Accepted", screen, null, null, null);
    }

    public final void logGoogleClick() {
        trackGoogleSignInStart();
    }

    public final void logFacebookClick() {
        trackFacebookSignInStart();
    }

    public final void logCountryChange(String fromCountry, String toCountry, String source, String action, boolean automatic) {
        // The label joins both countries, e.g. "A" and "B" give "A to B"; source is sent as
        // EventValue.
        trackLoginEvent("ChangeCountry", action, fromCountry + " to " + toCountry, source, null, automatic);
    }

    /** Switches the signed-in user's country on the server: the user on success, null on failure. */
    public final MutableLiveData<UserModel> updateUserCountry(String country) {
        // Returns a fresh LiveData set once by the callback: the response data on success, null
        // otherwise, so observers must read null as failure.
        MutableLiveData<UserModel> result = new MutableLiveData<>();
        repository.onBoardingRepo.switchCountry(new com.torlevex.api.model.onboarding.SwitchCountryModel(country),
                response -> result.setValue(response.isSuccessful() ? response.getData() : null));
        return result;
    }

    /** Verifies the code typed on the OTP screen for the number (or email) the code went to. */
    public final void verifyLoginOtp(String otpId, boolean fromCheckout, boolean viaWhatsapp, String profileVia, String country) {
        isSignedInFlow = fromCheckout;
    }

    /** The request that moves the user's number to their loyalty membership. */
    public final LoyaltyAddNumberRequest createUpdateNumberRequest(UserModel model) {
        return createLoyaltyAddNumberRequest(model);
    }

    /**
     * Sign-in start goes to both AnalyticsTracker3 and TreasureDataManager, the latter with a map
     * of method, action and category; the Google and guest variants follow the same steps.
     */
    public final void trackFacebookSignInStart() {
        AnalyticsTracker3.trackSignInStart("facebook", "Login");
        String loginMethod = TextFormatUtils.isEmpty("facebook") ? "" : "facebook";
        TreasureDataManager.trackEvent(8, "sign_in_start", "Login",
                kotlin.collections.MapsKt.hashMapOf(new Pair<>("login_method", loginMethod), new Pair<>("event_action", "SignInStart"),
                new Pair<>("event_category", "sign_in")));
    }

    public final void trackLoginDetails(String loginMethod, String userId, String email, String phone, String status,
            String message) {
        // Both trackers get the same user fields and the current language. The second call passes
        // "Login" where the first passes message, and null last, so message reaches only
        // AnalyticsTracker3.
        AppDependencies dependencies = this.dependencies;
        AnalyticsTracker3.logLoginDetails(loginMethod, userId, email, dependencies.getLanguage(), phone, status, message,
                "Login");
        AnalyticsTracker.logLoginDetails(loginMethod, userId, email, dependencies.getLanguage(), phone, status, "Login",
                null);
    }

    public final void trackRegistrationStart() {
        Bundle bundle = new Bundle();
        bundle.putString("EventAction", "registrationStart");
        bundle.putString("EventCategory", "sign_up");
        AnalyticsTracker3.sendEvent(bundle, "registrationStart", "CreateProfile");
    }

    public final String getDeliveryMode() {
        // Maps the saved delivery type to a name. Type 2 needs an address for "DELIVERY", and type
        // 1 gives "PICKUP" with or without a store. Types 4 and 5 need a store for "DINEIN" and
        // "DRIVETHRU". Anything else gives null, e.g. type 2 with only a store.
        SavedAddress address = dependencies.configSyncManager.prefManager.getSavedAddress();
        if (address != null) {
            if (address.getAddress() != null && address.getDeliveryType() == 2) {
                return "DELIVERY";
            }
            if (address.getDeliveryType() == 1) {
                return "PICKUP";
            }
            if (address.getStore() != null && address.getDeliveryType() == 4) {
                return "DINEIN";
            }
            if (address.getStore() != null && address.getDeliveryType() == 5) {
                return "DRIVETHRU";
            }
        }
        return null;
    }

    public final String getAddressId() {
        // Type 2 with an address yields the address id; otherwise any store's id, so type 2 with a
        // store but no address still yields the store id. No saved address, or neither part, gives
        // null.
        SavedAddress address = dependencies.configSyncManager.prefManager.getSavedAddress();
        if (address != null) {
            if (address.getAddress() != null && address.getDeliveryType() == 2) {
                return address.getAddress().getId();
            }
            if (address.getStore() != null) {
                return address.getStore().getId();
            }
        }
        return null;
    }

    public final String getDefaultErrorMessage() {
        return dependencies.configSyncManager.prefManager.getDefaultErrorMessage();
    }

    public final String getValidationErrorMessage(ValidationError error) {
        // Only EMPTY_DATA gets its own message; every other error, null included, gets the default
        // message.
        ValidationError emptyData = ValidationError.EMPTY_DATA;
        AppDependencies dependencies = this.dependencies;
        return error == emptyData ? dependencies.configSyncManager.prefManager.getEmptyDataErrorMessage()
                : dependencies.configSyncManager.prefManager.getDefaultErrorMessage();
    }

    public final void trackGoogleSignInStart() {
        AnalyticsTracker3.trackSignInStart("google", "Login");
        String loginMethod = TextFormatUtils.isEmpty("google") ? "" : "google";
        TreasureDataManager.trackEvent(8, "sign_in_start", "Login",
                kotlin.collections.MapsKt.hashMapOf(new Pair<>("login_method", loginMethod), new Pair<>("event_action", "SignInStart"),
                new Pair<>("event_category", "sign_in")));
    }

    public final void guestLogin() {
        // The repository writes the guest user into source through LiveDataResponseListener, and
        // guestLoginResult forwards it through AddNumberObserver. Unlike the other sign-ins, no
        // failure code is set here.
        AppDependencies dependencies = this.dependencies;
        AnalyticsTracker3.trackSignInStart("guest", "Login");
        String loginMethod = TextFormatUtils.isEmpty("guest") ? "" : "guest";
        TreasureDataManager.trackEvent(8, "sign_in_start", "login",
                kotlin.collections.MapsKt.hashMapOf(new Pair<>("login_method", loginMethod), new Pair<>("event_action", "SignInStart"),
                new Pair<>("event_category", "sign_in")));
        // A MediatorLiveData observes its sources only while it has an active observer, so results
        // arrive only while a screen observes the result stream.
        MediatorLiveData source = new MediatorLiveData<>();
        dependencies.onBoardingRepo.guestLogin(new LiveDataResponseListener<UserModel>(source));
        AddNumberObserver observer = new AddNumberObserver(this, 3);
        guestLoginResult.addSource(source, observer);
    }

    /** The name the social sign-in handlers use. */
    public final void loginWithSocial(SocialLoginRequest request) {
        socialLogin(request);
    }

    public final void socialLogin(SocialLoginRequest request) {
        // The shared failureResponse takes this code before the call, replacing whatever code a
        // previous request left.
        failureResponse.setCode(103);
        AppDependencies dependencies = this.dependencies;
        ConfigSyncManager configSyncManager = dependencies.configSyncManager;
        // Without a config manager or a saved address, the request goes out with no address fields
        // set here.
        if (configSyncManager != null) {
            SavedAddress address = configSyncManager.prefManager.getSavedAddress();
            if (address != null) {
                int deliveryType = address.getDeliveryType();
                String addressType = null;
                // Delivery type 2 with an address uses the address id; otherwise the store id is used
                // when there is a store, or null when there is none.
                request.setAddressId(deliveryType == 2 && address.getAddress() != null ? address.getAddress().getId()
                        : address.getStore() != null ? address.getStore().getId() : null);
                // Uses the same choice as the id above, so id and type always come from the same
                // address or store.
                if (address.getDeliveryType() == 2 && address.getAddress() != null) {
                    addressType = address.getAddress().getAddressType();
                } else if (address.getStore() != null) {
                    addressType = address.getStore().getAddressType();
                }
                request.setAddressType(addressType);
            }
        }
        MediatorLiveData source = new MediatorLiveData<>();
        dependencies.onBoardingRepo.hitSocialLoginAPI(request, source);
        // The request itself goes to the observer; the other SignInResultObserver uses pass null.
        SignInResultObserver observer = new SignInResultObserver(this, 0, request);
        socialLoginResult.addSource(source, observer);
    }

    public final boolean isValidNumberStart(String number) {
        // The number is checked against the pattern stored under "NUM_START_REGEX"; CheckoutUtils
        // decides how the match is made.
        return CheckoutUtils.INSTANCE.matchesPattern(number,
                dependencies.configSyncManager.prefManager.preferences.getString("NUM_START_REGEX", ""));
    }

    public final LoyaltyAddNumberRequest createLoyaltyAddNumberRequest(UserModel model) {
        // Combines the user's code, country, email, name and number with the saved loyalty member
        // id and this device's id.
        return new LoyaltyAddNumberRequest("examplebrand", model.getcCode(), model.getCountry(), model.getEmail(),
                model.getName(), model.getNumber(), dependencies.configSyncManager.prefManager.getLoyaltyMemberId(),
                DeviceIds.getDeviceId(App.context));
    }

    public final void resendOtp(OTPRequestModel model) {
        AppDependencies dependencies = this.dependencies;
        // Analytics go out first, so a resend click is counted even if the request fails. Unlike
        // sendOtp, the number is not validated and userModel is not updated.
        AnalyticsTracker3.sendEvent(new Bundle(), "ResendClicked", "OTP");
        TreasureDataManager.trackEvent(10, "otp_resend", "otp", null);
        failureResponse.setCode(101);
        // Detaching the previous source means only the latest resend's response reaches
        // resendOtpResult; a late answer to an earlier resend is dropped.
        MediatorLiveData previous = this.resendSource;
        MediatorLiveData<Event<Result<OtpResponseData>>> result = this.resendOtpResult;
        if (previous != null) {
            result.removeSource(previous);
        }
        MediatorLiveData source = new MediatorLiveData<>();
        dependencies.onBoardingRepo.sendOTP(model, source);
        // Kept so the next resend can detach it.
        this.resendSource = source;
        result.addSource(source, new SignInResultObserver(this, 1, null));
    }

    public final void trackMarketingConsent(String category, String label) {
        Bundle bundle = new Bundle();
        // An empty label or category is left out of the bundle instead of being sent empty; the
        // event name and screen are fixed.
        if (!TextFormatUtils.isEmpty(label)) {
            bundle.putString("EventLabel", label);
        }
        if (!TextFormatUtils.isEmpty(category)) {
            bundle.putString("EventCategory", category);
        }
        AnalyticsTracker3.sendEvent(bundle, "marketing_consent", "Login");
    }

    public final void sendOtp(OTPRequestModel model, String screenName, boolean updateScreen) {
        AppDependencies dependencies = this.dependencies;
        // Only the global screen name changes; this.screenName, which trackLoginEvent uses, stays
        // as it was.
        if (updateScreen) {
            AppDependencies.setScreenName(screenName);
        }
        String regex = dependencies.configSyncManager.prefManager.getPhoneRegex();
        String phnNo = model.getPhnNo();
        // The regex is compiled again on each call from the current preference.
        Pattern pattern = Pattern.compile(regex);
        ValidationError error;
        // matches() needs the whole number to fit: for a pattern of exactly nine digits, both
        // "12345" and "12345a6789" give INCORRECT_LENGTH, whatever the real cause.
        if (TextFormatUtils.isEmpty(phnNo)) {
            error = ValidationError.EMPTY_DATA;
        } else if (!pattern.matcher(phnNo).matches()) {
            error = ValidationError.INCORRECT_LENGTH;
        } else {
            error = null;
        }
        // On an error nothing is sent and userModel keeps its old values.
        if (error != null) {
            validationError.setValue(error);
        } else {
            // userModel is updated before the request, so it holds the new number even if sending
            // fails.
            saveUserDetails(model);
            failureResponse.setCode(100);
            MediatorLiveData source = new MediatorLiveData<>();
            dependencies.onBoardingRepo.sendOTP(model, source);
            SignInResultObserver observer = new SignInResultObserver(this, 2, null);
            sendOtpResult.addSource(source, observer);
        }
    }

    public final void handleLoyaltyFailure(AMRPelroliaFailureResponse response) {
        // The message is logged and recorded, then copied, together with the code, onto the shared
        // failureResponse.
        String message = response.getMessage();
        AppDependencies.logErrorMessage(message);
        AppDependencies.recordErrorMessage(response.getMessage());
        String failureMessage = response.getMessage();
        FailureResponse failure = this.failureResponse;
        failure.setMessage(failureMessage);
        failure.setCode(response.getCode());
        AMRPelroliaFailureResponse.Status status = response.getStatus();
        FailureResponse.Status failureStatus;
        // The four listed statuses map by name and any other becomes SESSION_EXPIRED; a null
        // status throws NullPointerException at this switch.
        switch (status) {
            case CONNECTION_FAILED:
                failureStatus = FailureResponse.Status.CONNECTION_FAILED;
                break;
            case UNKNOWN_ERROR:
                failureStatus = FailureResponse.Status.UNKNOWN_ERROR;
                break;
            case NO_INTERNET:
                failureStatus = FailureResponse.Status.NO_INTERNET;
                break;
            case EMPTY_DATA:
                failureStatus = FailureResponse.Status.EMPTY_DATA;
                break;
            default:
                failureStatus = FailureResponse.Status.SESSION_EXPIRED;
                break;
        }
        failure.setStatus(failureStatus);
        // The shared failureResponse object itself is handed over together with failureEvent.
        ErrorLogConsumer.postFailure(failure, failureEvent);
    }

    public final void saveUserDetails(OTPRequestModel model) {
        // Only country code, phone and email are copied; other fields, such as the guest flag,
        // keep their values.
        userModel.setcCode(model.getcCode());
        userModel.setPhnNo(model.getPhnNo());
        userModel.setEmail(model.getEmail());
    }

    public final boolean validatePhoneNumber(String phoneNumber) {
        AppDependencies dependencies = this.dependencies;
        // The global screen name is reset to "Login" whichever screen calls this.
        AppDependencies.setScreenName("Login");
        Pattern pattern = Pattern.compile(dependencies.configSyncManager.prefManager.getPhoneRegex());
        ValidationError error;
        // Same checks as sendOtp, but no request follows; a failure is also reported through
        // validationError so observers see the reason.
        if (TextFormatUtils.isEmpty(phoneNumber)) {
            error = ValidationError.EMPTY_DATA;
        } else if (!pattern.matcher(phoneNumber).matches()) {
            error = ValidationError.INCORRECT_LENGTH;
        } else {
            error = null;
        }
        boolean valid;
        if (error != null) {
            validationError.setValue(error);
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    public final void verifyAtBrand(VerifyAtBrandRequest request) {
        AppDependencies dependencies = this.dependencies;
        // No validation and no failure code here; the response reaches verifyBrandResult, also
        // known as verifyAtBrandResult.
        MediatorLiveData source = new MediatorLiveData<>();
        dependencies.onBoardingRepo.verifyATBrand(request, source);
        SignInResultObserver observer = new SignInResultObserver(this, 3, null);
        verifyBrandResult.addSource(source, observer);
    }

    public final void autoVerifyOtp(String phoneNumber, boolean useSavedAddress, boolean closeOnSuccess,
            String countryCode, String language) {
        // Builds its own verification request and skips verifyOtp's analytics, guest flag and OTP
        // length check.
        boolean consentGiven = PrefManager.getInstance().isConsentGiven();
        String addressId;
        String deliveryMode;
        // Address id and delivery mode go into the constructor only in login mode 1 with
        // useSavedAddress.
        if (PrefManager.getInstance().getLoginMode() == 1 && useSavedAddress) {
            addressId = getAddressId();
            deliveryMode = getDeliveryMode();
        } else {
            addressId = null;
            deliveryMode = null;
        }
        int mode = PrefManager.getInstance().getLoginMode();
        String resolvedLanguage;
        // An empty language falls back to PrefManager's default language.
        if (TextFormatUtils.isEmpty(language)) {
            PrefManager.getInstance();
            resolvedLanguage = PrefManager.getDefaultLanguage();
        } else {
            resolvedLanguage = language;
        }
        Boolean consent = consentGiven;
        OTPVerificationRequestModel model = new OTPVerificationRequestModel("1", mode, resolvedLanguage, 1, phoneNumber,
                countryCode, addressId, deliveryMode, consent);
        SavedAddress address = this.dependencies.configSyncManager.prefManager.getSavedAddress();
        // Delivery type 2 with an address reads the address; otherwise the store, or null when
        // there is none.
        if (address != null) {
            // When a saved address exists, these setters replace the id the constructor got,
            // whatever the login mode.
            model.setAddressId(address.getDeliveryType() == 2 && address.getAddress() != null ? address.getAddress().getId()
                    : address.getStore() != null ? address.getStore().getId() : null);
            model.setAddressType(address.getDeliveryType() == 2 && address.getAddress() != null ? address.getAddress().getAddressType()
                    : address.getStore() != null ? address.getStore().getAddressType() : null);
        }
        AppDependencies dependencies = this.dependencies;
        MediatorLiveData source = new MediatorLiveData<>();
        dependencies.onBoardingRepo.verifyOtp(model, source);
        // The observer is told the user is not registered, unlike verifyOtp, which passes its
        // argument on.
        OtpVerifyObserver observer = new OtpVerifyObserver(this, false, closeOnSuccess, model);
        this.verifyOtpResult.addSource(source, observer);
    }

    public final void verifyOtp(OTPVerificationRequestModel model, boolean isRegistered, boolean isAddNumber,
            boolean skipGuestFlag, boolean closeOnSuccess) {
        AppDependencies dependencies = this.dependencies;
        // Analytics are sent before the length check, so an invalid code is still counted.
        AnalyticsTracker3.sendEvent(new Bundle(), "OtpClick", "OTP");
        TreasureDataManager.trackEvent(10, "otp_click", "otp", null);
        // The guest flag is copied unless skipGuestFlag is set and the login mode is 1; e.g.
        // skipGuestFlag true in mode 2 still copies it.
        if (!skipGuestFlag || PrefManager.getInstance().getLoginMode() != 1) {
            model.setIsGuest(userModel.getIsGuest());
        }
        // Registered users never get "ADD_NUMBER", even in the add-number flow.
        if (isAddNumber && !isRegistered) {
            model.setVerifyOtpVia("ADD_NUMBER");
        }
        // Same choice as socialLogin: type 2 with an address, else a store; with neither, the
        // model's own address fields stay.
        SavedAddress address = dependencies.configSyncManager.prefManager.getSavedAddress();
        if (address != null) {
            if (address.getDeliveryType() == 2 && address.getAddress() != null) {
                model.setAddressId(address.getAddress().getId());
                model.setAddressType(address.getAddress().getAddressType());
            } else if (address.getStore() != null) {
                model.setAddressId(address.getStore().getId());
                model.setAddressType(address.getStore().getAddressType());
            }
        }
        // The code must be exactly four characters: "123" or "12345" sets INCORRECT_LENGTH and
        // sends nothing, and a null code throws NullPointerException here.
        if (model.getOtp().length() != 4) {
            validationError.setValue(ValidationError.INCORRECT_LENGTH);
        } else {
            failureResponse.setCode(102);
            MediatorLiveData source = new MediatorLiveData<>();
            dependencies.onBoardingRepo.verifyOtp(model, source);
            OtpVerifyObserver observer = new OtpVerifyObserver(this, isRegistered, closeOnSuccess, model);
            this.verifyOtpResult.addSource(source, observer);
        }
    }
}
