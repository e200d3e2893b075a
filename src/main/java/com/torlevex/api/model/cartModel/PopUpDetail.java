package com.torlevex.api.model.cartModel;

import com.torlevex.api.model.Description;
import com.torlevex.api.model.Title;

/**
 * A cart validation pop-up: title, text and button, each in English and Arabic.
 */
public class PopUpDetail {
    private Title title;
    private Description description;
    private Title cta;

    public Title getTitle() {
        return title;
    }

    public Description getDescription() {
        return description;
    }

    public Title getCta() {
        return cta;
    }
}
