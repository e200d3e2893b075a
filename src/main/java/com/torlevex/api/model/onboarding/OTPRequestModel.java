/*
 * Holds the values of one send-OTP request and can be passed between Android components as a
 * Parcelable. The seven-argument constructor fills the phone fields, the no-argument one leaves
 * every field unset, and setters fill the rest. The Parcel constructor and writeToParcel copy all
 * fifteen fields in one shared order, so a field added to one must be added to the other at the
 * same position.
 */
package com.torlevex.api.model.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of the send-OTP call: the number or email to verify, how the code is sent (otpVia, WhatsApp
 * or SMS) and the flow that asks for it.
 */
public class OTPRequestModel implements Parcelable {
    private String phnNo;
    /**
     * cCode has a getter but no setter, so only the seven-argument constructor or the Parcel
     * constructor can give it a value.
     */
    private String cCode;
    private String country;
    private String otpVia;
    private String profileVia;
    private String otpId;
    /**
     * isWhatsapp is an int flag rather than a boolean, and it travels through the parcel with
     * writeInt and readInt, as isGuest does.
     */
    private int isWhatsapp;
    private String email;
    private String name;
    private String number;
    private String otp;
    private String addressId;
    private String addressType;
    private String verifyOtpVia;
    private int isGuest;

    public OTPRequestModel() {
    }

    /**
     * email, name, number, otp, addressId, addressType and verifyOtpVia stay null and isGuest
     * stays 0 here; they are set afterwards through setters.
     */
    public OTPRequestModel(String phnNo, String cCode, String country, String otpVia, String profileVia, String otpId, int isWhatsapp) {
        this.phnNo = phnNo;
        this.cCode = cCode;
        this.country = country;
        this.otpVia = otpVia;
        this.profileVia = profileVia;
        this.otpId = otpId;
        this.isWhatsapp = isWhatsapp;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so reading out of order would put strings into the wrong fields or misread an int
     * slot. readString gives back null wherever null was written.
     */
    protected OTPRequestModel(Parcel in) {
        phnNo = in.readString();
        cCode = in.readString();
        country = in.readString();
        otpVia = in.readString();
        profileVia = in.readString();
        otpId = in.readString();
        isWhatsapp = in.readInt();
        email = in.readString();
        name = in.readString();
        number = in.readString();
        otp = in.readString();
        addressId = in.readString();
        addressType = in.readString();
        verifyOtpVia = in.readString();
        isGuest = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel, so it must
     * stay public, static, final and named CREATOR.
     */
    public static final Creator<OTPRequestModel> CREATOR = new Creator<OTPRequestModel>() {
        @Override
        public OTPRequestModel createFromParcel(Parcel in) {
            return new OTPRequestModel(in);
        }

        @Override
        public OTPRequestModel[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as the Parcelable contract
            // expects.
            return new OTPRequestModel[size];
        }
    };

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

    public String getOtpId() {
        return otpId;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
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

    public String getcCode() {
       return cCode;
    }

    public int getIsWhatsapp() {
       return isWhatsapp;
    }

    public void setIsWhatsapp(int isWhatsapp) {
       this.isWhatsapp = isWhatsapp;
    }

    public int getIsGuest() {
       return isGuest;
    }

    public void setIsGuest(int isGuest) {
       this.isGuest = isGuest;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored. Fields are written in declaration order, with the two ints in the
     * seventh and fifteenth positions, and the Parcel constructor must mirror that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phnNo);
        dest.writeString(cCode);
        dest.writeString(country);
        dest.writeString(otpVia);
        dest.writeString(profileVia);
        dest.writeString(otpId);
        dest.writeInt(isWhatsapp);
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(otp);
        dest.writeString(addressId);
        dest.writeString(addressType);
        dest.writeString(verifyOtpVia);
        dest.writeInt(isGuest);
    }
}
