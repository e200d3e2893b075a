/*
 * Reacts to a user model result in one of two fragments chosen by a type code: 0 means the
 * addresses screen and any other value the onboarding screen. A non-null user hides the progress
 * dialog and applies the captured country validation to that screen; a null user shows the generic
 * something-went-wrong message.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.onboarding.UserModel;
import androidx.lifecycle.Observer;

public final class UserModelObserver implements Observer {
    public final int type;

    public final BaseFragment2 fragment;
    public final CountrySpecificValidation validation;

    public UserModelObserver(BaseFragment2 baseFragment, CountrySpecificValidation countrySpecificValidation, int i) {
        this.type = i;
        this.fragment = baseFragment;
        this.validation = countrySpecificValidation;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                MyAddressesFragment myAddressesFragment = (MyAddressesFragment) this.fragment;
                CountrySpecificValidation countrySpecificValidation = this.validation;
                UserModel userModel = (UserModel) obj;
                if (userModel != null) {
                    myAddressesFragment.hideProgressDialog();
                    // The validation's country is saved and the config status set to FAILURE
                    // before loadConfig runs, and the observers on the address config and the
                    // address list are added after it.
                    ConfigSyncManager.getInstance().prefManager.setCountry(countrySpecificValidation.getCountry());
                    ConfigSyncManager.getInstance().prefManager.setConfigStatus(Result.Status.FAILURE);
                    // deleteAddresses is called with the fragment's address list, which is cleared
                    // right after.
                    myAddressesFragment.viewModel.deleteAddresses(myAddressesFragment.addresses);
                    myAddressesFragment.addresses.clear();
                    myAddressesFragment.viewModel.loadConfig();
                    // Both observers are tied to the view lifecycle owner, so they stop with the
                    // fragment's view; the onboarding branch below observes with the fragment
                    // itself instead.
                    myAddressesFragment.viewModel.configRepo.getAddressConfig().observe(myAddressesFragment.getViewLifecycleOwner(), new ObserverDispatcher4(myAddressesFragment, 5));
                    myAddressesFragment.viewModel.getAddresses().observe(myAddressesFragment.getViewLifecycleOwner(), new FragmentObserver(myAddressesFragment, 6));
                    return;
                }
                myAddressesFragment.showMessage(myAddressesFragment.getString(R.string.txt_something_went_wrong));
                return;
            default:
                OnBoardingFragment onBoardingFragment = (OnBoardingFragment) this.fragment;
                CountrySpecificValidation countrySpecificValidation2 = this.validation;
                UserModel userModel2 = (UserModel) obj;
                if (userModel2 != null) {
                    onBoardingFragment.hideProgressDialog();
                    onBoardingFragment.applyCountryValidation(countrySpecificValidation2);
                    // The loyalty config is fetched again only when loyalty is enabled; otherwise only
                    // the validation is applied.
                    if (onBoardingFragment.viewModel.repository.isLoyaltyEnabled()) {
                        // The config is requested with a fixed brand string and the session's
                        // country code, and FragmentObserver type 7 handles the result.
                        onBoardingFragment.getConfigViewModel().callConfigApi("kfc", onBoardingFragment.viewModel.repository.session.getCountryCode()).observe(onBoardingFragment, new FragmentObserver(onBoardingFragment, 7));
                        return;
                    }
                    return;
                }
                onBoardingFragment.showMessage(onBoardingFragment.getString(R.string.txt_something_went_wrong));
                return;
        }
    }
}
