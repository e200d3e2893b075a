package lib.common.shared.support.core.internal;

import androidx.lifecycle.Observer;

import com.kfc.qatar.R;
import com.sydevan.me.amrLogin.CreateProfileAmrFragment;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.onboarding.UserModel;

/**
 * The server's answer to a country switch asked on the single sign-on profile form (kind 0): the
 * user in the new country, or null when the switch failed.
 */
public final class ProfileCountrySwitchObserver implements Observer<UserModel> {
    public final CreateProfileAmrFragment fragment;
    public final CountrySpecificValidation validation;
    public final int kind;

    public ProfileCountrySwitchObserver(CreateProfileAmrFragment fragment, CountrySpecificValidation validation, int kind) {
        this.fragment = fragment;
        this.validation = validation;
        this.kind = kind;
    }

    @Override
    public void onChanged(UserModel userModel) {
        fragment.hideProgressDialog();
        if (userModel == null) {
            fragment.showErrorMessage(fragment.getString(R.string.txt_something_went_wrong));
            return;
        }
        // The change is logged with the old country before the form moves to the new one.
        fragment.createProfileViewModel.logAnalyticsEventWithParams(PrefManager.getCountryCode(), validation.getCountry(),
                "ChangeCountryDialogOnCreateProfile", "Done", false);
        fragment.onCountryChanged(validation, true);
    }
}
