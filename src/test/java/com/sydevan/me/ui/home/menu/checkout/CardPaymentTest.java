package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.AppTestSupport.call;
import static com.sydevan.me.ui.home.menu.checkout.ReorderTest.later;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: pay by card: the server's card page opens over the order's status page; the order waits, unpaid, until it is paid. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3200,51.5200"); // the device stands in West Bay, Doha
        AppTestSupport.startServer();
    }

    /** A signed-in user's cart to pick up at West Bay, checked out (PlaceOrderTest.checkOut): the checkout, ready to pay. */
    static CheckOutFragment checkoutOfACart(String number) throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome(number);
        PlaceOrderTest.pickUpNearby(home, "West Bay");
        return PlaceOrderTest.checkOut(home);
    }

    @Test
    public void theCardPageOpensAndTheOrderWaitsUntilItIsPaid() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66558020");
        PlaceOrderTest.pickUpNearby(home, "West Bay");
        // Two Chicken Burgers with FREEFRIES, its free Coleslaw picked (as PlaceOrderTest.orderWithAFreeItem does).
        View cart = PlaceOrderTest.twoBurgersWithAFreeColeslaw(home);
        AppTestSupport.waitUntil("the cart priced with it", 30000, () -> later(100) && PlaceOrderTest.idle(home));
        CheckOutFragment checkout = PlaceOrderTest.checkOutCart(home, cart);
        PlaceOrderTest.payWith(checkout, "Card");

        AppTestSupport.waitUntil("the card page", 30000, () -> later(100) && PlaceOrderTest.shown(home) instanceof ContactLessWebFrament);
        JsonObject order = PlaceOrderTest.lastOrder();
        String orderId = order.get("_id").getAsString();
        assertEquals("Card", order.getAsJsonObject("payment").get("name").getAsString());
        WebView page = PlaceOrderTest.shown(home).getView().findViewById(R.id.wv);
        assertEquals(AppTestSupport.startServer().baseUrl() + "payment/checkout?orderId=" + orderId, shadowOf(page).getLastLoadedUrl());
        // Unpaid, the order waits on the card page: two minutes on, it is not in the kitchen.
        call("POST", "__test/clock?advance=120", null, null);
        later(30000);
        assertTrue(PlaceOrderTest.shown(home) instanceof ContactLessWebFrament);
        assertEquals("PENDING", PlaceOrderTest.lastOrder().get("status").getAsString());

        // Paid (the test's own call) and on: back from the card page, the order's status page, the order in the kitchen.
        call("POST", "__test/payment?orderId=" + orderId + "&status=PAID", null, null);
        call("POST", "__test/clock?advance=120", null, null);
        home.onBackPressed();
        AppTestSupport.waitUntil("the order's status page", 30000, () -> later(100) && PlaceOrderTest.shown(home) instanceof OrderStatusFragment);
        assertEquals(orderId, PlaceOrderTest.shown(home).requireArguments().getString("orderId"));
        assertEquals("BEING_PREPARED", PlaceOrderTest.lastOrder().get("status").getAsString());
        // The status page's home button, then the menu: the paid order's items are no longer in the cart.
        PlaceOrderTest.shown(home).getView().findViewById(R.id.iv_home).performClick();
        BrowseMenuTest.openMenu(home);
        AppTestSupport.waitUntil("an empty cart", 20000, () -> later(100) && AddToCartTest.cartCount(home).isEmpty());
        // A burger put in the new cart: it counts 1, the cart lists no free Coleslaw and asks for no coupon.
        View menu = BrowseMenuTest.openMenu(home);
        AddToCartTest.quickAdd(home, menu, "Chicken Burger");
        AppTestSupport.waitUntil("the burger in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(home)));
        View next = CartTest.openCart(home);
        AppTestSupport.waitUntil("the new cart priced", 30000, () -> later(100) && PlaceOrderTest.idle(home)
                && ((TextView) next.findViewById(R.id.tv_price)).length() > 0);
        assertNull("the order's free line", CartTest.showing(next, "Coleslaw"));
        assertEquals("the coupon asked for", 0, PlaceOrderTest.serverCart().get("couponErrRsn").getAsInt());
    }
}
