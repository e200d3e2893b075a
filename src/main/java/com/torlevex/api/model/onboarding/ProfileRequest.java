/*
 * Holds the values of one create-profile request: name, email, phone number and country code. It
 * can optionally also carry the flow that creates the profile, a guest flag and the marketing
 * opt-in.
 */
package com.torlevex.api.model.onboarding;


/**
 * Body of the create-profile call.
 */
public class ProfileRequest {
    private String name;
    private String email;
    private String phnNo;
    /**
     * cCode has no setter, so like isOptedIn it is fixed at construction.
     */
    private String cCode;
    private String createProfileVia;
    private int isGuest;
    /**
     * A boxed Boolean, so null means no choice was given; getIsOptedIn returns it as it is, null
     * included.
     */
    private Boolean isOptedIn;

    /**
     * The four-argument constructor leaves createProfileVia and isOptedIn null and isGuest at 0.
     */
    public ProfileRequest(String name, String email, String phnNo, String cCode) {
        this.name = name;
        this.email = email;
        this.phnNo = phnNo;
        this.cCode = cCode;
    }

    public ProfileRequest(String name, String email, String phnNo, String cCode, String createProfileVia, int isGuest, Boolean isOptedIn) {
        this.name = name;
        this.email = email;
        this.phnNo = phnNo;
        this.cCode = cCode;
        this.createProfileVia = createProfileVia;
        this.isGuest = isGuest;
        this.isOptedIn = isOptedIn;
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

    public String getCreateProfileVia() {
        return createProfileVia;
    }

    public void setCreateProfileVia(String createProfileVia) {
        this.createProfileVia = createProfileVia;
    }

    public String getcCode() {
       return cCode;
    }

    public int getIsGuest() {
       return isGuest;
    }

    public void setIsGuest(int isGuest) {
       this.isGuest = isGuest;
    }

    public Boolean getIsOptedIn() {
       return isOptedIn;
    }
}
