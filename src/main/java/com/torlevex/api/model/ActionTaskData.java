/*
 * Carries a tap's action type plus the target that type needs. Each constructor fills only its own
 * fields: one takes the video URL, the other the category and product ids. The fields it skips
 * keep their defaults, null or 0. loyaltyExtraRewardData is set only through its setter.
 */
package com.torlevex.api.model;

import com.torlevex.api.model.homeresponse.LoyaltyExtraRewardData;

/**
 * What the home screen should do after a tap: open a deeplink, a video, a category or a product.
 */
public class ActionTaskData {
    private String type;
    private String videoUrl;
    private int categoryId;
    private int productId;
    private LoyaltyExtraRewardData loyaltyExtraRewardData;

    /**
     * Video form: categoryId and productId stay 0, so readers must branch on type, not on whether
     * an id is zero.
     */
    public ActionTaskData(String type, String videoUrl) {
        this.type = type;
        this.videoUrl = videoUrl;
    }

    /**
     * Category and product form: videoUrl stays null, so it must not be read without checking
     * type.
     */
    public ActionTaskData(String type, int categoryId, int productId) {
        this.type = type;
        this.categoryId = categoryId;
        this.productId = productId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public LoyaltyExtraRewardData getLoyaltyExtraRewardData() {
        return loyaltyExtraRewardData;
    }

    public void setLoyaltyExtraRewardData(LoyaltyExtraRewardData loyaltyExtraRewardData) {
        this.loyaltyExtraRewardData = loyaltyExtraRewardData;
    }
}
