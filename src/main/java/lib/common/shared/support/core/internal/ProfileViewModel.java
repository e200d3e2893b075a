/*
 * Holds the state of the profile form: it checks name, email and phone, sends create, edit and
 * country-switch requests, and posts the outcomes as LiveData for the screen to observe. Server
 * answers for creating or editing a profile all go into profileResult, with each request adding
 * its own result LiveData as a source handled by AddNumberObserver(this, 5). Field checks post
 * one-shot Event values only when something is wrong, so a valid field posts nothing. The phone
 * pattern and phone messages come from the host's PrefManager.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppConstants;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.onboarding.EditProfileRequest;
import com.torlevex.api.model.onboarding.ProfileRequest;
import com.torlevex.api.model.onboarding.ProfileRequestAMR;
import com.torlevex.api.repo.ProfileAdpRepo;
import com.torlevex.api.model.onboarding.SwitchCountryModel;
import com.torlevex.api.model.onboarding.UserModel;
import android.os.Bundle;

import java.util.regex.Pattern;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

public final class ProfileViewModel extends InstructionsViewModel {
    public final AppDependencies dependencies;
    public final MediatorLiveData<Event<Result>> profileResult = new MediatorLiveData<>();
    public final FailureResponse failureResponse = new FailureResponse();
    public final MutableLiveData<FailureResponse> failureEvent2 = new MutableLiveData<>();
    /** Where the failures go: the same stream as failureEvent. */
    public final MutableLiveData<Event<FailureResponse>> logger = failureEvent;
    public final MutableLiveData<Event<ValidationError>> validationError = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> nameErrorMessage = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> lengthErrorMessage = new MutableLiveData<>();
    /**
     * Set to false when createProfile or editProfile reject their input, and to the whole-form
     * result whenever validateForm runs.
     */
    public final MutableLiveData<Boolean> formValid = new MutableLiveData<>();
    /**
     * Posts true on each rejected submit, so the screen can show a message once per rejection.
     */
    public final MutableLiveData<Event<Boolean>> toastEvent = new MutableLiveData<>();

    /** Clears the form's fields once. */
    public final MutableLiveData<Event<Boolean>> resetEvent = new MutableLiveData<>();
    public final PrefManager prefs = PrefManager.getInstance();

    public ProfileViewModel(AppDependencies appDependencies) {
        super(appDependencies);
        new MutableLiveData<>();
        this.dependencies = appDependencies;
    }

    /**
     * An empty name stops here with no request, and a null name throws at isEmpty. Otherwise the
     * edit goes through ProfileAdpRepo built on the host's adpDataManager, not through
     * onBoardingRepo as creation does.
     */
    public final void editProfile(String name) {
        if (name.isEmpty()) {
            this.formValid.setValue(Boolean.FALSE);
            this.toastEvent.setValue(new Event<>(Boolean.TRUE));
            return;
        }
        EditProfileRequest editProfileRequest = new EditProfileRequest(name);
        AppDependencies appDependencies = this.dependencies;
        appDependencies.getClass();
        MediatorLiveData eventObserver = new MediatorLiveData();
        new ProfileAdpRepo(appDependencies.host.adpDataManager).hitEditProfileAPI(editProfileRequest, eventObserver);
        this.profileResult.addSource(eventObserver, new AddNumberObserver(this, 5));
    }

    /**
     * Checks the request with ProfileValidator, using the stored phone regex, before calling
     * onBoardingRepo. For example, isForEdit true with profile mode 0 calls editProfile(name)
     * alone and ignores email, phone and the guest flags. isForEdit false with viaGuest false
     * keeps the createProfileVia argument as given.
     */
    public final void createProfile(String name, String email, String phone, boolean isLoggedIn, boolean isForEdit, boolean viaGuest, String createProfileVia, int isGuest) {
        ProfileRequest profileRequest = new ProfileRequest(name, email, phone, ListUtils.getCountryCode(), createProfileVia, isGuest, Boolean.valueOf(PrefManager.getInstance().isOptedIn()));
        AppDependencies appDependencies = this.dependencies;
        ProfileValidator profileValidator = new ProfileValidator(profileRequest, appDependencies.host.prefManager.getPhoneRegex());
        // Code 104 is set on every call, including the edit-only path.
        this.failureResponse.setCode(104);
        // With isForEdit set, profile mode 0 skips creation and only edits the name. Mode 1 with
        // isForEdit, or viaGuest alone, marks the request as created via GUEST.
        if (!isForEdit || PrefManager.getInstance().getProfileMode() != 0) {
            if (!isForEdit || PrefManager.getInstance().getProfileMode() != 1) {
                if (viaGuest) {
                    profileRequest.setCreateProfileVia("GUEST");
                }
            } else {
                profileRequest.setCreateProfileVia("GUEST");
            }
            // guestFlag and the request's isGuest are opposites of isLoggedIn: true gives guestFlag 0
            // and isGuest 1 ^ 1 = 0, and false gives 1 and 1.
            if (isLoggedIn) {
                AppConstants.guestFlag = 0;
            } else {
                AppConstants.guestFlag = 1;
            }
            // The value derived from isLoggedIn is set after the constructor has already received
            // the isGuest parameter.
            profileRequest.setIsGuest((isLoggedIn ? 1 : 0) ^ 1);
            if (profileValidator.isProfileValid()) {
                MediatorLiveData<Result<UserModel>> eventObserver = new MediatorLiveData<>();
                appDependencies.onBoardingRepo.hitCreateProfileApi(profileRequest, eventObserver);
                this.profileResult.addSource(eventObserver, new AddNumberObserver(this, 5));
                return;
            }
            // isProfileValid() is false here, so formValid becomes false.
            this.formValid.setValue(profileValidator.isProfileValid());
            this.toastEvent.setValue(new Event<>(Boolean.TRUE));
            return;
        }
        editProfile(name);
    }

    /** The profile made on the sign-on service's flow; the answer comes through profileResult. */
    public final void createAmrProfile(ProfileRequestAMR request) {
        // Unlike createProfile, no validation, guest flag or profile-mode check runs before this
        // request.
        MediatorLiveData<Result<UserModel>> eventObserver = new MediatorLiveData<>();
        dependencies.onBoardingRepo.hitCreateProfileApi(request, eventObserver);
        this.profileResult.addSource(eventObserver, new AddNumberObserver(this, 5));
    }

    public final void validateForm(String name, String email, String phone) {
        ProfileRequest profileRequest = new ProfileRequest(name, email, phone, ListUtils.getCountryCode());
        AppDependencies appDependencies = this.dependencies;
        String phoneRegex = appDependencies.host.prefManager.getPhoneRegex();
        this.formValid.setValue(Boolean.valueOf(!(TextFormatUtils.isBlank(profileRequest.getEmail()) || !Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+").matcher(profileRequest.getEmail()).matches()) && (TextFormatUtils.isBlank(profileRequest.getPhnNo()) ^ true) && Pattern.compile(phoneRegex).matcher(profileRequest.getPhnNo()).matches() && (TextFormatUtils.isBlank(profileRequest.getName()) ^ true)));
    }

    public final void validateEmail(String email) {
        AppDependencies appDependencies = this.dependencies;
        appDependencies.host.prefManager.getPhoneRegex();
        appDependencies.getClass();
        Pattern compile = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
        ValidationError validationError = null;
        // A blank email gives EMPTY_DATA and a non-matching one gives INCORRECT_FORMAT. A valid
        // email posts nothing, so an earlier error event is not withdrawn.
        if (TextFormatUtils.isBlank(email)) {
            validationError = ValidationError.EMPTY_DATA;
        } else if (!compile.matcher(email).matches()) {
            validationError = ValidationError.INCORRECT_FORMAT;
        }
        if (validationError != null) {
            this.validationError.setValue(new Event<>(validationError));
        }
    }

    public final void validateName(String name) {
        AppDependencies appDependencies = this.dependencies;
        appDependencies.host.prefManager.getPhoneRegex();
        appDependencies.getClass();
        ValidationError validationError = null;
        if (TextFormatUtils.isBlank(name)) {
            validationError = ValidationError.EMPTY_DATA;
        }
        if (validationError != null) {
            String message;
            // The message is read from the preference key EMPTY_NAME, falling back to the
            // please_enter_valid_name string resource.
            if (validationError == ValidationError.EMPTY_DATA) {
                PrefManager prefManager = PrefManager.getInstance();
                prefManager.getClass();
                String fallback = App.context.getString(R.string.please_enter_valid_name);
                message = prefManager.preferences.getString("EMPTY_NAME", fallback);
            } else {
                PrefManager prefManager = appDependencies.host.prefManager;
                prefManager.getClass();
                String fallback = App.context.getString(R.string.please_enter_valid_name);
                message = prefManager.preferences.getString("INAVLID_NAME", fallback);
            }
            this.nameErrorMessage.setValue(new Event<>(message));
        }
    }

    public final void validatePhone(String phone) {
        AppDependencies appDependencies = this.dependencies;
        String phoneRegex = appDependencies.host.prefManager.getPhoneRegex();
        appDependencies.getClass();
        Pattern compile = Pattern.compile(phoneRegex);
        ValidationError validationError = null;
        // A blank phone gets the empty-phone message. A non-matching phone is reported as
        // INCORRECT_LENGTH and gets the invalid-phone message. Both messages are read from the
        // host's PrefManager.
        if (TextFormatUtils.isBlank(phone)) {
            validationError = ValidationError.EMPTY_DATA;
        } else if (!compile.matcher(phone).matches()) {
            validationError = ValidationError.INCORRECT_LENGTH;
        }
        if (validationError != null) {
            this.lengthErrorMessage.setValue(new Event<>(validationError == ValidationError.EMPTY_DATA ? appDependencies.host.prefManager.getEmptyPhoneMessage() : appDependencies.host.prefManager.getInvalidPhoneMessage()));
        }
    }

    /** Moves the user to the country; the server answers with the user, null when it failed. */
    public final MutableLiveData<UserModel> getCountryDetails(String country) {
        // Each call returns a new LiveData that UserResultListener fills later, so the caller must
        // observe it to get the answer.
        MutableLiveData<UserModel> result = new MutableLiveData<>();
        dependencies.onBoardingRepo.switchCountry(new SwitchCountryModel(country), new UserResultListener(result));
        return result;
    }

    public final void logAnalyticsEventWithParams(String fromCountry, String toCountry, String source, String action, boolean automatic) {
        // The event is logged under the name ChangeCountry with category ChangeCountry; for
        // example, fromCountry "A" and toCountry "B" give the label "A to B".
        Bundle params = new Bundle();
        params.putString("EventCategory", "ChangeCountry");
        params.putString("EventAction", action);
        params.putString("EventLabel", fromCountry + " to " + toCountry);
        params.putString("Source", source);
        params.putBoolean("Automatic", automatic);
        App.analytics.logEvent(params, "ChangeCountry");
    }
}
