package com.pelrolia.sdk.domain.model.reward_offer;

import com.pelrolia.sdk.domain.model.member.response.member.PointMetrics;

import java.util.List;

/**
 * A page of rewards.
 */
public class LoyaltyRewardOfferResponse {
    private List<Reward> rewards;
    private Boolean isNextPage;
    /** The member's points, sent along so the balance can be refreshed with the offers. */
    private PointMetrics pointMetrics;

    public PointMetrics getPointMetrics() {
        return pointMetrics;
    }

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
