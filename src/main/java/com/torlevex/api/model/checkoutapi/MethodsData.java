/*
 * Describes one checkout payment method as a mutable bean. It holds identity and display fields,
 * active and default flags, offer and terms text in English and Arabic, gateway merchant settings
 * and its sub-modes in paymentModes. getOffer and getTerms pick between the two language variants
 * by asking the country preference singleton at call time, so the result follows the current
 * language rather than the one in use when the object was built. clone gives a shallow copy
 * through Object.clone.
 */
package com.torlevex.api.model.checkoutapi;

import com.torlevex.preference.CountryPrefManager;
import java.util.List;

/**
 * A payment method offered at checkout, with its wallet gateway settings.
 */
public class MethodsData implements Cloneable {
    private Integer id;
    private String name;
    private String type;
    private String image;
    /**
     * active and defaultValue are plain ints, so they read as 0 when the source gives no value.
     */
    private int active;
    private int defaultValue;
    private String offerEn;
    private String offerAr;
    private String termsEn;
    private String termsAr;
    private boolean termsOpen;
    private String orderCategory;
    private String gateway;
    private String gatewayMerchantId;
    private String merchantId;
    private String merchantName;
    private String merchantOrigin;
    /**
     * Holds the sub-modes. A clone shares this same list, so adding or removing modes through one
     * copy is seen by the other.
     */
    private List<PaymentModes> paymentModes;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getOfferEn() {
        return offerEn;
    }

    public void setOfferEn(String offerEn) {
        this.offerEn = offerEn;
    }

    public String getOfferAr() {
        return offerAr;
    }

    public void setOfferAr(String offerAr) {
        this.offerAr = offerAr;
    }

    public String getTermsEn() {
        return termsEn;
    }

    public void setTermsEn(String termsEn) {
        this.termsEn = termsEn;
    }

    public String getTermsAr() {
        return termsAr;
    }

    public void setTermsAr(String termsAr) {
        this.termsAr = termsAr;
    }

    public boolean isTermsOpen() {
        return termsOpen;
    }

    public void setTermsOpen(boolean termsOpen) {
        this.termsOpen = termsOpen;
    }

    public String getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(String orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getGatewayMerchantId() {
        return gatewayMerchantId;
    }

    public void setGatewayMerchantId(String gatewayMerchantId) {
        this.gatewayMerchantId = gatewayMerchantId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantOrigin() {
        return merchantOrigin;
    }

    public void setMerchantOrigin(String merchantOrigin) {
        this.merchantOrigin = merchantOrigin;
    }

    public List<PaymentModes> getPaymentModes() {
        return paymentModes;
    }

    public void setPaymentModes(List<PaymentModes> paymentModes) {
        this.paymentModes = paymentModes;
    }

    /**
     * Returns offerAr when the app language is Arabic and offerEn otherwise, with no fallback: if
     * the chosen field is null, the result is null even when the other language has text.
     */
    public String getOffer() {
       return CountryPrefManager.Companion.getInstance().isArabic() ? offerAr : offerEn;
    }

    /**
     * Uses the same rule as getOffer, applied to the terms text.
     */
    public String getTerms() {
       return CountryPrefManager.Companion.getInstance().isArabic() ? termsAr : termsEn;
    }

    /**
     * Works because the class implements Cloneable, so super.clone does not throw. Every field is
     * copied by value, so the strings and the paymentModes list are shared with the original
     * rather than duplicated.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
       return super.clone();
    }
}
