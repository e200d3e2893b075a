/*
 * Model of a product in a home widget that Gson fills, holding texts, media urls, four prices and
 * a tap action. The prices have setters, so code can write new prices onto a product after it is
 * read.
 */
package com.torlevex.api.model.homeresponse;


/**
 * A product shown in a home widget, with the prices the menu-price call gives it.
 */
public class Product {
    /**
     * The underscore is kept so that Gson maps the field from a key of the same name without an
     * annotation. The getter and setter keep the underscore too.
     */
    private String name_en;
    private String productDesc;
    private String mediaUrl;
    private String videoUrl;
    /**
     * Prices are floats, so values such as 0.1 are not exact. An absent price reads as 0.0, the
     * same as an explicit zero.
     */
    private float originalPrice;
    private float specialPrice;
    private float sellingPrice;
    private float finalPrice;
    /**
     * Null when the product has no action key, so taps must check it first.
     */
    private CtaAction action;

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public CtaAction getAction() {
        return action;
    }

    public void setAction(CtaAction action) {
        this.action = action;
    }

    public String getName_en() {
       return name_en;
    }

    public void setName_en(String name_en) {
       this.name_en = name_en;
    }
}
