/*
 * Drives home's Pickup mode under Robolectric against a server started once for the class, and
 * checks that "use my current location" fills the store and city fields with the store nearest the
 * device and enables Proceed. The first test first switches to the Drive-thru screen through the
 * Pickup screen's own tab and returns home by Back. It then proceeds and checks home's header. The
 * second test starts with both location permissions denied and answers the system prompt with the
 * coarse one only. tapModeTab is shared with other tests.
 */
package com.sydevan.me.ui.home.location.addlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job: a store to pick up from, from home's Pickup tab: "use my current location" picks the store
 * nearest the device (the location stand-in) in its city; proceeding, home shows that store.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupStoreTest {

    @BeforeClass
    public static void startServer() {
        // This is set before startServer so it is in place when the server and app start; both
        // tests expect Al Sadd in Doha as the store nearest these coordinates.
        System.setProperty("app.location", "25.2860,51.5010"); // the device stands in Al Sadd, Doha
        AppTestSupport.startServer();
    }

    @Test
    public void theNearestStoreIsPickedAndShownOnHome() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551301");
        // The screen's own Drive-thru tab opens the drive-thru screen; its Back leads home.
        tapModeTab(DeliveryLocationTest.openOrderMode(home, "Pickup"), "Pickup", "Drive-thru");
        // The drive-thru screen counts as open once the full-menu container holds a
        // DriveThruFragment.
        AppTestSupport.waitUntil("the drive-thru screen", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof DriveThruFragment);
        home.getOnBackPressedDispatcher().onBackPressed();
        // An empty back stack shows that Back closed the drive-thru screen rather than leaving it
        // stacked, so the Pickup screen opened next starts fresh.
        AppTestSupport.waitUntil("home again", 20000, () -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        // The cast holds only if openOrderMode returns the Pickup screen's fragment; any other
        // fragment fails here with a ClassCastException.
        DeliveryPickupFragment pickup = (DeliveryPickupFragment) DeliveryLocationTest.openOrderMode(home, "Pickup");
        pickup.btnUseMyCurrentLocation.performClick();
        // The store nearest the device is picked in the city it lies in.
        AppTestSupport.waitUntil("the nearest store", 30000, () -> AppTestSupport.findViewWithText(pickup.etStoreAuto, "Al Sadd") != null
                && AppTestSupport.findViewWithText(pickup.etCityAuto, "Doha") != null && pickup.btnPickupProceed.isEnabled());
        // Proceed is clicked only after the wait has seen it enabled with both fields filled.
        pickup.btnPickupProceed.performClick();
        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            TextView store = home.findViewById(R.id.tv_address);
            return store != null && "Al Sadd".contentEquals(store.getText());
        });
        // The header label must read the pickup_from string in upper case.
        assertEquals(home.getString(R.string.pickup_from).toUpperCase(), ((TextView) home.findViewById(R.id.tv_deliver_to)).getText().toString());
    }

    @Test
    public void anApproximateLocationAllowedAtThePromptPicksTheNearestStore() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        // With both permissions denied, the current-location click makes the app ask for them
        // instead of reading the location.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        DeliveryPickupFragment pickup = (DeliveryPickupFragment) DeliveryLocationTest.openOrderMode(home, "Pickup");
        pickup.btnUseMyCurrentLocation.performClick();
        AppTestSupport.waitUntil("the location prompt", 20000, () -> shadowOf(home).getLastRequestedPermission() != null);
        // At the system's prompt the user allows the approximate location only.
        ShadowActivity.PermissionsRequest prompt = shadowOf(home).getLastRequestedPermission();
        // The application is granted coarse only before the result is delivered, so a later
        // permission check agrees with the answers passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        int[] answers = new int[prompt.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            // Each permission is answered by name, not by position. For example, a request for
            // fine then coarse gets DENIED then GRANTED.
            answers[i] = Manifest.permission.ACCESS_COARSE_LOCATION.equals(prompt.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The result goes straight to the activity, as the user's answer at the prompt would.
        home.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, answers);
        AppTestSupport.waitUntil("the nearest store", 30000, () -> AppTestSupport.findViewWithText(pickup.etStoreAuto, "Al Sadd") != null
                && AppTestSupport.findViewWithText(pickup.etCityAuto, "Doha") != null && pickup.btnPickupProceed.isEnabled());
    }

    /** Taps the order-mode tab with this label that the screen shows, once the screen's own mode is selected. */
    public static void tapModeTab(Fragment screen, String shownMode, String label) {
        TabLayout modes = screen.requireView().findViewById(R.id.tb_delivery_type);
        // The selected tab must show the screen's own mode, so the click below switches away from
        // it.
        AppTestSupport.waitUntil("the screen's modes", 20000, () -> modes.getSelectedTabPosition() >= 0
                && AppTestSupport.findViewWithText(modes.getTabAt(modes.getSelectedTabPosition()).view, shownMode) != null);
        // Every tab whose view holds the label is asserted visible and clicked. If no tab matches,
        // nothing is clicked and no error is raised.
        for (int i = 0; i < modes.getTabCount(); i++) {
            if (AppTestSupport.findViewWithText(modes.getTabAt(i).view, label) != null) {
                assertTrue("the " + label + " tab shown", modes.getTabAt(i).view.isShown());
                modes.getTabAt(i).view.performClick();
            }
        }
    }
}
