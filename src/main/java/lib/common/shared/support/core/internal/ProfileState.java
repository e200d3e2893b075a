package lib.common.shared.support.core.internal;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kfc.qatar.R;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.AddNumberRequest;
import com.torlevex.api.model.onboarding.EditProfileRequest;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.repo.ProfileAdpRepo;

/**
 * The state of the profile screen: whether the edited name may be saved, the loading flag, the
 * user after an edit, and the OTP sent to verify one of the user's numbers in another country.
 */
public final class ProfileState extends ViewModel {
    public final ConfigSyncManager configSyncManager = ConfigSyncManager.getInstance();
    public final MutableLiveData<Boolean> saveEnabled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> nameError = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> emailError = new MutableLiveData<>();
    public final MediatorLiveData<Event<UserModel>> userEvent = new MediatorLiveData<>();
    public final MediatorLiveData<Event<OtpResponseData>> otpEvent = new MediatorLiveData<>();
    public final MutableLiveData<Event<String>> failureMessage = new MutableLiveData<>();

    /** How the verification code is sent: "SMS" or "WHATSAPP". */
    public String otpMethod = "SMS";

    /** Saves a new name; the server answers with the updated user. */
    public void editProfile(String name) {
        if (name == null || name.trim().isEmpty()) {
            // Refused under the name, as the profile form does; save stays on for the next name
            // (its observer also ends the wait).
            nameError.setValue(new Event<>(PrefManager.getInstance().preferences.getString("EMPTY_NAME",
                    App.context.getString(R.string.please_enter_valid_name))));
            saveEnabled.setValue(Boolean.TRUE);
            return;
        }
        isLoading.setValue(Boolean.TRUE);
        MediatorLiveData<Result<UserModel>> result = new MediatorLiveData<>();
        new ProfileAdpRepo(configSyncManager.adpDataManager).hitEditProfileAPI(new EditProfileRequest(name.trim()), result);
        userEvent.addSource(result, new ProfileResultObserver(this, result, 0));
    }

    /** Sends a code to one of the user's numbers, to verify it. */
    public void sendOtp(String countryCode, String phoneNumber, String country) {
        isLoading.setValue(Boolean.TRUE);
        MediatorLiveData<Result<OtpResponseData>> result = new MediatorLiveData<>();
        new ProfileAdpRepo(configSyncManager.adpDataManager).addNumber(
                new AddNumberRequest(countryCode, phoneNumber, country, "WHATSAPP".equalsIgnoreCase(otpMethod) ? 1 : 0), (MediatorLiveData) result);
        otpEvent.addSource(result, new ProfileResultObserver(this, result, 1));
    }

    /** A result of the calls above: the user is saved and shown, a failure's message shown. */
    @SuppressWarnings("unchecked")
    public void onResult(Result<?> result, int kind) {
        isLoading.setValue(Boolean.FALSE);
        if (result == null || !result.isSuccessful()) {
            failureMessage.setValue(new Event<>(result == null || result.getFailureResponse() == null ? null : result.getFailureResponse().getMessage()));
            return;
        }
        if (kind == 0) {
            UserModel user = (UserModel) result.getData();
            if (user != null) {
                PrefManager.getInstance().saveUser(user);
            }
            userEvent.setValue(new Event<>(user));
        } else {
            otpEvent.setValue(new Event<>((OtpResponseData) result.getData()));
        }
    }
}
