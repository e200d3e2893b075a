/*
 * Data holder for one other-country profile, which PrefManager.getMultiProfileData parses with
 * Gson from the MULTI_PROFILE_DATA preference. Gson fills the private fields directly, so
 * isPhoneVerified gets its value without a setter.
 */
package com.sydevan.me.data.model;


/**
 * One of the user's profiles in other countries.
 */
public class MultiProfileData {
    private String countryName;
    private String countryCode;
    private String phoneNumber;
    /**
     * An int flag rather than a boolean; it stays 0 when the JSON leaves it out.
     */
    private int isPhoneVerified;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getIsPhoneVerified() {
       return isPhoneVerified;
    }
}
