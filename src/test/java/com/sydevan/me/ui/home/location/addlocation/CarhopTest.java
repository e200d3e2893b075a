package com.sydevan.me.ui.home.location.addlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.checkout.PlaceOrderTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.torlevex.api.model.SavedAddress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Job: carhop, from home's Carhop tab: the screen picks the carhop store nearest the device; the
 * car details are asked for (none given is refused, and the store's prices are not kept); proceeding, home shows the store (a guest's
 * cart is kept and takes the store's prices; from a cart of another menu, refused alike, then the sheet clears it and the
 * store is a carhop with the car). The order placed there reaches the server as a carhop
 * order; its status page and home's tracking widget read the carhop texts, and the widget follows it
 * to ready (it comes to the car).
 */
@RunWith(RobolectricTestRunner.class)
public class CarhopTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3200,51.5200"); // the device stands in West Bay, Doha (its store takes orders at any hour)
        AppTestSupport.startServer();
    }

    @Test
    public void theNearestCarhopStoreIsPickedWithTheCarDetailsAndShownOnHome() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        // A guest's Chicken Burger in the cart at the delivery price (19.80); the guest takes Al Sadd (1002) by its code
        // for carhop; the sheet's Proceed (the cart will be kept): the cart is kept and, right after, the menu's cart bar reads it at the store's price.
        HomeActivity guest = AddToCartTest.putProductInCart();
        TextView total = guest.findViewById(R.id.fl_full_menu_container).findViewById(R.id.cl_cart_view).findViewById(R.id.tv_price);
        assertEquals("19.80 QAR", total.getText().toString());
        guest.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        CarhopFragment guestCarhop = (CarhopFragment) DeliveryLocationTest.openOrderMode(guest, "Carhop");
        AppTestSupport.waitUntil("the nearest carhop store", 30000, () -> AppTestSupport.findViewWithText(guestCarhop.etStoreAuto, "West Bay") != null
                && guestCarhop.selectedStore != null);
        // Proceed with no car details is refused; the store's prices are not kept: typed, Proceed asks first.
        BrowseMenuTest.storeByCode(guestCarhop.requireView(), "1002");
        refusedThenProceedWithCar(guestCarhop, "Silver car 77", R.id.txt_positive); // the prices sheet
        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            TextView store = guest.findViewById(R.id.tv_address);
            return store != null && "Al Sadd".contentEquals(store.getText());
        });
        View menu = BrowseMenuTest.openMenu(guest);
        AppTestSupport.waitUntil("the cart bar at the store's price", 20000, () -> "18 QAR".contentEquals(
                ((TextView) menu.findViewById(R.id.cl_cart_view).findViewById(R.id.tv_price)).getText()));
        // A cart at a store with another menu (Al Wakrah, 1003, for pickup), then Carhop at Al Sadd by its code: Proceed with
        // no car details is refused there too (no sheet); with them, the sheet's Proceed clears the cart as it says and
        // saves the store as a carhop with the car: the next order goes to the car.
        guest.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        // The code is typed once the Pickup screen shows its nearest store (West Bay), which would replace it.
        BrowseMenuTest.storeByCode(BrowseMenuTest.nearestStoreShown(DeliveryLocationTest.openOrderMode(guest, "Pickup").requireView()), "1003");
        AppTestSupport.waitUntil("home at Al Wakrah", 30000, () -> guest.findViewById(R.id.tv_address) != null
                && "Al Wakrah".contentEquals(((TextView) guest.findViewById(R.id.tv_address)).getText()));
        PickupMenuChangeTest.burgerInCart(guest);
        CarhopFragment other = (CarhopFragment) DeliveryLocationTest.openOrderMode(guest, "Carhop");
        AppTestSupport.waitUntil("the nearest carhop store", 30000, () -> other.selectedStore != null);
        BrowseMenuTest.storeByCode(other.requireView(), "1002");
        refusedThenProceedWithCar(other, "Blue car 48", R.id.btn_explore_menu); // the cart-cleared sheet
        AppTestSupport.waitUntil("home at Al Sadd", 30000, () -> guest.findViewById(R.id.tv_address) != null
                && "Al Sadd".contentEquals(((TextView) guest.findViewById(R.id.tv_address)).getText()));
        View cleared = BrowseMenuTest.openMenu(guest);
        AppTestSupport.waitUntil("the menu", 20000, () -> AddToCartTest.menuRow(cleared, "Chicken Burger") != null);
        assertEquals("the cart, cleared", "", AddToCartTest.cartCount(guest));
        assertEquals("CARHOP", PrefManager.getInstance().getSavedAddress().getStore().getAddressSubType());
        assertEquals("Blue car 48", PrefManager.getInstance().getSavedAddress().getStore().getDeliveryInstructions());

        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551501");
        // The screen's back arrow leads home (the screen gone); the tab opens it anew.
        CarhopFragment left = (CarhopFragment) DeliveryLocationTest.openOrderMode(home, "Carhop");
        PickupMenuChangeTest.tap(left.requireView().findViewById(R.id.iv_back));
        AppTestSupport.waitUntil("home again", 20000, () -> !left.isAdded());
        // The screen's own Drive-thru tab opens the drive-thru screen; its Back leads home.
        PickupStoreTest.tapModeTab(DeliveryLocationTest.openOrderMode(home, "Carhop"), "Carhop", "Drive-thru");
        AppTestSupport.waitUntil("the drive-thru screen", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof DriveThruFragment);
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.waitUntil("home again", 20000, () -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        CarhopFragment carhop = (CarhopFragment) DeliveryLocationTest.openOrderMode(home, "Carhop");
        AppTestSupport.waitUntil("the nearest carhop store", 30000, () -> AppTestSupport.findViewWithText(carhop.etStoreAuto, "West Bay") != null
                && carhop.selectedStore != null);

        assertEquals(home.getString(R.string.carhop_details), carhop.tvDeliveryInstructionTitle.getText().toString()); // asked for, not "optional"
        // No car details: refused.
        carhop.btnPickupProceed.performClick();
        AppTestSupport.waitUntil("the refusal", 30000, () -> carhop.tilDeliveryInstructions.getError() != null);
        assertEquals(carhop.pickupViewModel.getEmptyBayCarNoMessage(), carhop.tilDeliveryInstructions.getError().toString());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("MenuScreenFragment"));
        // the refused field with its title and error in view, above Proceed
        AppTestSupport.waitUntil("the refused field in view", 20000, () -> whole(carhop.tvDeliveryInstructionTitle) && whole(carhop.tilDeliveryInstructions));

        carhop.tvDeliveryInstructions.setText("White car 123");
        AppTestSupport.idle();
        carhop.btnPickupProceed.performClick();
        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            TextView store = home.findViewById(R.id.tv_address);
            return store != null && "West Bay".contentEquals(store.getText());
        });
        assertEquals(home.getString(R.string.pickup_from).toUpperCase(), ((TextView) home.findViewById(R.id.tv_deliver_to)).getText().toString());
        // The order goes to the car: the saved carhop store carries its details.
        SavedAddress saved = PrefManager.getInstance().getSavedAddress();
        assertEquals("CARHOP", saved.getStore().getAddressSubType());
        assertEquals("White car 123", saved.getStore().getDeliveryInstructions());

        // Paid at the store, the order stays a carhop order; ready, home's tracking widget says it comes to the car.
        JsonObject order = PlaceOrderTest.pay(home, PlaceOrderTest.checkOut(home), "Pay at store");
        assertEquals("CARHOP", order.getAsJsonObject("address").get("addressSubType").getAsString());
        // Confirmed, its status page reads the config's carhop texts.
        TextView status = home.findViewById(R.id.fl_full_menu_container).findViewById(R.id.tv_order_estimation_status);
        AppTestSupport.call("POST", "__test/clock?advance=15", null, null); // confirmed
        AppTestSupport.waitUntil("the confirmed carhop order", 30000, () -> "Order confirmed".contentEquals(status.getText()));
        RecyclerView widget = readyOnHome("Your order is ready and on its way to your car.");
        assertTrue(AppTestSupport.findViewWithText(widget, home.getString(R.string.label_arriving_soon_without_new_line)).isShown());
    }

    /**
     * The app opened again (home then shows the order placed since); with home open the order gets
     * ready on the server and its row on home's tracking widget follows: returns the widget once a
     * row reads the text.
     */
    public static RecyclerView readyOnHome(String text) throws Exception {
        ActivityController<? extends Activity> launched = AppTestSupport.launch();
        Activity splash = launched.get();
        AppTestSupport.waitUntil("the home screen again", 30000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the splash's own delay
            return splash.isFinishing();
        });
        AppTestSupport.covered(launched);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView widget = again.findViewById(R.id.orderTrackingRecyclerView);
        AppTestSupport.waitUntil("the orders on the widget", 30000, () -> widget.isShown() && widget.getAdapter() != null
                && widget.getAdapter().getItemCount() > 1); // the user's earlier order shows first
        AppTestSupport.call("POST", "__test/clock?advance=300", null, null); // ready
        AppTestSupport.waitUntil("the ready order on the widget", 30000, () -> {
            for (int row = 0; row < widget.getAdapter().getItemCount(); row++) {
                widget.scrollToPosition(row);
                AppTestSupport.idle();
                View shown = AppTestSupport.findViewWithText(widget, text + "  "); // the row's text ends in its arrow
                if (shown != null && shown.isShown()) return true;
            }
            return false;
        });
        return widget;
    }

    /** Whether the screen shows all of the view (not cut by its scroll's window). */
    static boolean whole(View view) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** Proceed with no car details is refused under the field, with no sheet; with the car typed, Proceed opens the sheet and its button is tapped. */
    private static void refusedThenProceedWithCar(CarhopFragment carhop, String car, int sheetButton) {
        AppTestSupport.waitUntil("the refusal", 30000, () -> carhop.tilDeliveryInstructions.getError() != null);
        assertEquals(carhop.pickupViewModel.getEmptyBayCarNoMessage(), carhop.tilDeliveryInstructions.getError().toString());
        assertNull("no sheet", CartTest.shownDialog(sheetButton));
        carhop.tvDeliveryInstructions.setText(car);
        AppTestSupport.idle();
        PickupMenuChangeTest.tap(carhop.btnPickupProceed);
        AppTestSupport.waitUntil("the sheet", 30000, () -> CartTest.shownDialog(sheetButton) != null);
        PickupMenuChangeTest.tap(CartTest.shownDialog(sheetButton).findViewById(sheetButton));
    }
}
