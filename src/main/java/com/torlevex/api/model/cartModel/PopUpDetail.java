package com.torlevex.api.model.cartModel;


/**
 * A cart validation pop-up: title, text and button.
 */
public class PopUpDetail {
    private String title;
    private String description;
    private String cta;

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

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }
}
