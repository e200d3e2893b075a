/*
 * A plain holder of the two strings t and deviceid, with a getter and setter for each and no other
 * logic.
 */
package com.solmeno.domain.model;


/**
 * The values hashed into a request signature.
 */
public class HashKeyModel {
    private String t;
    private String deviceid;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
