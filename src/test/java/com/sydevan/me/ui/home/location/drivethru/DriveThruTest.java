package com.sydevan.me.ui.home.location.drivethru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.CarhopTest;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.addlocation.PickupMenuChangeTest;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.checkout.PlaceOrderTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.torlevex.api.model.SavedAddress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Job: drive-thru, from home's Drive-thru tab: the screen picks the store nearest the device among
 * those with a drive-thru; a store code typed by hand is taken only for a store with a drive-thru;
 * proceeding, the store is the order's (a drive-thru selection) and its menu opens; back on home,
 * its header reads that store. An order placed there: home's tracking widget reads the drive-thru's
 * texts and follows it. A guest's cart kept there (the prices sheet's Proceed) takes the store's
 * prices, on the menu's rows too (a customised product's row). A member's cart emptied there for a
 * store with another menu (Al Wakrah): the menu reads that store's prices, not the delivery ones.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveThruTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3220,51.5290"); // the device stands in West Bay, Doha
        AppTestSupport.startServer();
    }

    @Test
    public void aDriveThruStoreIsPickedNearestOrByCodeAndItsMenuOpens() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        // A guest's Chicken Burger, Spicy (its row's chip), in the cart at the delivery price (20.90); drive-thru at West Bay
        // (the nearest), Proceed, the prices sheet's Proceed: the cart is kept (the bar at the store's 19) and, as at pickup, the
        // choice saved at the delivery price is dropped: the menu's row reads the store's price (Original, 18), not 20.90.
        HomeActivity guest = BrowseMenuTest.openHomeAsGuest();
        View menu = BrowseMenuTest.openMenu(guest);
        AppTestSupport.waitUntil("Chicken Burger", 20000, () -> AddToCartTest.menuRow(menu, "Chicken Burger") != null);
        AddToCartTest.chip(menu, "Spicy").performClick();
        AppTestSupport.waitUntil("the spicy burger's price", 20000, () -> "20.90 QAR".equals(AddToCartTest.rowPrice(menu)));
        AddToCartTest.quickAdd(guest, menu, "Chicken Burger");
        AppTestSupport.waitUntil("one item in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(guest)));
        guest.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        DriveThruFragment guestDriveThru = (DriveThruFragment) DeliveryLocationTest.openOrderMode(guest, "Drive-thru");
        AppTestSupport.waitUntil("the nearest drive-thru", 30000, () -> AppTestSupport.findViewWithText(guestDriveThru.etStoreAuto, "West Bay") != null
                && guestDriveThru.btnPickupProceed.isEnabled());
        guestDriveThru.btnPickupProceed.performClick();
        AppTestSupport.waitUntil("the prices sheet", 30000, () -> CartTest.shownDialog(R.id.txt_positive) != null);
        PickupMenuChangeTest.tap(CartTest.shownDialog(R.id.txt_positive).findViewById(R.id.txt_positive));
        AppTestSupport.waitUntil("the store's menu", 30000, () -> guest.getSupportFragmentManager().findFragmentByTag("MenuScreenFragment") != null);
        View storeMenu = BrowseMenuTest.openMenu(guest);
        AppTestSupport.waitUntil("the cart bar at the store's price", 20000, () -> "19 QAR".contentEquals(
                ((TextView) storeMenu.findViewById(R.id.cl_cart_view).findViewById(R.id.tv_price)).getText()));
        AppTestSupport.waitUntil("the burger's row at the store's price", 20000, () -> "18 QAR".equals(AddToCartTest.rowPrice(storeMenu)));

        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551401");
        // A member's Chicken Burger in the cart at a delivery address's price (19.80): Al Wakrah's menu below empties the cart.
        LocationFragment map = (LocationFragment) DeliveryLocationTest.openOrderMode(home, "Delivery");
        AppTestSupport.waitUntil("the address under the pin", 30000, () -> map.btnConfirmLocation.isEnabled());
        BrowseMenuTest.deliverTo(home, map, "Tower 7", "Flat 3");
        PickupMenuChangeTest.burgerInCart(home);
        DriveThruFragment driveThru = (DriveThruFragment) DeliveryLocationTest.openOrderMode(home, "Drive-thru");

        // The screen locates the device as it opens: the nearest store with a drive-thru.
        AppTestSupport.waitUntil("the nearest drive-thru", 30000, () -> AppTestSupport.findViewWithText(driveThru.etStoreAuto, "West Bay") != null
                && driveThru.btnPickupProceed.isEnabled());
        // Its row shows once the app has made its list (in the background), before a code is typed, as a person sees it.
        AppTestSupport.waitUntil("the nearest drive-thru's row", 30000, () -> {
            View title = AppTestSupport.findViewWithText(driveThru.rvStores, "West Bay");
            return title != null && title.isShown();
        });

        // A store code typed by hand: Al Sadd (1002) has no drive-thru and is refused, Al Wakrah (1003) is taken.
        PickupMenuChangeTest.tap(driveThru.frameUseScanQr);
        AppTestSupport.idle(); // a tap takes the next one only after this frame (debounced)
        PickupMenuChangeTest.tap(driveThru.etManualStore);
        AppTestSupport.idle();
        driveThru.etManualStore.setText("1002");
        PickupMenuChangeTest.tap(driveThru.tvManualSubmit);
        AppTestSupport.idle();
        assertEquals(home.getString(R.string.not_available).replace("#", home.getString(R.string.drive_through)),
                ShadowToast.getTextOfLatestToast());
        assertFalse(driveThru.btnPickupProceed.isEnabled());
        PickupMenuChangeTest.tap(driveThru.tvManualSubmit); // "change": the field takes focus, the keyboard shows 200 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        driveThru.etManualStore.setText("1003");
        PickupMenuChangeTest.tap(driveThru.tvManualSubmit);
        // The store's row shows once the app has made its list (in the background); the list made late for the store found nearest changes nothing.
        AppTestSupport.waitUntil("Al Wakrah's row", 20000, () -> {
            View title = AppTestSupport.findViewWithText(driveThru.rvStores, "Al Wakrah");
            return title != null && title.isShown();
        });
        assertTrue(driveThru.btnPickupProceed.isEnabled());
        assertEquals("Al Wakrah", driveThru.selectedStore.getLocalizedName());

        driveThru.btnPickupProceed.performClick();
        AppTestSupport.waitUntil("the store's menu", 30000, () -> home.getSupportFragmentManager().findFragmentByTag("MenuScreenFragment") != null);
        SavedAddress saved = PrefManager.getInstance().getSavedAddress();
        assertEquals(5, saved.getDeliveryType()); // drive-thru
        assertEquals("Al Wakrah", saved.getStore().getLocalizedName());
        // The cart emptied for the store's menu, its rows read the store's prices (as West Bay's, 18), not the delivery ones.
        View wakrahMenu = BrowseMenuTest.openMenu(home);
        AppTestSupport.waitUntil("the burger's row at the store's price", 20000, () -> "18 QAR".equals(AddToCartTest.rowPrice(wakrahMenu)));

        // Back on home, its header reads the drive-thru store.
        home.onBackPressed();
        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            TextView store = home.findViewById(R.id.tv_address);
            return store != null && store.isShown() && "Al Wakrah".contentEquals(store.getText());
        });
        assertEquals(home.getString(R.string.pickup_from).toUpperCase(), ((TextView) home.findViewById(R.id.tv_deliver_to)).getText().toString());

        // An order placed there: its row on home reads the drive-thru's texts and follows it to ready.
        PlaceOrderTest.pay(home, PlaceOrderTest.checkOut(home), "Pay at store");
        CarhopTest.readyOnHome("Your order is ready at the window.");
    }
}
