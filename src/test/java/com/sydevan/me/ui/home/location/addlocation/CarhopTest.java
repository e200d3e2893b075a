package com.sydevan.me.ui.home.location.addlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.torlevex.api.model.SavedAddress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: carhop, from home's Carhop tab: the screen picks the carhop store nearest the device; the
 * car details are asked for (none given is refused); proceeding, home shows the store.
 */
@RunWith(RobolectricTestRunner.class)
public class CarhopTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.2860,51.5010"); // the device stands in Al Sadd, Doha
        AppTestSupport.startServer();
    }

    @Test
    public void theNearestCarhopStoreIsPickedWithTheCarDetailsAndShownOnHome() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551501");
        CarhopFragment carhop = (CarhopFragment) DeliveryLocationTest.openOrderMode(home, "Carhop");
        AppTestSupport.waitUntil("the nearest carhop store", 30000, () -> AppTestSupport.findViewWithText(carhop.etStoreAuto, "Al Sadd") != null
                && carhop.selectedStore != null);

        assertEquals(home.getString(R.string.carhop_details), carhop.tvDeliveryInstructionTitle.getText().toString()); // asked for, not "optional"
        // No car details: refused.
        carhop.btnPickupProceed.performClick();
        AppTestSupport.waitUntil("the refusal", 30000, () -> carhop.tilDeliveryInstructions.getError() != null);
        assertEquals(carhop.pickupViewModel.getEmptyBayCarNoMessage(), carhop.tilDeliveryInstructions.getError().toString());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("MenuScreenFragment"));

        carhop.tvDeliveryInstructions.setText("White car 123");
        AppTestSupport.idle();
        carhop.btnPickupProceed.performClick();
        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            TextView store = home.findViewById(R.id.tv_address);
            return store != null && "Al Sadd".contentEquals(store.getText());
        });
        assertEquals(home.getString(R.string.pickup_from).toUpperCase(), ((TextView) home.findViewById(R.id.tv_deliver_to)).getText().toString());
        // The order goes to the car: the saved carhop store carries its details.
        SavedAddress saved = PrefManager.getInstance().getSavedAddress();
        assertEquals("CARHOP", saved.getStore().getAddressSubType());
        assertEquals("White car 123", saved.getStore().getDeliveryInstructions());
    }
}
