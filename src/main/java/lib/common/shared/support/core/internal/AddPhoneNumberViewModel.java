/*
 * Validates a phone number against a country's pattern and, if it passes, asks the profile
 * repository to add it, publishing the outcome through LiveData the screen observes. Calls run
 * from submitNumber to addPhoneNumber to ProfileAdpRepo.addNumber, whose result stream becomes a
 * source of addNumberResult. A failed check instead posts to validationError and sets isLoading to
 * false. otpSent and addNumberEvent are one object, so observers of either see the same events.
 * The view model also loads the menu config for the saved address and sends analytics events for
 * screen views and marketing consent.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.onboarding.AddNumberRequest;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.repo.ProfileAdpRepo;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.repo.DPODAdpRepo;

import java.util.regex.Pattern;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * The presenter goes both to the parent through super and to app, whose dataSource supplies the
 * data manager and preferences the repositories are built from.
 */
public final class AddPhoneNumberViewModel extends InstructionsViewModel {
    public final FailureResponse failureResponse;
    public final MediatorLiveData<Result<OtpResponseData>> addNumberResult = new MediatorLiveData<>();
    /** The screen named in the logs of this view model's failures. */
    public final String errorContext = "AddNumber";
    public final AddNumberPresenter app;
    public final MediatorLiveData<Event<Result<OtpResponseData>>> addNumberEvent = new MediatorLiveData<>();
    /**
     * Set to false here when a number fails validation.
     */
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Receives EMPTY_DATA or INCORRECT_LENGTH from addPhoneNumber; nothing is posted when the
     * number passes.
     */
    public final MutableLiveData<ValidationError> validationError = new MutableLiveData<>();
    /** The OTP sent for the number (the same stream as addNumberEvent). */
    public final MediatorLiveData<Event<Result<OtpResponseData>>> otpSent = addNumberEvent;
    /** A failure of the request, shown once by the screen. */
    public final MutableLiveData<Event<FailureResponse>> viewEvent = new MutableLiveData<>();

    public AddPhoneNumberViewModel(AddNumberPresenter addNumberPresenter) {
        super(addNumberPresenter);
        this.failureResponse = new FailureResponse();
        new MediatorLiveData<>();
        this.app = addNumberPresenter;
    }

    /**
     * A null countrySpecificValidation returns at once with no LiveData updated. Otherwise the
     * request is built first, and validation reads the number back from the request rather than
     * from str.
     */
    public void addPhoneNumber(CountrySpecificValidation countrySpecificValidation, String str, int i) {
        ValidationError validationError;
        boolean valid;
        if (countrySpecificValidation == null) {
            return;
        }
        AddNumberRequest addNumberRequest = new AddNumberRequest(countrySpecificValidation.getDefaultCCode(), str, countrySpecificValidation.getCountry(), i);
        String phnRegex = countrySpecificValidation.getPhnRegex();
        String phnNo = addNumberRequest.getPhnNo();
        // The pattern is compiled on every call from the country's phnRegex, before the number is
        // checked for blankness.
        Pattern compile = Pattern.compile(phnRegex);
        // Blank input reports EMPTY_DATA before the pattern is tried. Any other mismatch reports
        // INCORRECT_LENGTH whatever its cause, and matches() needs the whole string to fit. With
        // pattern [0-9]{8}, "1234" gives INCORRECT_LENGTH and "12345678" gives no error.
        if (TextFormatUtils.isBlank(phnNo)) {
            validationError = ValidationError.EMPTY_DATA;
        } else if (compile.matcher(phnNo).matches()) {
            validationError = null;
        } else {
            validationError = ValidationError.INCORRECT_LENGTH;
        }
        if (validationError != null) {
            this.validationError.setValue(validationError);
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            // Each valid submission gets its own result stream, which is added as a new source of
            // addNumberResult with a MultiObserver built on this view model.
            MediatorLiveData<Result<OtpResponseData>> eventObserver = new MediatorLiveData<>();
            new ProfileAdpRepo(this.app.dataSource.adpDataManager).addNumber(addNumberRequest, eventObserver);
            this.addNumberResult.addSource(eventObserver, new MultiObserver(this, 0));
            return;
        }
        // Reached only after a failed check, so no request is sent.
        this.isLoading.setValue(Boolean.FALSE);
    }

    /** The number typed on the screen, for the country picked; otpMethod 1 is WhatsApp. */
    public void submitNumber(CountrySpecificValidation country, String number, int otpMethod) {
        addPhoneNumber(country, number, otpMethod);
    }

    /** The menu config of the saved store, for the country the number was just moved to. */
    public MutableLiveData<MenuConfigModel> loadMenuConfig() {
        MutableLiveData<MenuConfigModel> result = new MutableLiveData<>();
        // The first argument is 0 and the second is the address type label of the saved address.
        // The returned LiveData starts empty and is filled through MenuConfigResultListener.
        new DPODAdpRepo(app.dataSource.adpDataManager).hitMenuConfigDetailApi(0,
                app.getAddressTypeLabel(app.dataSource.prefManager.getSavedAddress()), new MenuConfigResultListener(result));
        return result;
    }

    public void logScreenView(String screenName) {
        // Sends a "ScreenView" event with an empty Bundle and the screen name.
        AnalyticsTracker3.sendEvent(new android.os.Bundle(), "ScreenView", screenName);
    }

    public void logMarketingConsent(String screenName, boolean accepted) {
        // The consent flag is sent as the text "Yes" or "No".
        AnalyticsTracker3.INSTANCE.trackMarketingConsent(screenName, accepted ? "Yes" : "No");
    }
}
