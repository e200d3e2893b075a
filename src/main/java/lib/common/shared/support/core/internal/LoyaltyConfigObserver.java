/*
 * Reacts to loyalty config responses for HomeFragment. For each non-null response it clears the
 * fragment's authResponse and reruns checkLoyaltyThenLoad(0, false). When the localized home
 * widget image has media type "LOTTIE" in any letter case, it asks lottieViewModel to fetch both
 * the logged-in and the non-logged-in animation URLs. Null responses are ignored.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.HomeFragment;
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;
import androidx.lifecycle.Observer;

public final class LoyaltyConfigObserver implements Observer {

    public final HomeFragment fragment;

    public LoyaltyConfigObserver(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object o) {
        LoyaltyConfigResponse response = (LoyaltyConfigResponse) o;
        if (response != null) {
            this.fragment.authResponse = null;
            this.fragment.checkLoyaltyThenLoad(0, false);
            // The localized config is looked up again for each test using the view model's
            // language, and the tests are chained with && so that a null at any level stops before
            // it is dereferenced.
            if (response.getLocalizedConfig(this.fragment.homeViewModel.getLanguage()) != null
                    && response.getLocalizedConfig(this.fragment.homeViewModel.getLanguage()).getHomeWidgetImage() != null
                    && !TextFormatUtils.isEmpty(response.getLocalizedConfig(this.fragment.homeViewModel.getLanguage()).getHomeWidgetImage().getMediaType())
                    && response.getLocalizedConfig(this.fragment.homeViewModel.getLanguage()).getHomeWidgetImage().getMediaType()
                    .equalsIgnoreCase("LOTTIE")) {
                String loggedInUrl = response.getLocalizedConfig(this.fragment.homeViewModel.getLanguage()).getHomeWidgetImage().getLoggedInImg();
                // The two URLs are handled separately, so an empty one is skipped without
                // affecting the other. A null lottieViewModel skips both.
                if (this.fragment.lottieViewModel != null && !TextFormatUtils.isEmpty(loggedInUrl)) {
                    this.fragment.lottieViewModel.callLottieApi(loggedInUrl, App.applicationContext);
                }
                String nonLoggedInUrl = response.getLocalizedConfig(this.fragment.homeViewModel.getLanguage()).getHomeWidgetImage().getNonLoggedInImg();
                if (this.fragment.lottieViewModel != null && !TextFormatUtils.isEmpty(nonLoggedInUrl)) {
                    this.fragment.lottieViewModel.callLottieApi(nonLoggedInUrl, App.applicationContext);
                }
            }
        }
    }
}
