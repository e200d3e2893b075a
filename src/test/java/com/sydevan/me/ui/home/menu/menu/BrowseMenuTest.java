package com.sydevan.me.ui.home.menu.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.gms.location.OfflineLocationSource;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.addlocation.PickupMenuChangeTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job: browse the menu by category (home's "Explore the menu" → a tab per category → its products). */
@RunWith(RobolectricTestRunner.class)
public class BrowseMenuTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit answers on the main thread, as on a device
        System.setProperty("app.location", "25.2860,51.5010"); // the device stands by Al Sadd, Doha
        AppTestSupport.startServer();
    }

    /** The splash's skip-login link: a guest session, then the home screen the splash starts. */
    public static HomeActivity openHomeAsGuest() {
        return openHomeAsGuest(AppTestSupport.launcherIntent());
    }

    /** The same, with the app opened by this intent (a link, say) instead of the launcher's. */
    public static HomeActivity openHomeAsGuest(Intent start) {
        // A device on line (the menu checks it before loading).
        AppTestSupport.online();
        ActivityController<? extends Activity> launched = AppTestSupport.launch(start);
        Activity splash = launched.get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        AppTestSupport.tapWhenShown(splash, R.id.tv_skip_login);
        AppTestSupport.waitUntil("the home screen", 20000, splash::isFinishing);
        AppTestSupport.covered(launched);
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView widgets = home.findViewById(R.id.rv_home);
        AppTestSupport.waitUntil("the home widgets", 30000, () -> widgets.getVisibility() == View.VISIBLE);
        return home;
    }

    /** From the home: scrolls to "Explore the menu" and taps "View all" as it shows; a menu the app shows (a store chosen) is taken. */
    public static View openMenu(HomeActivity home) {
        if (!(home.getCurrentFragment() instanceof MenuScreenFragment)) {
            tapViewAll(home, "View all");
        }
        View menu = home.findViewById(R.id.fl_full_menu_container);
        AppTestSupport.waitUntil("the menu's first category", 20000,
                () -> AppTestSupport.findViewWithText(menu, "Chicken Burger") != null);
        return menu;
    }

    /** Home's "View all" (in the app's language): the list scrolled to it, as the widgets may arrive later. */
    public static void tapViewAll(HomeActivity home, String viewAll) {
        RecyclerView widgets = home.findViewById(R.id.rv_home);
        AppTestSupport.waitUntil(viewAll, 30000, () -> {
            widgets.scrollToPosition(1);
            return AppTestSupport.findViewWithText(widgets, viewAll) != null && AppTestSupport.findViewWithText(widgets, viewAll).isShown();
        });
        AppTestSupport.findViewWithText(widgets, viewAll).performClick();
    }

    @Test
    public void aPickupStoreAfterADeliveryMenuAndADeliveryAddressAfterItGiveTheMenuTheirPrices() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551901"); // signed in: a delivery address is saved for a user
        View delivery = openMenu(home);
        AppTestSupport.waitUntil("the delivery price", 20000, () -> "19.80 QAR".equals(price(delivery)));
        AddToCartTest.menuRow(delivery, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        AppTestSupport.waitUntil("one item in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(home)));
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        // The pickup store prices the menu otherwise: its sheet says the cart will be cleared; proceeded, it is.
        pickupByCode(home, "1002"); // the nearest store, by its code (the location's pick raced the store list)
        Dialog[] menuChange = new Dialog[1];
        AppTestSupport.waitUntil("the menu-change sheet", 30000, () -> (menuChange[0] = ShadowDialog.getLatestDialog()) != null && menuChange[0].isShowing()
                && AppTestSupport.findViewWithText(menuChange[0].getWindow().getDecorView(), "Your cart will be cleared") != null);
        PickupMenuChangeTest.tap(AppTestSupport.findViewWithText(menuChange[0].getWindow().getDecorView(), "Proceed"));
        AppTestSupport.waitUntil("home showing the store", 30000, () -> home.findViewById(R.id.tv_address) != null
                && "Al Sadd".contentEquals(((TextView) home.findViewById(R.id.tv_address)).getText()));
        assertTrue("the store's menu, opened by the app", home.getCurrentFragment() instanceof MenuScreenFragment);
        View pickup = openMenu(home);
        AppTestSupport.waitUntil("the pickup price", 20000, () -> "18 QAR".equals(price(pickup)));
        assertEquals("the cart, cleared", "", AddToCartTest.cartCount(home));
        // Back; a delivery address pinned where the device is: the menu the app opens has the delivery prices again.
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        LocationFragment map = (LocationFragment) DeliveryLocationTest.openOrderMode(home, "Delivery");
        AppTestSupport.waitUntil("the address under the pin", 30000, () -> map.btnConfirmLocation.isEnabled());
        deliverTo(home, map, "Tower 7", "Flat 3");
        View delivered = openMenu(home);
        AppTestSupport.waitUntil("the delivery price again", 20000, () -> "19.80 QAR".equals(price(delivered)));
        // Delivery in Al Wakrah, whose store serves a menu of its own; a burger in the cart; Pickup there, the menu-change
        // sheet's Proceed: the menu reads the pickup prices, the burger's too (it kept the delivery ones).
        OfflineLocationSource.setLocation(25.1720, 51.6010);
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        LocationFragment wakrah = (LocationFragment) DeliveryLocationTest.openOrderMode(home, "Delivery");
        AppTestSupport.waitUntil("the map", 30000, () -> wakrah.btnConfirmLocation.isEnabled());
        PickupMenuChangeTest.tap(AppTestSupport.findViewWithWord(wakrah.getView(), "My location"));
        AppTestSupport.waitUntil("Al Wakrah under the pin", 30000, () -> wakrah.btnConfirmLocation.isEnabled() && wakrah.tvLocation.getText().toString().contains("Al Wakrah"));
        deliverTo(home, wakrah, "Wakrah Sea View", "Apt 9");
        View wakrahDelivery = openMenu(home);
        AppTestSupport.waitUntil("the delivery prices", 20000, () -> "22 QAR".equals(price(wakrahDelivery, "Double Burger")));
        AddToCartTest.menuRow(wakrahDelivery, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        AppTestSupport.waitUntil("one item in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(home)));
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        pickupByCode(home, "1003");
        AppTestSupport.waitUntil("the menu-change sheet", 30000, () -> (menuChange[0] = ShadowDialog.getLatestDialog()) != null && menuChange[0].isShowing()
                && AppTestSupport.findViewWithText(menuChange[0].getWindow().getDecorView(), "Your cart will be cleared") != null);
        PickupMenuChangeTest.tap(AppTestSupport.findViewWithText(menuChange[0].getWindow().getDecorView(), "Proceed"));
        AppTestSupport.waitUntil("home showing the store", 30000, () -> home.findViewById(R.id.tv_address) != null
                && "Al Wakrah".contentEquals(((TextView) home.findViewById(R.id.tv_address)).getText()));
        View wakrahPickup = openMenu(home);
        AppTestSupport.waitUntil("the pickup prices", 20000, () -> "20 QAR".equals(price(wakrahPickup, "Double Burger")) && "18 QAR".equals(price(wakrahPickup)));
        // A burger added from it goes into the cart at its pickup price too (its variant kept the delivery one).
        PickupMenuChangeTest.tap(AddToCartTest.menuRow(wakrahPickup, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title));
        AppTestSupport.waitUntil("the burger in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(home)));
        assertEquals("the cart at the pickup price", "18 QAR", ((TextView) wakrahPickup.findViewById(R.id.cl_cart_view).findViewById(R.id.tv_price)).getText().toString());
        OfflineLocationSource.clear();
    }

    /** The map's Confirm, the address sheet's building and flat, Continue: the menu the app opens. */
    public static void deliverTo(HomeActivity home, LocationFragment map, String building, String flat) {
        confirmAddress(map, building, flat);
        AppTestSupport.waitUntil("the delivery menu", 30000, () -> home.getCurrentFragment() instanceof MenuScreenFragment);
    }

    /** The map's Confirm, the address sheet's building and flat, Continue. */
    public static void confirmAddress(LocationFragment map, String building, String flat) {
        PickupMenuChangeTest.tap(map.btnConfirmLocation);
        AppTestSupport.waitUntil("the address details", 20000, () -> map.loaderDialog != null && map.loaderDialog.getView() != null);
        View sheet = map.loaderDialog.getView();
        ((TextView) sheet.findViewById(R.id.et_building_name)).setText(building);
        ((TextView) sheet.findViewById(R.id.et_flat_no)).setText(flat);
        AppTestSupport.idle();
        PickupMenuChangeTest.tap(sheet.findViewById(R.id.btn_continue));
    }

    private static String price(View menu, String product) {
        return ((TextView) AddToCartTest.menuRow(menu, product).findViewById(R.id.tv_latest_price)).getText().toString();
    }

    /** Pickup, the store by its code typed under "Scan QR code", Proceed. */
    private static void pickupByCode(HomeActivity home, String code) {
        storeByCode(nearestStoreShown(DeliveryLocationTest.openOrderMode(home, "Pickup").getView()), code);
    }

    /** The Pickup screen once the store nearest the device shows: no loader covers it while its own lookup is pending,
     *  and the answer replaces a store typed before it lands (NearestStoreObserver.onPickupResult). */
    public static View nearestStoreShown(View pickup) {
        AppTestSupport.waitUntil("the nearest pickup store", 30000, () -> ((KFCAutoCompleteView) pickup.findViewById(R.id.et_store_auto)).textView.length() > 0);
        return pickup;
    }

    /** On the store selection: the store by its code typed under "Scan QR code", Proceed. */
    public static void storeByCode(View store, String code) {
        AppTestSupport.waitUntil("the store list", 30000, () -> store.findViewById(R.id.btn_pickup_proceed).isShown());
        PickupMenuChangeTest.tap(store.findViewById(R.id.frame_use_scan_qr));
        AppTestSupport.idle(); // a tap takes the next one only after this frame (debounced)
        PickupMenuChangeTest.tap(store.findViewById(R.id.et_manual_store));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the keyboard shows 200 ms after the field takes focus
        ((TextView) store.findViewById(R.id.et_manual_store)).setText(code);
        PickupMenuChangeTest.tap(store.findViewById(R.id.tv_manual_submit));
        AppTestSupport.idle();
        PickupMenuChangeTest.tap(store.findViewById(R.id.btn_pickup_proceed));
    }

    private static String price(View menu) {
        return ((TextView) AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_latest_price)).getText().toString();
    }
}
