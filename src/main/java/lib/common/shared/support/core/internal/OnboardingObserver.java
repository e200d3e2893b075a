/*
 * Handles the result of the onboarding user request for AmrOnBoardingFragment. A non-null
 * UserModel hides the progress dialog and switches the fragment to the given country validation.
 * When the onboarding repository reports loyalty as enabled, it also calls the config API with the
 * stored country code and observes the answer with OnBoardingConfigObserver (type 0). A null model
 * is treated as a failure and shows the generic error text.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.amrLogin.AmrOnBoardingFragment;
import com.kfc.qatar.R;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.onboarding.UserModel;
import androidx.lifecycle.Observer;

public final class OnboardingObserver implements Observer {
    public final AmrOnBoardingFragment fragment;

    public final CountrySpecificValidation validation;

    public OnboardingObserver(AmrOnBoardingFragment amrOnBoardingFragment, CountrySpecificValidation countrySpecificValidation) {
        this.fragment = amrOnBoardingFragment;
        this.validation = countrySpecificValidation;
    }

    @Override
    public final void onChanged(Object obj) {
        UserModel userModel = (UserModel) obj;
        AmrOnBoardingFragment amrOnBoardingFragment = this.fragment;
        if (userModel != null) {
            amrOnBoardingFragment.hideProgressDialog();
            amrOnBoardingFragment.switchCountry(this.validation);
            if (amrOnBoardingFragment.onBoardingViewModel.repository.isLoyaltyEnabled()) {
                // Observing with the fragment as lifecycle owner stops delivery once the fragment
                // is destroyed.
                amrOnBoardingFragment.configViewModel.callConfigApi("kfc", PrefManager.getCountryCode()).observe(amrOnBoardingFragment, new OnBoardingConfigObserver(amrOnBoardingFragment, 0));
                return;
            }
            return;
        }
        amrOnBoardingFragment.showError(amrOnBoardingFragment.getString(R.string.txt_something_went_wrong));
    }
}
