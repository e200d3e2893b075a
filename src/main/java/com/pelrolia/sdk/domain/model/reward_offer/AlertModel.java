/*
 * Pairs an int alert type with whether that alert has been shown, and both can be changed later.
 * No meaning is given to the type numbers here.
 */
package com.pelrolia.sdk.domain.model.reward_offer;


/**
 * Which loyalty alert is shown and whether it was seen.
 */
public class AlertModel {
    private int type;
    private boolean isShown;

    public AlertModel(int type, boolean isShown) {
        this.type = type;
        this.isShown = isShown;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean isShown) {
        this.isShown = isShown;
    }
}
