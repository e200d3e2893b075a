package com.pelrolia.sdk.domain.model.reward_banner;

import java.util.List;

/**
 * The loyalty home banner of one language.
 */
public class RewardBannerLocalizedData {
    private RewardHome rewardHome;

    public RewardHome getRewardHome() {
        return rewardHome;
    }

    public void setRewardHome(RewardHome rewardHome) {
        this.rewardHome = rewardHome;
    }

    /**
    * The deals the banner offers.
    */
    public static class RewardHome {
       private List<SuperDeal> superDeals;

       public List<SuperDeal> getSuperDeals() {
           return superDeals;
       }
    }
}
