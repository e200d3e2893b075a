package com.sydevan.me.ui.home.location.dinein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.CarhopTest;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.location.addlocation.PickupMenuChangeTest;
import com.sydevan.me.ui.home.location.addlocation.PickupStoreTest;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.checkout.PlaceOrderTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.torlevex.api.model.SavedAddress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lib.common.shared.support.core.internal.CameraSource;

/**
 * Job: dine-in, from home's Dine-in tab: a scanned code that is not the app's is refused; a store
 * code typed by hand is taken only for a store that serves dine-in;
 * with the table number typed, proceeding makes the store the order's and home shows it (with a cart
 * from another store's menu, asked first: cancelled, nothing changes); the
 * checkout asks for the table again (an empty one refused) and the order holds it; a scanned
 * app link of this country closes the screen and is opened as the app opens links. Home's tracking
 * widget reads the table-service texts for the order and follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DineInTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.2860,51.5010"); // the device stands in Al Sadd, Doha
        AppTestSupport.startServer();
    }

    /** Types a store code by hand and submits it; "change" first when a code was given before. */
    private static void submitCode(DineInFragment dineIn, String code) {
        if (!dineIn.etManualStore.isEnabled()) {
            PickupMenuChangeTest.tap(dineIn.tvManualSubmit); // "change": the field takes focus, the keyboard shows 200 ms later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        dineIn.etManualStore.setText(code);
        PickupMenuChangeTest.tap(dineIn.tvManualSubmit);
        AppTestSupport.idle();
    }

    @Test
    public void aDineInStoreIsPickedByCodeWithTheTableAndShownOnHome() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551601");
        // Al Wakrah (a menu of its own) for pickup, then a burger in the cart: West Bay's dine-in asks first (below).
        DeliveryPickupFragment pickup = (DeliveryPickupFragment) DeliveryLocationTest.openOrderMode(home, "Pickup");
        View proceed = pickup.requireView().findViewById(R.id.btn_pickup_proceed);
        // The nearest store's row shows once the app has made its list (in the background), before a code is typed.
        AppTestSupport.waitUntil("the nearest store", 30000, () -> proceed.isEnabled() && pickup.selectedStore != null
                && AppTestSupport.findViewWithText(pickup.requireView().findViewById(R.id.rv_stores), pickup.selectedStore.getLocalizedName()) != null);
        PickupMenuChangeTest.tap(pickup.requireView().findViewById(R.id.frame_use_scan_qr));
        AppTestSupport.idle();
        PickupMenuChangeTest.tap(pickup.requireView().findViewById(R.id.et_manual_store));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((TextView) pickup.requireView().findViewById(R.id.et_manual_store)).setText("1003");
        PickupMenuChangeTest.tap(pickup.requireView().findViewById(R.id.tv_manual_submit));
        AppTestSupport.idle();
        AppTestSupport.waitUntil("Al Wakrah chosen", 20000, () -> "Al Wakrah".equals(pickup.selectedStore.getLocalizedName()));
        proceed.performClick();
        AppTestSupport.waitUntil("Al Wakrah taken", 30000, () -> PrefManager.getInstance().getSavedAddress() != null
                && PrefManager.getInstance().getSavedAddress().getStore() != null
                && "Al Wakrah".equals(PrefManager.getInstance().getSavedAddress().getStore().getLocalizedName()));
        PickupMenuChangeTest.burgerInCart(home);
        // The screen's own Pickup tab opens the pickup screen; its Back leads home.
        PickupStoreTest.tapModeTab(DeliveryLocationTest.openOrderMode(home, "Dine-in"), "Dine-in", "Pickup");
        AppTestSupport.waitUntil("the pickup screen", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof DeliveryPickupFragment);
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.waitUntil("home again", 20000, () -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        DineInFragment dineIn = (DineInFragment) DeliveryLocationTest.openOrderMode(home, "Dine-in");
        AppTestSupport.waitUntil("the stores", 30000, () -> dineIn.pickupLocations != null && !dineIn.pickupLocations.isEmpty());
        // Proceed with no store chosen: the refusal shows.
        PickupMenuChangeTest.tap(dineIn.btnPickupProceed);
        AppTestSupport.waitUntil("no store refused", 20000, () -> "Please enter your bay or car number.".equals(ShadowToast.getTextOfLatestToast()));

        // The scanner: a code in sight that is no link of the app's is refused.
        PickupMenuChangeTest.tap(dineIn.frameUseScanQr);
        AppTestSupport.idle(); // a tap takes the next one only after this frame (debounced)
        AppTestSupport.waitUntil("the camera", 20000, () -> CameraSource.feed("https://elsewhere.example/table/5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the scanner reads a code a second after it is in sight
        AppTestSupport.waitUntil("the refusal", 20000, () -> home.getString(R.string.qr_invalid_code).equals(ShadowToast.getTextOfLatestToast()));

        // Typed by hand: 9999 is no store, Al Wakrah (1003) serves no dine-in (nor does its city): both
        // refused; West Bay (1001) is taken.
        PickupMenuChangeTest.tap(dineIn.etManualStore);
        AppTestSupport.idle();
        for (String code : new String[] {"9999", "1003"}) {
            ShadowToast.reset();
            submitCode(dineIn, code);
            assertEquals(code, home.getString(R.string.qr_invalid_code), ShadowToast.getTextOfLatestToast());
            assertFalse(dineIn.btnPickupProceed.isEnabled());
        }
        submitCode(dineIn, "1001");
        assertEquals("West Bay", dineIn.selectedStore.getLocalizedName());

        assertEquals(home.getString(R.string.your_table_number), String.valueOf(dineIn.tilDeliveryInstructions.getHint()));
        dineIn.tvDeliveryInstructions.setText("12"); // the table
        AppTestSupport.idle();
        dineIn.btnPickupProceed.performClick();
        // Another menu than the cart's: asked first. Cancel leaves the cart, the store and this screen as they were;
        // Proceed empties the cart and takes West Bay.
        Dialog[] ask = new Dialog[1];
        AppTestSupport.waitUntil("the menu-change dialog", 30000, () -> (ask[0] = CartTest.shownDialog(R.id.btn_explore_menu)) != null);
        assertEquals(home.getString(R.string.proceed), ((TextView) ask[0].findViewById(R.id.btn_explore_menu)).getText().toString());
        assertEquals(home.getString(R.string.cancel), ((TextView) ask[0].findViewById(R.id.tv_dismiss)).getText().toString());
        PickupMenuChangeTest.tap(ask[0].findViewById(R.id.tv_dismiss));
        AppTestSupport.idle();
        assertFalse("the dialog is closed", ask[0].isShowing());
        assertTrue("the dine-in screen", dineIn.isResumed() && dineIn.btnPickupProceed.isShown());
        assertEquals("the cart kept", 1, dineIn.cartItems.size());
        assertEquals("the store kept", "Al Wakrah", PrefManager.getInstance().getSavedAddress().getStore().getLocalizedName());
        dineIn.btnPickupProceed.performClick();
        AppTestSupport.waitUntil("the dialog again", 30000, () -> (ask[0] = CartTest.shownDialog(R.id.btn_explore_menu)) != null);
        PickupMenuChangeTest.tap(ask[0].findViewById(R.id.btn_explore_menu));
        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            TextView store = home.findViewById(R.id.tv_address);
            return store != null && "West Bay".contentEquals(store.getText());
        });
        SavedAddress saved = PrefManager.getInstance().getSavedAddress();
        assertEquals(4, saved.getDeliveryType()); // dine-in
        assertEquals("12", saved.getStore().getDeliveryInstructions());

        // West Bay asks for the table at checkout: emptied, the number is refused; typed again, the order holds it.
        CheckOutFragment checkout = PlaceOrderTest.checkOut(home);
        AppTestSupport.waitUntil("the table sheet", 30000, () -> checkout.bottomSheetDialog != null && checkout.bottomSheetDialog.isShowing());
        EditText table = checkout.bottomSheetDialog.findViewById(R.id.et_table_no);
        View confirm = checkout.bottomSheetDialog.findViewById(R.id.btn_order_now);
        assertEquals("12", table.getText().toString());
        PickupMenuChangeTest.tap(table);
        table.setText("");
        assertFalse(confirm.isEnabled());
        table.setText("7");
        PickupMenuChangeTest.tap(confirm);
        AppTestSupport.idle();
        assertEquals("7", PlaceOrderTest.pay(home, checkout, "Pay at store").get("tableNo").getAsString());
        PickupMenuChangeTest.tap(home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).getView().findViewById(R.id.iv_home));

        // The scanner again, now with an app link of this country: the screen closes and the link is
        // opened as any link the app is opened with (here the product it names).
        DineInFragment again = (DineInFragment) DeliveryLocationTest.openOrderMode(home, "Dine-in");
        PickupMenuChangeTest.tap(again.frameUseScanQr);
        AppTestSupport.idle();
        AppTestSupport.waitUntil("the camera", 20000,
                () -> CameraSource.feed("https://mobapi.example/menu?countryId=QA&categoryId=2&productId=201"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.waitUntil("the linked product in the menu", 30000, () ->
                home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MenuScreenFragment
                        && AppTestSupport.findViewWithText(home.findViewById(R.id.fl_full_menu_container), "Burger Meal") != null);

        // The order's row on home reads West Bay's table-service texts and follows it to ready.
        CarhopTest.readyOnHome("Your order is ready and on its way to your table.");
    }
}
