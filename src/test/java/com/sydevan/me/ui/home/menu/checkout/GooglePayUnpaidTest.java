package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.ui.home.menu.checkout.PlaceOrderTest.shown;
import static com.sydevan.me.ui.home.menu.checkout.ReorderTest.later;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.wallet.PaymentsClient;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Error path of the checkout: a Google Pay order never paid; past the checkout's wait and its retries, the app gives up. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayUnpaidTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3200,51.5200"); // the device stands in West Bay, Doha
        AppTestSupport.startServer();
    }

    @Test
    public void anUnpaidOrderStopsAskingAndSaysSomethingWentWrong() throws Exception {
        CheckOutFragment fragment = CardPaymentTest.checkoutOfACart("66558024");
        HomeActivity home = (HomeActivity) fragment.requireActivity();
        String pastOrder = GooglePayTest.lastOrderId();
        PaymentsClient.setSheetResult(GooglePayTest.SHEET_RESULT);
        PlaceOrderTest.payWith(fragment, "Google Pay");
        // The app's clock stands still until the order is answered, within the checkout's wait.
        AppTestSupport.waitUntil("the order, awaiting its payment", 30000, () -> !pastOrder.equals(GooglePayTest.lastOrderId())
                && fragment.getPresenter().orderData.getValue() != null);

        // The 10 s wait, then the server is asked again every 10 s up to the retry limit (2), and the app gives up.
        later(10000);
        AppTestSupport.waitUntil("the checkout giving up", 60000, () -> later(1000) && PlaceOrderTest.idle(home)
                && home.getString(R.string.txt_something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(home) instanceof CheckOutFragment);
        assertEquals("PENDING", PlaceOrderTest.lastOrder().get("status").getAsString());
    }
}
