package com.pelrolia.sdk.domain.model.reward_offer;

import java.util.List;

/**
 * A page of rewards.
 */
public class LoyaltyRewardOfferResponse {
    private List<Reward> rewards;
    private Boolean isNextPage;

    public List<Reward> getRewards() {
        return rewards;
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }

    public Boolean getIsNextPage() {
        return isNextPage;
    }

    public void setIsNextPage(Boolean isNextPage) {
        this.isNextPage = isNextPage;
    }
}
