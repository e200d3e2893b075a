package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.config.CountrySpecificValidation;

/**
 * The user confirmed a country change that empties the cart: the server switches the user's
 * country and the form follows.
 */
public final class ChangeCountryConfirmListener implements DialogUtils.DialogActionListener {
    public final CreateProfileFragment fragment;
    public final CountrySpecificValidation validation;

    public ChangeCountryConfirmListener(CreateProfileFragment fragment, CountrySpecificValidation validation) {
        this.fragment = fragment;
        this.validation = validation;
    }

    @Override
    public void onConfirm() {
        fragment.showProgressDialog();
        fragment.profileViewModel.getCountryDetails(validation.getCountry())
                .observe(fragment.getViewLifecycleOwner(), new LoginResultObserver(fragment, validation, 1));
    }

    @Override
    public void onCancel() {
    }
}
