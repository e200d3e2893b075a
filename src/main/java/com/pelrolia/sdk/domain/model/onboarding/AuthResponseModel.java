/*
 * Mutable carrier filled in one step by its six-argument constructor and adjusted afterwards
 * through setters. It bundles the membership flag, a store flag, member details, an untyped extra
 * payload, the redemption threshold and a media type string. It holds no logic. Nothing here ties
 * memberDetailModel to isLoyaltyMember, so the details can be null whatever the flag says.
 */
package com.pelrolia.sdk.domain.model.onboarding;

import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel;

/**
 * The user's loyalty state as the home screen shows it: member or not, the banner to show and
 * the points needed to redeem.
 */
public class AuthResponseModel {
    private boolean isLoyaltyMember;
    private boolean isStoreEnabled;
    private LoyaltyMemberDetailModel memberDetailModel;
    /**
     * Typed only as Object, so readers must cast it to whatever the creator stored there.
     */
    private Object tempDataHolder;
    /**
     * A primitive int, so it is 0 rather than null when no threshold was supplied.
     */
    private int redemptionThreshold;
    /**
     * A free-form string. No set of allowed values is enforced here.
     */
    private String mediaType;

    public AuthResponseModel(boolean isLoyaltyMember, boolean isStoreEnabled, LoyaltyMemberDetailModel memberDetailModel, Object tempDataHolder, int redemptionThreshold, String mediaType) {
        this.isLoyaltyMember = isLoyaltyMember;
        this.isStoreEnabled = isStoreEnabled;
        this.memberDetailModel = memberDetailModel;
        this.tempDataHolder = tempDataHolder;
        this.redemptionThreshold = redemptionThreshold;
        this.mediaType = mediaType;
    }

    public boolean isLoyaltyMember() {
        return isLoyaltyMember;
    }

    public void setLoyaltyMember(boolean isLoyaltyMember) {
        this.isLoyaltyMember = isLoyaltyMember;
    }

    public boolean isStoreEnabled() {
        return isStoreEnabled;
    }

    public void setStoreEnabled(boolean isStoreEnabled) {
        this.isStoreEnabled = isStoreEnabled;
    }

    public LoyaltyMemberDetailModel getMemberDetailModel() {
        return memberDetailModel;
    }

    public void setMemberDetailModel(LoyaltyMemberDetailModel memberDetailModel) {
        this.memberDetailModel = memberDetailModel;
    }

    public Object getTempDataHolder() {
        return tempDataHolder;
    }

    public void setTempDataHolder(Object tempDataHolder) {
        this.tempDataHolder = tempDataHolder;
    }

    public int getRedemptionThreshold() {
        return redemptionThreshold;
    }

    public void setRedemptionThreshold(int redemptionThreshold) {
        this.redemptionThreshold = redemptionThreshold;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
