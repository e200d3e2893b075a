package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.AppTestSupport.call;
import static com.sydevan.me.ui.home.menu.checkout.PlaceOrderTest.shown;
import static com.sydevan.me.ui.home.menu.checkout.ReorderTest.later;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: pay with Google Pay: not available, the checkout says so; with the sheet's card, the order waits for its payment, then its status page. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    /** The payment data the Google Pay sheet hands back: a Visa card. */
    static final String SHEET_RESULT = "{\"apiVersion\":2,\"apiVersionMinor\":0,\"paymentMethodData\":{\"type\":\"CARD\",\"description\":\"Visa 1111\","
            + "\"info\":{\"cardNetwork\":\"VISA\",\"cardDetails\":\"1111\"},\"tokenizationData\":{\"type\":\"PAYMENT_GATEWAY\",\"token\":\"local-token\"}}}";

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3200,51.5200"); // the device stands in West Bay, Doha
        AppTestSupport.startServer();
    }

    @Test
    public void googlePayIsTriedThenPaysOnceTheServerSettlesIt() throws Exception {
        CheckOutFragment fragment = CardPaymentTest.checkoutOfACart("66558021");
        HomeActivity home = (HomeActivity) fragment.requireActivity();
        View checkout = fragment.getView();
        String pastOrder = lastOrderId();

        // No Google Pay on this device: the checkout tells so and no order is placed.
        PlaceOrderTest.payWith(fragment, "Google Pay");
        AppTestSupport.waitUntil("the error", 30000, () -> later(100) && PlaceOrderTest.idle(home)
                && home.getString(R.string.txt_something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(home) instanceof CheckOutFragment);
        assertEquals(pastOrder, PlaceOrderTest.lastOrder().get("_id").getAsString());

        // The sheet hands back a card: the order is placed with Google Pay and waits, unpaid, for the server.
        PaymentsClient.setSheetResult(SHEET_RESULT);
        AppTestSupport.waitUntil("the pay button", 30000, () -> later(100) && checkout.findViewById(R.id.cl_make_payment_fast).isShown());
        checkout.findViewById(R.id.cl_make_payment_fast).performClick();
        // The app's own clock stands still from here: the order is answered within the checkout's wait for its payment.
        AppTestSupport.waitUntil("the order, awaiting its payment", 30000, () -> !pastOrder.equals(lastOrderId())
                && fragment.getPresenter().orderData.getValue() != null);
        JsonObject order = PlaceOrderTest.lastOrder();
        assertEquals("Google Pay", order.getAsJsonObject("payment").get("name").getAsString());
        call("POST", "__test/clock?advance=120", null, null);
        AppTestSupport.idle();
        assertEquals("PENDING", PlaceOrderTest.lastOrder().get("status").getAsString());
        assertTrue(shown(home) instanceof CheckOutFragment);

        // Not paid within the checkout's wait (10 s): the app asks the server, which has no payment yet.
        later(10000);
        AppTestSupport.waitUntil("the server's first answer", 30000, () -> fragment.getPresenter().noonpayRetryEvent != null
                && fragment.getPresenter().noonpayRetryEvent.getValue() != null);
        assertTrue(shown(home) instanceof CheckOutFragment);
        // Paid after the wait: the app's next ask (10 s on) sees it and opens the order's status page.
        call("POST", "__test/payment?orderId=" + order.get("_id").getAsString() + "&status=PAID", null, null);
        AppTestSupport.waitUntil("the order's status page", 30000, () -> later(1000) && shown(home) instanceof OrderStatusFragment);
        assertEquals(order.get("_id").getAsString(), shown(home).requireArguments().getString("orderId"));
    }

    static String lastOrderId() {
        try {
            return PlaceOrderTest.lastOrder().get("_id").getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
