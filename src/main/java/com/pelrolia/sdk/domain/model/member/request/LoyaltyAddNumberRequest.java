/*
 * Request body built once through the eight-argument constructor and read through getters only. No
 * setters exist, so changing any value, such as the number, means building a new request.
 */
package com.pelrolia.sdk.domain.model.member.request;


/**
 * Body adding a phone number to the user's loyalty membership.
 */
public class LoyaltyAddNumberRequest {
    private String brand;
    /**
     * cCode is read through getcCode, spelled with a lowercase c unlike the other getters.
     */
    private String cCode;
    private String country;
    private String email;
    private String name;
    private String number;
    private String memberId;
    private String deviceId;

    /**
     * All eight parameters are Strings taken by position, so swapping two still compiles. The
     * order is brand, cCode, country, email, name, number, memberId, deviceId.
     */
    public LoyaltyAddNumberRequest(String brand, String cCode, String country, String email, String name, String number, String memberId, String deviceId) {
        this.brand = brand;
        this.cCode = cCode;
        this.country = country;
        this.email = email;
        this.name = name;
        this.number = number;
        this.memberId = memberId;
        this.deviceId = deviceId;
    }

    public String getBrand() {
        return brand;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getcCode() {
       return cCode;
    }
}
