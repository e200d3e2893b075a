package com.sydevan.me.ui.home.location.addlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.myaddresses.SavedAddressesTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Job: the delivery address pinned on the map, from home's Delivery tab. The pin starts at the
 * device's position (the location stand-in, setting app.location), a pin outside every delivery
 * area is refused by the server, a place searched by name moves it, the address details are saved
 * and home shows the address; the saved addresses list it with the sheet's fields and tag.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryLocationTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3200,51.5200"); // the device stands in West Bay, Doha
        AppTestSupport.startServer();
    }

    /** Taps home's order-mode tab with this label, once home takes taps (a second after it shows). */
    public static Fragment openOrderMode(FragmentActivity home, String label) {
        TabLayout tabs = home.findViewById(R.id.tb_delivery_type);
        AppTestSupport.waitUntil("the order-mode tabs", 20000, () -> tabs.getTabCount() > 0);
        long shown = System.currentTimeMillis();
        AppTestSupport.waitUntil("a second on home", 5000, () -> System.currentTimeMillis() - shown > 1100);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (AppTestSupport.findViewWithText(tabs.getTabAt(i).view, label) != null) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        Fragment[] open = new Fragment[1];
        AppTestSupport.waitUntil("the " + label + " screen", 20000, () -> (open[0] = home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container)) != null && open[0].getView() != null);
        return open[0];
    }

    /** The device: on line (the address sheet checks it) and its location allowed to the app. */
    public static void onLineWithLocation() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void aPinnedAddressInADeliveryAreaIsSavedAndShownOnHome() throws Exception {
        onLineWithLocation();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551201");
        LocationFragment map = (LocationFragment) openOrderMode(home, "Delivery");

        // The pin starts where the device is; West Bay is delivered to.
        AppTestSupport.waitUntil("the device's address under the pin", 30000, () -> map.btnConfirmLocation.isEnabled()
                && map.tvLocation.getText().toString().contains("West Bay"));

        // Moved north of every delivery area: the server refuses it.
        map.americanaMap.getOfflineMap().panByUser(25.40, 51.45, 17f);
        AppTestSupport.waitUntil("the refusal", 30000, () -> !map.isCameraMoving && !map.isServiceable
                && map.getString(R.string.sorry_we_dont_deliver_here).contentEquals(map.tvMarkerTitle.getText()));
        assertFalse(map.btnConfirmLocation.isEnabled());

        // Searched: a name the country has none of finds nothing; Al Sadd is found, picked, and delivered to again.
        map.etSearchAddress.setText("Nowhere");
        AppTestSupport.waitUntil("no result", 30000, () -> map.llNoResultPopup.getVisibility() == View.VISIBLE);
        map.etSearchAddress.setText("Sadd");
        AppTestSupport.waitUntil("the search's place", 30000, () -> map.etSearchAddress.getAdapter() != null
                && map.etSearchAddress.getAdapter().getCount() == 1 && map.etSearchAddress.isPopupShowing());
        map.etSearchAddress.setListSelection(0);
        map.etSearchAddress.performCompletion();
        AppTestSupport.waitUntil("Al Sadd under the pin", 30000, () -> map.btnConfirmLocation.isEnabled()
                && map.tvLocation.getText().toString().contains("Al Sadd"));
        String addressText = map.tvLocation.getText().toString();
        map.btnConfirmLocation.performClick();
        AppTestSupport.waitUntil("the address details", 20000, () -> map.loaderDialog != null && map.loaderDialog.getView() != null);
        View sheet = map.loaderDialog.getView();
        ((TextView) sheet.findViewById(R.id.et_building_name)).setText("Tower 3"); // the config offers the building's fields only
        ((TextView) sheet.findViewById(R.id.et_flat_no)).setText("12");
        AppTestSupport.idle();
        assertTrue("continue", sheet.findViewById(R.id.btn_continue).isEnabled());
        sheet.findViewById(R.id.btn_continue).performClick();

        AppTestSupport.waitUntil("home showing the address", 30000, () -> {
            TextView address = home.findViewById(R.id.tv_address);
            return address != null && address.getText().toString().contains("Al Sadd");
        });
        assertEquals(home.getString(R.string.deliver_to).toUpperCase(), ((TextView) home.findViewById(R.id.tv_deliver_to)).getText().toString());
        assertEquals(home.getString(R.string.home), ((TextView) home.findViewById(R.id.tv_tag)).getText().toString()); // the tag's word, not its key

        // Back from the menu the save opened, the Delivery tab opens the map again, and it stays open.
        home.onBackPressed();
        LocationFragment again = (LocationFragment) openOrderMode(home, "Delivery");
        AppTestSupport.waitUntil("the map again", 30000, () -> again.btnConfirmLocation.isEnabled());
        assertTrue(again.isAdded());
        again.getView().findViewById(R.id.iv_back).performClick();
        AppTestSupport.idle();

        // The saved addresses list it as the sheet gave it: the flat, the building, the pin's address, the tag.
        SavedAddressesTest.openMyAddresses(home);
        View row = ((RecyclerView) home.findViewById(R.id.rv_address_list)).getChildAt(0);
        assertEquals(home.getString(R.string.home), ((TextView) row.findViewById(R.id.tv_tag_name)).getText().toString());
        assertEquals("12, Tower 3, " + addressText, ((TextView) row.findViewById(R.id.tv_complete_address)).getText().toString());
    }
}
