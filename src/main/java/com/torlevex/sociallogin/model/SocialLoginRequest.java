/*
 * A mutable body for the social sign-in request, filled in through its setters. Only the provider
 * can be read back through a getter, so the other values leave the object only through its fields
 * when it is serialized. Any string that is never set stays null.
 */
package com.torlevex.sociallogin.model;

/**
 * Body of the social sign-in call: the provider's account (provider, id, e-mail, name), the
 * user's phone when known, the marketing choice and the delivery context of the cart or address.
 */
public class SocialLoginRequest {
    private String name;
    private String email;
    private String socialId;
    private String provider;
    private String countryCode;
    private String mobileNumber;
    /**
     * This is a primitive, so it defaults to false rather than null. A caller that skips the
     * setter looks the same as a user who declined.
     */
    private boolean marketingConsent;
    private String deliveryLocationId;
    private String deliveryTypeName;
    private String addressId;
    private String addressType;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    /**
     * This is the only getter, so code holding the request can check which provider it is for, for
     * example to branch on it after the request has been built.
     */
    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMarketingConsent(boolean marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public void setDeliveryLocationId(String deliveryLocationId) {
        this.deliveryLocationId = deliveryLocationId;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.deliveryTypeName = deliveryTypeName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }
}
