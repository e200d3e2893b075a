package com.torlevex.api.model.savedcards;


/**
 * Body turning lightning pay on or off for a saved card.
 */
public class LightningPayCardStatus {
    private int status;
    private String token;

    public LightningPayCardStatus(int status, String token) {
        this.status = status;
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
