package com.torlevex.api.model.homeresponse;


/**
 * Loyalty campaign a home banner belongs to.
 */
public class LoyaltyExtraRewardData {
    private String campaignId;

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }
}
