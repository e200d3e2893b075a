package com.pelrolia.sdk.domain.model.reward_banner;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The loyalty home banner of one language.
 */
public class RewardBannerLocalizedData {
    private RewardHome rewardHome;
    /** The how-it-works steps shown from the loyalty home. */
    @SerializedName("faq")
    private LoyaltyFaqList faq;
    /** The texts of the sheet shown when a voucher is unlocked with an empty cart. */
    @SerializedName("voucherPopUp")
    private VoucherPopUp voucherPopUp;

    public LoyaltyFaqList getFaq() {
        return faq;
    }

    public VoucherPopUp getVoucherPopUp() {
        return voucherPopUp;
    }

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
