package com.torlevex.api.model.riderTracking.model;


/**
 * Answer of the rider tracking login: the token for the tracking service.
 */
public class RiderTrackingLoginModel {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
