/*
 * Bundles what checkout can offer for payment: the available methods as MethodsData, the user's
 * SavedCard list and three boolean flags. It is a plain bean with no logic, and both lists are
 * stored and returned as given, so callers share them.
 */
package com.torlevex.api.model.checkoutapi;

import com.torlevex.api.model.savedcards.SavedCard;
import java.util.List;

/**
 * Payment methods and saved cards available for the current cart and address.
 */
public class PaymentOption {
    private List<MethodsData> availableMethods;
    private List<SavedCard> userCards;
    /**
     * The boolean fields keep their is prefix while the accessors drop it, as in
     * setShowSavedCards, and all three read false when never set.
     */
    private boolean isShowSavedCards;
    private boolean isLightningBlocked;
    private boolean isLightningBlockedUser;

    public List<MethodsData> getAvailableMethods() {
        return availableMethods;
    }

    public void setAvailableMethods(List<MethodsData> availableMethods) {
        this.availableMethods = availableMethods;
    }

    public List<SavedCard> getUserCards() {
        return userCards;
    }

    public void setUserCards(List<SavedCard> userCards) {
        this.userCards = userCards;
    }

    public boolean isShowSavedCards() {
        return isShowSavedCards;
    }

    public void setShowSavedCards(boolean isShowSavedCards) {
        this.isShowSavedCards = isShowSavedCards;
    }

    public boolean isLightningBlocked() {
        return isLightningBlocked;
    }

    public void setLightningBlocked(boolean isLightningBlocked) {
        this.isLightningBlocked = isLightningBlocked;
    }

    public boolean isLightningBlockedUser() {
        return isLightningBlockedUser;
    }

    public void setLightningBlockedUser(boolean isLightningBlockedUser) {
        this.isLightningBlockedUser = isLightningBlockedUser;
    }
}
