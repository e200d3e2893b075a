package com.torlevex.api.model.marketing_consent;


/**
 * The user's answer to the marketing-messages consent.
 */
public class Marketing {
    private Boolean accepted;

    public Boolean getAccepted() {
        return accepted;
    }

    public void setAccepted(Boolean accepted) {
        this.accepted = accepted;
    }
}
