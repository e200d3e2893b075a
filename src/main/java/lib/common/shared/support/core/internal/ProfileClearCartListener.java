package lib.common.shared.support.core.internal;

import com.sydevan.me.amrLogin.CreateProfileAmrFragment;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.config.CountrySpecificValidation;

/**
 * The user confirmed a country change on the single sign-on profile form that empties the cart:
 * the server switches the user's country and the form follows.
 */
public final class ProfileClearCartListener implements DialogUtils.DialogActionListener {
    public final CreateProfileAmrFragment fragment;
    public final CountrySpecificValidation validation;

    public ProfileClearCartListener(CreateProfileAmrFragment fragment, CountrySpecificValidation validation) {
        this.fragment = fragment;
        this.validation = validation;
    }

    @Override
    public void onConfirm() {
        fragment.showProgressDialog();
        fragment.createProfileViewModel.getCountryDetails(validation.getCountry())
                .observe(fragment.getViewLifecycleOwner(), new ProfileCountrySwitchObserver(fragment, validation, 0));
    }

    @Override
    public void onCancel() {
    }
}
