/*
 * One page of the member's history: the current pointMetrics, the history entries, the unused
 * vouchers, and isNextPage telling whether another page exists. Only pointMetrics and the entry
 * list have setters. isNextPage and vouchers come only from deserialization.
 */
package com.pelrolia.sdk.domain.model.reward_history;

import com.pelrolia.sdk.domain.model.member.response.member.PointMetrics;
import java.util.List;

/**
 * The member's points and history.
 */
public class LoyaltyRewardsHistoryResponse {
    private PointMetrics pointMetrics;
    private List<RewardHistory> rewardsHistoryList;
    /**
     * Boxed, so it is null when the response omits it. A plain if (getIsNextPage()) would then
     * throw while unboxing.
     */
    private Boolean isNextPage;
    private List<Voucher> vouchers;

    public Boolean getIsNextPage() {
        return isNextPage;
    }

    /** The vouchers the member has unlocked and not used yet. */
    public List<Voucher> getVouchers() {
        return vouchers;
    }

    public PointMetrics getPointMetrics() {
        return pointMetrics;
    }

    public void setPointMetrics(PointMetrics pointMetrics) {
        this.pointMetrics = pointMetrics;
    }

    public List<RewardHistory> getRewardsHistoryList() {
        return rewardsHistoryList;
    }

    public void setRewardsHistoryList(List<RewardHistory> rewardsHistoryList) {
        this.rewardsHistoryList = rewardsHistoryList;
    }
}
