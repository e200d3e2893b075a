/*
 * Carries a new address as a map pin plus eight free-text lines, set once through the constructor
 * and read back only through getters, since no field has a setter.
 */
package com.torlevex.api.model.address.requestmodel;


/**
 * Body of the add-address call: the pin and the eight free-text address lines.
 */
public class RegisterAddressRequest {
    /**
     * Coordinates are stored as given with no range check, so a default of 0.0 for both passes
     * through unchanged.
     */
    private double latitude;
    private double longitude;
    private String line1;
    private String line2;
    private String line3;
    private String line4;
    private String line5;
    private String line6;
    private String line7;
    private String line8;

    /**
     * Arguments are assigned to fields by position with no null or empty checks; swapping two line
     * arguments at a call site compiles but stores them in the wrong slots.
     */
    public RegisterAddressRequest(double latitude, double longitude, String line1, String line2, String line3, String line4, String line5, String line6, String line7, String line8) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.line6 = line6;
        this.line7 = line7;
        this.line8 = line8;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getLine3() {
        return line3;
    }

    public String getLine4() {
        return line4;
    }

    public String getLine5() {
        return line5;
    }

    public String getLine6() {
        return line6;
    }

    public String getLine7() {
        return line7;
    }

    public String getLine8() {
        return line8;
    }
}
