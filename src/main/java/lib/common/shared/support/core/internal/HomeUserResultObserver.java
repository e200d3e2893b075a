/*
 * LiveData observer for the home screen whose kind decides what the value holds. Kind 0 handles a
 * one-shot login result event, and any other kind handles a list of user records. A login result
 * is judged by country and verification, then preferences are updated, an analytics event fires
 * and the fragment is called back. A list shows the helper and the marketing consent prompt for
 * its first user.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeFragment;
import com.solmeno.common.events.FirebaseAnalyticsEvents;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.UserModel;

import java.util.List;
import androidx.lifecycle.Observer;

public final class HomeUserResultObserver implements Observer {
    public final HomeFragment fragment;
    public final int kind;

    public HomeUserResultObserver(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object value) {
        HomeFragment homeFragment = this.fragment;
        switch (this.kind) {
            case 0:
                Event event = (Event) value;
                homeFragment.getClass();
                // Events already handled are skipped, so a value delivered again does not repeat
                // the login handling or the analytics event.
                if (!event.isAlreadyHandled()) {
                    homeFragment.hideProgressDialog();
                    Result result = (Result) event.getData();
                    UserModel userModel = (UserModel) result.getData();
                    // Success needs a user whose country matches the stored country code, ignoring
                    // case, and whose phone or email flag equals 1. For example, a matching
                    // country with both flags 0 counts as a failure.
                    if (userModel != null && PrefManager.getCountryCode().equalsIgnoreCase(userModel.getCountry())
                            && (userModel.getPhnVerified() == 1 || userModel.getEmailVerified() == 1)) {
                        PrefManager.getInstance().setLoggedIn(true);
                        PrefManager.getInstance().setUserData(userModel);
                        FirebaseAnalyticsEvents.Companion.fireAmrLoginEvent("AppHomePage", "Success",
                                "ViewOnAMR_LoginSuccessfulViaNudge", "", "");
                        homeFragment.onLoginSuccess();
                    } else {
                        FirebaseAnalyticsEvents.Companion.fireAmrLoginEvent("AppHomePage", "Failure",
                                "ViewOnAMR_LoginFailureViaNudge", "", "");
                        // A null user also lands here and shows the result's message.
                        homeFragment.showErrorMessage(result.getMsg());
                    }
                }
                return;
            default:
                List list = (List) value;
                homeFragment.getClass();
                // A null or empty list does nothing, not even showing the helper.
                if (list == null || list.size() <= 0) {
                    return;
                }
                homeFragment.displayHelper();
                if (list.get(0) != null) {
                    // The second argument is true when the first user's guest flag is 0.
                    homeFragment.showMarketingConsent((UserModel) list.get(0), ((UserModel) list.get(0)).getIsGuest() == 0);
                    return;
                }
                return;
        }
    }
}
