package com.pelrolia.sdk.presentation.config;

import androidx.lifecycle.LiveData;

import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse;
import com.pelrolia.sdk.common.base_response.Event;
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase;
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel;

/**
 * The loyalty programme's settings for a brand and country: the config (saved by the use case when
 * it arrives) and the banners of a page. Failures go to the shared failure stream.
 */
public class PelroliaConfigViewModel extends LoyaltyBaseViewModel {

    private final ConfigUseCase configUseCase;

    public PelroliaConfigViewModel(ConfigUseCase configUseCase) {
        this.configUseCase = configUseCase;
    }

    public LiveData<LoyaltyConfigResponse> callConfigApi(String brandName, String countryName) {
        return configUseCase.callConfigApi(brandName, countryName, getPelroliaFailureResponseLiveData());
    }

    public LiveData<Event<RewardBannerResponse>> callConfigBannerApi(String brandName, String countryName, String type,
            String page) {
        return configUseCase.callConfigBannerApi(brandName, countryName, type, page, getPelroliaFailureResponseLiveData());
    }
}
