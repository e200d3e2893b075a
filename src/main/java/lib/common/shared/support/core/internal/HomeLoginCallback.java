/*
 * Terms listener for the home screen that acts only on a toggle; agree, select and skip do
 * nothing.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.util.DialogUtils;
import com.solmeno.domain.model.request.LoginRequest;

public final class HomeLoginCallback implements DialogUtils.TermsListener {
    public final HomeFragment fragment;

    @Override
    public final void onAgree() {
    }

    public HomeLoginCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(boolean isSelected) {
    }

    @Override
    public final void onSkip() {
    }

    @Override
    public final void onToggled(boolean isAccepted) {
        HomeFragment homeFragment = fragment;
        homeFragment.nonAmrLoginSheet.setTermChecked();
        // The sheet is marked checked first, then a loyalty login starts with the saved phone
        // code, phone and the toggled acceptance.
        homeFragment.loginLoyalty(new LoginRequest(PrefManager.getInstance().getUserPhoneCode(), PrefManager.getInstance().getUserPhone(), isAccepted));
    }
}
