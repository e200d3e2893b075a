/*
 * Holds the values of one verify-OTP request: the entered code, device type, country, guest flag,
 * the OTP id from the send step and the flow name. Three constructors build it; the second adds
 * the marketing opt-in and the third adds the address id and type as well. The remaining fields
 * start null and are set afterwards through setters.
 */
package com.torlevex.api.model.onboarding;


/**
 * Body of the verify-OTP call, with the delivery address to attach the user to when verifying from
 * checkout.
 */
public class OTPVerificationRequestModel {
    private String otp;
    private int deviceType;
    private String country;
    /**
     * isGuest is an int flag that every constructor requires, unlike isOptedIn, which the first
     * constructor leaves out.
     */
    private int isGuest;
    private String otpId;
    private String profileVia;
    private String addressId;
    private String addressType;
    /**
     * isOptedIn is a boxed Boolean, so it can stay null when the first constructor is used, which
     * keeps "not given" apart from an explicit false.
     */
    private Boolean isOptedIn;
    private String verifyOtpVia;
    private String email;
    private String phnNo;
    private String cCode;
    private String name;
    private String number;

    /**
     * Leaves isOptedIn, addressId and addressType null.
     */
    public OTPVerificationRequestModel(String otp, int deviceType, String country, int isGuest, String otpId, String profileVia) {
        this.otp = otp;
        this.deviceType = deviceType;
        this.country = country;
        this.isGuest = isGuest;
        this.otpId = otpId;
        this.profileVia = profileVia;
    }

    /**
     * Same as the first constructor plus the opt-in choice; the address fields stay null.
     */
    public OTPVerificationRequestModel(String otp, int deviceType, String country, int isGuest, String otpId, String profileVia, Boolean isOptedIn) {
        this.otp = otp;
        this.deviceType = deviceType;
        this.country = country;
        this.isGuest = isGuest;
        this.otpId = otpId;
        this.profileVia = profileVia;
        this.isOptedIn = isOptedIn;
    }

    /**
     * Fills every field except verifyOtpVia, email, phnNo, cCode, name and number, which stay null
     * unless a setter is called.
     */
    public OTPVerificationRequestModel(String otp, int deviceType, String country, int isGuest, String otpId, String profileVia, String addressId, String addressType, Boolean isOptedIn) {
        this.otp = otp;
        this.deviceType = deviceType;
        this.country = country;
        this.isGuest = isGuest;
        this.otpId = otpId;
        this.profileVia = profileVia;
        this.addressId = addressId;
        this.addressType = addressType;
        this.isOptedIn = isOptedIn;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOtpId() {
        return otpId;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public String getProfileVia() {
        return profileVia;
    }

    public void setProfileVia(String profileVia) {
        this.profileVia = profileVia;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    /**
     * Can return null when the first constructor was used, and unboxing that into a primitive
     * boolean would throw a NullPointerException.
     */
    public Boolean getIsOptedIn() {
       return isOptedIn;
    }
}
