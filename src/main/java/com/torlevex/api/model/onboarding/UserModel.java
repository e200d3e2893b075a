/*
 * Holds a user record together with values the onboarding flow sets while verifying, such as the
 * OTP id and code, the address and the verification channel. Most fields have a plain getter and
 * setter. getNumber falls back from number to phnNo, and the nested Consents holds the marketing
 * consent. emailVerified, phnVerified and isGuest are int flags, while newUser and
 * isBlockedLightningCms are booleans.
 */
package com.torlevex.api.model.onboarding;

import com.torlevex.api.model.marketing_consent.Marketing;

/**
 * The signed-in (or guest) user as the user service returns it.
 */
public class UserModel {
    private String id;
    private String name;
    private String email;
    private String phnNo;
    /**
     * number and phnNo can differ. getNumber reads number first, so once number is set it
     * overrides the phone number for every caller of getNumber.
     */
    private String number;
    private String cCode;
    private String countryCode;
    private String country;
    /** The full name of the profile's country (the profile list's answer carries it). */
    private String countryName;
    private String medium;
    private String otpId;
    private String otp;
    private String cartId;
    private String addressId;
    private String addressType;
    private String verifyOtpVia;
    private int emailVerified;
    private int phnVerified;
    private int isGuest;
    private int profileStep;
    private boolean newUser;
    private boolean isBlockedLightningCms;
    /**
     * consents stays null until it is set, so callers check it before calling getMarketing.
     */
    private Consents consents;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    /** The mobile number: the one set here, else the phone number the service returns. */
    public String getNumber() {
        // With number null and phnNo "5551234", the result is "5551234"; after
        // setNumber("5559876"), the result is "5559876". Only null falls through, so an empty
        // number is returned as it is.
        return number != null ? number : phnNo;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getOtpId() {
        return otpId;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getVerifyOtpVia() {
        return verifyOtpVia;
    }

    public void setVerifyOtpVia(String verifyOtpVia) {
        this.verifyOtpVia = verifyOtpVia;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getPhnVerified() {
        return phnVerified;
    }

    public void setPhnVerified(int phnVerified) {
        this.phnVerified = phnVerified;
    }

    public int getProfileStep() {
        return profileStep;
    }

    public void setProfileStep(int profileStep) {
        this.profileStep = profileStep;
    }

    /**
     * The getter and setter drop the "is" prefix of the field, so bean-style introspection sees
     * the property as blockedLightningCms, while the field itself is named isBlockedLightningCms.
     */
    public boolean isBlockedLightningCms() {
        return isBlockedLightningCms;
    }

    public void setBlockedLightningCms(boolean isBlockedLightningCms) {
        this.isBlockedLightningCms = isBlockedLightningCms;
    }

    public Consents getConsents() {
        return consents;
    }

    public void setConsents(Consents consents) {
        this.consents = consents;
    }

    public String getcCode() {
       return cCode;
    }

    public void setcCode(String cCode) {
       this.cCode = cCode;
    }

    public int getIsGuest() {
       return isGuest;
    }

    public void setIsGuest(int isGuest) {
       this.isGuest = isGuest;
    }

    public boolean getNewUser() {
       return newUser;
    }

    public void setNewUser(boolean newUser) {
       this.newUser = newUser;
    }

    /**
    * The consents the user gave; marketing holds the marketing-messages consent.
    */
    public static class Consents {
       /**
        * marketing has only a getter, so a Consents created in code keeps it null.
        */
       private Marketing marketing;

       public Marketing getMarketing() {
           return marketing;
       }
    }
}
