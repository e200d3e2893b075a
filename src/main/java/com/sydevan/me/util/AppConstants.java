package com.sydevan.me.util;

/** Values the requests and forms share. */
public final class AppConstants {

    /** The device type the login calls send: 1 is Android. */
    public static final int DEVICE_TYPE = 1;

    /** 1 while the profile being created is a guest's, 0 for a registered user. */
    public static int guestFlag = 1;

    /** The kinds of building a delivery address is in. */
    public enum BuildingVillaAddressOption {
        BUILDING, VILLA, COMPOUND
    }

    private AppConstants() {
    }
}
