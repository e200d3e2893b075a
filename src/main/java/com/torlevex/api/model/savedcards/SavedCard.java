/*
 * Plain holder for one saved payment card as the saved-cards answer lists it. It keeps display
 * details, expiry, a default marker, lightning-pay flags and a nested subscription. No method here
 * checks or combines the fields, and each getter returns the field as it was set.
 */
package com.torlevex.api.model.savedcards;


/**
 * A card the user saved for payment, and its lightning-pay state.
 */
public class SavedCard {
    private String token;
    private String cardNo;
    private String brand;
    private String type;
    private String issuerName;
    /**
     * Expiry month and year are kept as strings. Nothing here parses them or checks their ranges.
     */
    private String expiryMonth;
    private String expiryYear;
    /**
     * These three ints are flags whose values get no meaning in this class. Callers compare the
     * numbers themselves.
     */
    private int defaultValue;
    private int isLightningBlocked;
    private int enableLightningPayInNextPay;
    /**
     * Stays null unless it is set or mapped. Callers need a null check before calling
     * getIdentifier.
     */
    private Subscription subscription;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getEnableLightningPayInNextPay() {
        return enableLightningPayInNextPay;
    }

    public void setEnableLightningPayInNextPay(int enableLightningPayInNextPay) {
        this.enableLightningPayInNextPay = enableLightningPayInNextPay;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public int getIsLightningBlocked() {
       return isLightningBlocked;
    }

    public void setIsLightningBlocked(int isLightningBlocked) {
       this.isLightningBlocked = isLightningBlocked;
    }

    /**
    * The lightning-pay subscription of the card.
    */
    public static class Subscription {
       /**
        * Has no setter and is private, so from outside only reflective mapping, such as Gson's,
        * can fill it. Otherwise it stays null.
        */
       private String identifier;

       public String getIdentifier() {
           return identifier;
       }
    }
}
