/*
 * Holds a title and a description with getters and setters. LightningPopup keeps a list of these
 * as its buttons.
 */
package com.torlevex.api.model.config.lightningpaypopup;


/**
 * A button of a lightning-pay pop-up.
 */
public class Action {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
