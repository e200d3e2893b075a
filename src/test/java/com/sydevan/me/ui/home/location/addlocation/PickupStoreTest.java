package com.sydevan.me.ui.home.location.addlocation;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;


import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: a store to pick up from, from home's Pickup tab: "use my current location" picks the store
 * nearest the device (the location stand-in) in its city; proceeding, home shows that store.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupStoreTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.2860,51.5010"); // the device stands in Al Sadd, Doha
        AppTestSupport.startServer();
    }

    @Test
    public void theNearestStoreIsPickedAndShownOnHome() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551301");
        DeliveryPickupFragment pickup = (DeliveryPickupFragment) DeliveryLocationTest.openOrderMode(home, "Pickup");
        pickup.btnUseMyCurrentLocation.performClick();
        // The store nearest the device is picked in the city it lies in.
        AppTestSupport.waitUntil("the nearest store", 30000, () -> AppTestSupport.findViewWithText(pickup.etStoreAuto, "Al Sadd") != null
                && AppTestSupport.findViewWithText(pickup.etCityAuto, "Doha") != null && pickup.btnPickupProceed.isEnabled());
        pickup.btnPickupProceed.performClick();
        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            TextView store = home.findViewById(R.id.tv_address);
            return store != null && "Al Sadd".contentEquals(store.getText());
        });
        assertEquals(home.getString(R.string.pickup_from).toUpperCase(), ((TextView) home.findViewById(R.id.tv_deliver_to)).getText().toString());
    }
}
