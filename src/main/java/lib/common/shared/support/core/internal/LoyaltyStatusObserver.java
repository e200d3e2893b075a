/*
 * Reacts to a loyalty auth response for the home screen. It first shows a loyalty banner or hides
 * the widget, then stores the store flag and routes a pending deeplink action. Next it decides
 * whether to show the loyalty popup, schedules a delayed alert and updates the point balance.
 * actionType and forcePopup are fixed at construction. Fragment fields such as loyaltyAction,
 * shouldShowLoyaltyPopup and authResponse are read and written as shared state. A null response
 * only hides the widget and stops before the later steps.
 */
package lib.common.shared.support.core.internal;

import android.os.Handler;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.LoyaltyDialogListener;
import com.kfc.qatar.R;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;

import java.util.ArrayList;
import androidx.lifecycle.Observer;

public final class LoyaltyStatusObserver implements Observer {
    public final int actionType;
    public final boolean forcePopup;
    public final HomeFragment homeFragment;

    public LoyaltyStatusObserver(HomeFragment homeFragment, int actionType, boolean forcePopup) {
        this.homeFragment = homeFragment;
        this.actionType = actionType;
        this.forcePopup = forcePopup;
    }

    @Override
    public final void onChanged(Object obj) {
        AuthResponseModel authResponseModel = (AuthResponseModel) obj;
        HomeFragment fragment = this.homeFragment;
        // The loyalty banner is shown only for an enabled store with a loyalty client whose user is
        // a member or whose loyalty is enabled; otherwise the widget is hidden.
        if (authResponseModel != null && authResponseModel.isStoreEnabled() && fragment.loyaltyManager != null
                && (authResponseModel.isLoyaltyMember()
                        || fragment.viewModel.repository.isLoyaltyEnabled())) {
            authResponseModel.setMediaType(fragment.loyaltyManager.getBannerMediaType());
            // A guest gets the guest banner and two view events, a logged-in member gets the
            // member banner and onLoyaltyMemberLoaded, and a logged-in non-member gets the
            // non-member banner and two view events.
            if (!fragment.viewModel.dataSource.parent.prefManager.isLoggedIn()) {
                authResponseModel.setTempDataHolder(fragment.loyaltyManager.getGuestPelroliaUserBanner());
                fragment.loyaltyManager.fireKFcEntryPointViewed("AppHomePage", "UnlockRewards", 0);
                fragment.loyaltyManager.fireLoyaltyWidgetShown("Non Logged-in");
            } else if (authResponseModel.isLoyaltyMember()) {
                authResponseModel.setTempDataHolder(fragment.loyaltyManager.getLoyaltyUserBanner());
                fragment.onLoyaltyMemberLoaded();
            } else if (!authResponseModel.isLoyaltyMember()) {
                fragment.loyaltyManager.fireKFcEntryPointViewed("AppHomePage", "UnlockRewards", 0);
                authResponseModel.setTempDataHolder(fragment.loyaltyManager.getNonPelroliaUserBanner());
                fragment.loyaltyManager.fireLoyaltyWidgetShown("Unlock Rewards");
            }
            authResponseModel.setRedemptionThreshold(fragment.loyaltyManager.redemptionThreshold());
            // The response is stored on the fragment before attachWidgetData receives it, and the
            // widget list is passed as a new ArrayList copy.
            fragment.authResponse = authResponseModel;
            fragment.updateLoyaltyBanner();
            fragment.homeListAdapter.attachWidgetData(new ArrayList<>(fragment.widgetList), fragment.orderHistoryState, fragment.pendingOrderHistory, fragment.authResponse);
        } else {
            // Reached when the response is null, the store is disabled, there is no loyalty
            // manager, or the user is neither a member nor loyalty enabled.
            fragment.hideLoyaltyWidget();
            fragment.setLoyaltyVisibility(8);
            if (fragment.loyaltyManager != null) {
                // With a loyalty manager present, any pending popup is cancelled here.
                fragment.shouldShowLoyaltyPopup = false;
                int loyaltyAction = fragment.loyaltyAction;
                // 19 and 20 are the deeplink actions into the loyalty program
                if (loyaltyAction == 19 || loyaltyAction == 20) {
                    fragment.loyaltyManager.fireKFCNonLocationEvent();
                    String title = fragment.getString(R.string.oops);
                    String message = fragment.getString(R.string.non_kfclub_location);
                    // The message and the description use the same string resource.
                    String description = fragment.getString(R.string.non_kfclub_location);
                    String buttonText = fragment.getString(R.string.continue_ordering);
                    LoyaltyDialogUtils.INSTANCE.showFailureDialog(fragment.getActivity(), title, message, description, buttonText,
                            true, true, new LoyaltyDialogListener(fragment));
                }
            }
        }
        // A null response ends here, after the widget has been hidden.
        if (authResponseModel == null) {
            return;
        }
        boolean storeEnabled = authResponseModel.isStoreEnabled();
        // The flag is copied to the fragment before branching, because the checks below read
        // fragment.isStoreEnabled.
        fragment.isStoreEnabled = storeEnabled;
        fragment.viewModel.isStoreEnabled = storeEnabled;
        boolean loyaltyMember = authResponseModel.isLoyaltyMember();
        int action = this.actionType;
        // Routing uses this observer's actionType, not fragment.loyaltyAction. loyaltyAction is
        // cleared only when the store is enabled, so with a disabled store the pending action
        // stays set.
        if (loyaltyMember && (action == 19 || action == 20)) {
            if (action == 19) {
                if (fragment.isStoreEnabled) {
                    fragment.loyaltyAction = 0;
                }
                HomeFragment.HomeListener listener = fragment.listener;
                AuthResponseModel response = fragment.authResponse;
                boolean responseStoreEnabled = response != null && response.isStoreEnabled();
                listener.openLoyaltyDashboard(fragment.viewModel.dataSource.parent.prefManager.getUserData(), responseStoreEnabled);
            } else if (action == 20) {
                if (fragment.isStoreEnabled) {
                    fragment.loyaltyAction = 0;
                }
                HomeFragment.HomeListener listener = fragment.listener;
                // The reward opened is the one stored on the fragment in selectedRewardId.
                int rewardId = fragment.selectedRewardId;
                AuthResponseModel response = fragment.authResponse;
                boolean responseStoreEnabled = response != null && response.isStoreEnabled();
                listener.openLoyaltyReward(rewardId, fragment.viewModel.dataSource.parent.prefManager.getUserData(), responseStoreEnabled);
            }
        } else if (fragment.isStoreEnabled && fragment.loyaltyManager != null
                && fragment.viewModel.repository.isLoyaltyEnabled()) {
            fragment.loyaltyAction = 0;
            boolean isMember = authResponseModel.isLoyaltyMember();
            // The popup is considered once per shouldShowLoyaltyPopup flag, and only for a
            // logged-in non-member; the flag is cleared before the cap is checked.
            if (fragment.shouldShowLoyaltyPopup && !isMember && fragment.viewModel.dataSource.parent.prefManager.isLoggedIn()) {
                fragment.shouldShowLoyaltyPopup = false;
                // The count is persisted across launches. With a count of 2 and a cap of 3 the
                // popup shows and the count becomes 3; on the next attempt 3 < 3 fails, so it
                // stays hidden. A forced popup ignores the cap and leaves the count unchanged.
                int shownCount = PrefManager.getInstance().preferences.getInt("LOYALTY_POPUP_SHOWN_COUNT", 0);
                boolean force = this.forcePopup;
                if (force || shownCount < fragment.loyaltyManager.maxPopupCounter()) {
                    if (!force) {
                        PrefManager.getInstance().preferences.edit().putInt("LOYALTY_POPUP_SHOWN_COUNT", shownCount + 1).apply();
                    }
                    HomeFragment.HomeListener listener = fragment.listener;
                    if (listener != null) {
                        // The source is "Deeplink" when actionType is 19 or 20 and "Automatic"
                        // otherwise.
                        listener.showLoyaltyPopup(action != 19 && action != 20 ? "Automatic" : "Deeplink");
                    }
                }
            }
        }
        Handler handler = fragment.handler;
        if (handler != null) {
            // Runs showProgressAndLoadAlert on the fragment 3000 ms later, whichever branch ran
            // above, as long as the handler exists.
            handler.postDelayed(fragment::showProgressAndLoadAlert, 3000L);
        }
        boolean isLoyaltyMember = authResponseModel.isLoyaltyMember();
        // The balance is 0 when the member details or point metrics are missing; otherwise
        // getPointBalance() is converted with intValue().
        fragment.updatePointBalance(authResponseModel.getMemberDetailModel() != null
                && authResponseModel.getMemberDetailModel().getPointMetrics() != null
                ? authResponseModel.getMemberDetailModel().getPointMetrics().getPointBalance().intValue() : 0, isLoyaltyMember);
    }
}
