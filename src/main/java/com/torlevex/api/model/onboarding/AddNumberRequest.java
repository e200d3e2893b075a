/*
 * Holds the country code, phone number, country, delivery channel, flow name and a WhatsApp flag
 * for one add-number request. A caller picks one of two constructors and reads the values back
 * through getters.
 */
package com.torlevex.api.model.onboarding;


/**
 * Body of the add-phone-number call.
 */
public class AddNumberRequest {
    private String cCode;
    private String phnNo;
    private String country;
    private String otpVia;
    private String profileVia;
    /**
     * isWhatsapp is an int flag rather than a boolean, and it is set only through the constructors
     * because it has no setter.
     */
    private int isWhatsapp;

    /**
     * The short constructor leaves otpVia and profileVia null; they can be filled in later with
     * their setters.
     */
    public AddNumberRequest(String cCode, String phnNo, String country, int isWhatsapp) {
        this.cCode = cCode;
        this.phnNo = phnNo;
        this.country = country;
        this.isWhatsapp = isWhatsapp;
    }

    public AddNumberRequest(String cCode, String phnNo, String country, String otpVia, String profileVia, int isWhatsapp) {
        this.cCode = cCode;
        this.phnNo = phnNo;
        this.country = country;
        this.otpVia = otpVia;
        this.profileVia = profileVia;
        this.isWhatsapp = isWhatsapp;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOtpVia() {
        return otpVia;
    }

    public void setOtpVia(String otpVia) {
        this.otpVia = otpVia;
    }

    public String getProfileVia() {
        return profileVia;
    }

    public void setProfileVia(String profileVia) {
        this.profileVia = profileVia;
    }

    /**
     * cCode has a getter but no setter, so it keeps the value given at construction.
     */
    public String getcCode() {
       return cCode;
    }

    public int getIsWhatsapp() {
       return isWhatsapp;
    }
}
