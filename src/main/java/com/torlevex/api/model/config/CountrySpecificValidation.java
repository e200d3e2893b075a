package com.torlevex.api.model.config;

import java.util.List;

/**
 * Per-country settings: names, dialling code, phone number rules and the country's geofence.
 */
public class CountrySpecificValidation {
    private String country;
    private String fullCountryName;
    private String shortCountryName;
    private String defaultCCode;
    private String phnRegex;
    private int phnLength;
    private String mobilNumberHint;
    private List<Object> countryGeoFenceCoords;
    private String currency;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFullCountryName() {
        return fullCountryName;
    }

    public void setFullCountryName(String fullCountryName) {
        this.fullCountryName = fullCountryName;
    }

    public String getShortCountryName() {
        return shortCountryName;
    }

    public void setShortCountryName(String shortCountryName) {
        this.shortCountryName = shortCountryName;
    }

    public String getDefaultCCode() {
        return defaultCCode;
    }

    public void setDefaultCCode(String defaultCCode) {
        this.defaultCCode = defaultCCode;
    }

    public String getPhnRegex() {
        return phnRegex;
    }

    public void setPhnRegex(String phnRegex) {
        this.phnRegex = phnRegex;
    }

    public int getPhnLength() {
        return phnLength;
    }

    public void setPhnLength(int phnLength) {
        this.phnLength = phnLength;
    }

    public String getMobilNumberHint() {
        return mobilNumberHint;
    }

    public void setMobilNumberHint(String mobilNumberHint) {
        this.mobilNumberHint = mobilNumberHint;
    }

    public String getCurrency() {
        return currency;
    }

    public List<Object> getCountryGeoFenceCoords() {
        return countryGeoFenceCoords;
    }

    public void setCountryGeoFenceCoords(List<Object> countryGeoFenceCoords) {
        this.countryGeoFenceCoords = countryGeoFenceCoords;
    }
}
