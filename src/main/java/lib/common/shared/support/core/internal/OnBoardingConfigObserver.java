package lib.common.shared.support.core.internal;

import androidx.lifecycle.Observer;

import com.pelrolia.sdk.domain.model.config.ConfigData;
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;
import com.sydevan.me.App;
import com.sydevan.me.amrLogin.AmrOnBoardingFragment;
import com.sydevan.me.data.preference.PrefManager;

/**
 * The loyalty config of a country just switched to on the single sign-on login screen (kind 0):
 * when the home widget of the new country is an animation, its files are fetched ahead of home.
 */
public final class OnBoardingConfigObserver implements Observer<LoyaltyConfigResponse> {
    public final AmrOnBoardingFragment fragment;
    public final int kind;

    public OnBoardingConfigObserver(AmrOnBoardingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(LoyaltyConfigResponse response) {
        if (response == null) {
            return;
        }
        ConfigData config = response.getLocalizedConfig(PrefManager.getLanguage());
        if (config == null || config.getHomeWidgetImage() == null
                || !"LOTTIE".equalsIgnoreCase(config.getHomeWidgetImage().getMediaType())) {
            return;
        }
        // Each animation is fetched on its own, skipping empty URLs.
        String nonLoggedInImg = config.getHomeWidgetImage().getNonLoggedInImg();
        if (fragment.lottieViewModel != null && !TextFormatUtils.isEmpty(nonLoggedInImg)) {
            fragment.lottieViewModel.callLottieApi(nonLoggedInImg, App.appContext);
        }
        String loggedInImg = config.getHomeWidgetImage().getLoggedInImg();
        if (fragment.lottieViewModel != null && !TextFormatUtils.isEmpty(loggedInImg)) {
            fragment.lottieViewModel.callLottieApi(loggedInImg, App.appContext);
        }
    }
}
