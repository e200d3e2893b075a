/*
 * Carries two values to a location screen: a checkout flag and an int screen type. Both are
 * required by the constructor and can be changed later.
 */
package com.torlevex.api.model.address;


/**
 * Which location screen to open (locationScreenType) and whether it was opened from checkout.
 */
public class AddressCheckoutModel {
    private boolean forCheckout;
    /**
     * Not checked against any set of values here. What each number means is up to the screen that
     * reads it.
     */
    private int locationScreenType;

    public AddressCheckoutModel(boolean forCheckout, int locationScreenType) {
        this.forCheckout = forCheckout;
        this.locationScreenType = locationScreenType;
    }

    public boolean isForCheckout() {
        return forCheckout;
    }

    public void setForCheckout(boolean forCheckout) {
        this.forCheckout = forCheckout;
    }

    public int getLocationScreenType() {
        return locationScreenType;
    }

    public void setLocationScreenType(int locationScreenType) {
        this.locationScreenType = locationScreenType;
    }
}
