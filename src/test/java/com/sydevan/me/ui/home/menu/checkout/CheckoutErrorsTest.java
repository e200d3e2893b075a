package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.AppTestSupport.call;
import static com.sydevan.me.ui.home.menu.checkout.ReorderTest.later;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * The errors the checkout's code checks: a cart under the minimum order, the store closed when paying, the cart
 * changed on the server; and a member with no place chosen, whom "Place order" asks for the place before the checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutErrorsTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.2850,51.5000"); // the device stands in Al Sadd, Doha
        AppTestSupport.startServer();
    }

    /** Moves the server's clock on to the next hh:mm in Doha. */
    static void clockTo(int hour, int minute) throws java.io.IOException {
        ZonedDateTime now = Instant.ofEpochMilli(call("POST", "__test/clock?advance=0", null, null).get("now").getAsLong()).atZone(ZoneId.of("Asia/Qatar"));
        ZonedDateTime at = now.withHour(hour).withMinute(minute).withSecond(0).withNano(0);
        call("POST", "__test/clock?advance=" + Duration.between(now, at.isAfter(now) ? at : at.plusDays(1)).getSeconds(), null, null);
    }

    /** "Pay at store" from the checkout's payment methods, then the pay button. */
    static void payAtStore(HomeActivity home, View checkout) {
        checkout.findViewById(R.id.tv_make_payment).performClick();
        AppTestSupport.waitUntil("the payment methods", 30000, () -> later(100) && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_payments) != null
                && AppTestSupport.findViewWithText(ShadowDialog.getLatestDialog().findViewById(R.id.rv_payments), "Pay at store") != null);
        View method = AppTestSupport.findViewWithText(ShadowDialog.getLatestDialog().findViewById(R.id.rv_payments), "Pay at store");
        while (!(method.getParent() instanceof RecyclerView)) method = (View) method.getParent();
        method.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_payment).performClick();
        AppTestSupport.waitUntil("the pay button", 30000, () -> later(100) && checkout.findViewById(R.id.cl_make_payment_fast).isShown()
                && PlaceOrderTest.idle(home));
        later(1000); // past the pay button's 1 s double-tap guard (the test's clock starts near 0)
        checkout.findViewById(R.id.cl_make_payment_fast).performClick();
    }

    @Test
    public void theServerRefusesAClosedStoreAndAChangedCart() throws Exception {
        // A quarter past eleven in Doha: a user's burger to pick up at Al Sadd (open 10:00 to 23:59), checked out from the cart.
        clockTo(23, 15);
        DeliveryLocationTest.onLineWithLocation();
        // First a guest's delivery cart (minimum 15 QAR) of one Coleslaw (9.90), no coupon: "Place order" asks for what the
        // order lacks, not for a coupon's minimum.
        HomeActivity guest = BrowseMenuTest.openHomeAsGuest();
        View guestMenu = BrowseMenuTest.openMenu(guest);
        ((View) AppTestSupport.findViewWithText(guestMenu.findViewById(R.id.tb), "Sides").getParent()).performClick();
        AddToCartTest.quickAdd(guest, guestMenu, "Coleslaw");
        AppTestSupport.waitUntil("one in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(guest)));
        PlaceOrderTest.placeOrder(guest, () -> CartTest.shownDialog(R.id.btn_explore_menu) != null);
        Dialog minimum = CartTest.shownDialog(R.id.btn_explore_menu);
        assertEquals("Minimum amount", ((TextView) minimum.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("Add 5.10 QAR more to place your order", ((TextView) minimum.findViewById(R.id.tv_msg)).getText().toString());
        minimum.findViewById(R.id.tv_dismiss).performClick();
        PlaceOrderTest.coveredByAnother(guest); // the login covers the guest's home

        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66558040");
        // The member has chosen no place yet (home asks for one): a burger from "View all", and "Place order" asks for the
        // place first, the country's default mode's screen (the delivery map) for the checkout. The device's address with a
        // building and flat: back on the cart, "Place order" reaches the checkout with it, and cash places the order there.
        AppTestSupport.waitUntil("home asking for a place", 20000, () -> "Get accurate pricing and menu listing".contentEquals(((TextView) home.findViewById(R.id.tv_address)).getText()));
        AddToCartTest.quickAdd(home, BrowseMenuTest.openMenu(home), "Chicken Burger");
        AppTestSupport.waitUntil("one in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(home)));
        View placeless = CartTest.openCart(home);
        PlaceOrderTest.placeOrder(home, placeless, () -> PlaceOrderTest.shown(home) instanceof LocationFragment);
        LocationFragment map = (LocationFragment) PlaceOrderTest.shown(home);
        AppTestSupport.waitUntil("the device's address under the pin", 30000, () -> map.btnConfirmLocation.isEnabled()
                && map.tvLocation.getText().toString().contains("Al Sadd"));
        BrowseMenuTest.confirmAddress(map, "Tower 5", "7");
        AppTestSupport.waitUntil("the cart again", 30000, () -> later(100) && PlaceOrderTest.shown(home) instanceof CartFragment && PlaceOrderTest.idle(home));
        JsonObject placed = PlaceOrderTest.pay(home, PlaceOrderTest.checkOutCart(home, placeless), "Cash on delivery");
        assertEquals("DELIVERY", placed.get("orderType").getAsString());
        assertEquals("Tower 5", placed.getAsJsonObject("address").get("buildingName").getAsString());
        PlaceOrderTest.shown(home).getView().findViewById(R.id.iv_home).performClick();
        AppTestSupport.waitUntil("home", 20000, () -> later(100) && PlaceOrderTest.shown(home) == null);
        PlaceOrderTest.pickUpNearby(home, "Al Sadd");
        View menu = BrowseMenuTest.openMenu(home);
        AppTestSupport.waitUntil("the burger", 20000, () -> AddToCartTest.menuRow(menu, "Chicken Burger") != null);
        AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        PlaceOrderTest.placeOrder(home, () -> PlaceOrderTest.shown(home) instanceof CheckOutFragment && PlaceOrderTest.idle(home) && home.getString(R.string.select_payment_mode)
                .contentEquals(((TextView) PlaceOrderTest.shown(home).getView().findViewById(R.id.tv_make_payment)).getText()));
        CheckOutFragment fragment = (CheckOutFragment) PlaceOrderTest.shown(home);
        View checkout = fragment.getView();

        // (a) The store closes (midnight) while the user is on the checkout: paying now is refused, the app offers ordering for later.
        clockTo(0, 0);
        payAtStore(home, checkout);
        AppTestSupport.waitUntil("the refusal", 30000, () -> later(100) && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_explore_menu) != null);
        Dialog closed = ShadowDialog.getLatestDialog();
        assertEquals("Store closed", ((TextView) closed.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("The store is closed now, please schedule your order", ((TextView) closed.findViewById(R.id.tv_msg)).getText().toString());
        closed.findViewById(R.id.btn_explore_menu).performClick();
        Fragment sheet = ScheduleOrderTest.slotsSheet(fragment);
        assertTrue(fragment.rbFuture.isChecked());
        // The user closes the sheet (the cross: order now after all) and stays on the checkout.
        sheet.getView().findViewById(R.id.iv_cross).performClick();
        later(1000); // the checkout's own half-second delay before it validates the cart for now
        // The refusal reset the payment: the checkout asks for a method again.
        AppTestSupport.waitUntil("the checkout for now, its cart validated again", 20000, () -> later(100) && fragment.rbNow.isChecked()
                && !fragment.getCartValidationPending() && PlaceOrderTest.idle(home) && checkout.findViewById(R.id.tv_make_payment).isShown());

        // (b) Meanwhile the cart was changed from another device (two burgers): the server refuses the order for that first.
        call("POST", "order-service/v20/cart", "{\"cartId\":\"" + PrefManager.getInstance().getCartId()
                + "\",\"addressSubType\":\"PICKUP\",\"storeId\":1002,\"items\":[{\"id\":101,\"qty\":2}]}", PrefManager.getInstance().getAccessToken());
        payAtStore(home, checkout);
        AppTestSupport.waitUntil("the changed cart", 30000, () -> later(100) && fragment.confirmDialog != null && fragment.confirmDialog.isShowing());
        Dialog review = fragment.confirmDialog;
        assertEquals("Your cart has changed, please review it", ((TextView) review.findViewById(R.id.tv_dialog_msg)).getText().toString());
        assertEquals(home.getString(R.string.review_cart), ((TextView) review.findViewById(R.id.btn_positive)).getText().toString());
        // "Review cart" closes the dialog on the checkout, its pay button free again, and reloads the checkout:
        // its cart validated again, its payment methods fetched anew.
        Object methods = fragment.methodsList;
        review.findViewById(R.id.btn_positive).performClick();
        AppTestSupport.idle();
        assertTrue(!review.isShowing() && fragment.confirmDialog == null && fragment.tvMakePayment.isClickable());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) == fragment);
        AppTestSupport.waitUntil("the checkout reloaded", 30000, () -> later(100) && fragment.methodsList != methods
                && !fragment.getCartValidationPending() && fragment.getPendingRequests().isEmpty() && PlaceOrderTest.idle(home));
        // Paying again meets no changed cart: the server's next refusal is the store's (still closed).
        payAtStore(home, checkout);
        AppTestSupport.waitUntil("the store's refusal", 30000, () -> later(100) && ShadowDialog.getLatestDialog() != closed
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_explore_menu) != null);
        assertEquals("Store closed", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_header)).getText().toString());
        assertTrue(fragment.confirmDialog == null);
    }
}
