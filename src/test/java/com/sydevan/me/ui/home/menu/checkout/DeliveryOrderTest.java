package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.ui.home.menu.checkout.ReorderTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job: check out the cart: a user's delivery order paying cash, to the address chosen on home. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3200,51.5200"); // the device stands in West Bay, Doha
        AppTestSupport.startServer();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the amount's arrow drawn
    public void aUserPlacesADeliveryOrderPayingCash() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity user = OrderHistoryTest.logInAndOpenHome("66558011");
        // Home's "Delivery": the device's own address (West Bay) under the pin, a building and flat, then home shows it.
        LocationFragment map = (LocationFragment) DeliveryLocationTest.openOrderMode(user, "Delivery");
        AppTestSupport.waitUntil("the device's address under the pin", 30000, () -> map.btnConfirmLocation.isEnabled()
                && map.tvLocation.getText().toString().contains("West Bay"));
        map.btnConfirmLocation.performClick();
        AppTestSupport.waitUntil("the address details", 20000, () -> map.loaderDialog != null && map.loaderDialog.getView() != null);
        View sheet = map.loaderDialog.getView();
        ((TextView) sheet.findViewById(R.id.et_building_name)).setText("Tower 8"); // the config offers the building's fields only
        ((TextView) sheet.findViewById(R.id.et_flat_no)).setText("4");
        AppTestSupport.idle();
        sheet.findViewById(R.id.btn_continue).performClick();
        AppTestSupport.waitUntil("home showing the address", 30000, () -> user.findViewById(R.id.tv_address) != null
                && ((TextView) user.findViewById(R.id.tv_address)).getText().toString().contains("West Bay"));

        // The checkout's summary names each product of the cart (a meal and a drink taken twice by their rows' "+").
        CheckOutFragment checkout = PlaceOrderTest.checkOut(user, true);
        assertEquals("2 Chicken Burger, 2 Burger Meal, 2 Cola", ((TextView) checkout.getView().findViewById(R.id.tv_detail)).getText().toString());
        // "Amount to pay" opens its breakdown and closes it: its arrow shows on the white page and turns (both were white boxes alike).
        View arrow = checkout.getView().findViewById(R.id.iv_drop_down), breakdown = checkout.getView().findViewById(R.id.ll_amount_detail_items);
        Bitmap closed = AppTestSupport.drawn(arrow);
        checkout.getView().findViewById(R.id.tv_amount_paid).performClick();
        AppTestSupport.idle();
        assertTrue("the breakdown open, its arrow shown", breakdown.isShown() && arrow.isShown() && CartTest.showsOnWhite(arrow));
        assertFalse("the open arrow unlike the closed one", AppTestSupport.drawn(arrow).sameAs(closed));
        checkout.getView().findViewById(R.id.tv_amount_paid).performClick();
        AppTestSupport.idle();
        assertTrue("closed again, its arrow as before", !breakdown.isShown() && CartTest.showsOnWhite(arrow) && AppTestSupport.drawn(arrow).sameAs(closed));
        // The user signed in with the number's code: the sheet's verify-only method (card on delivery) is open, no prompt to verify.
        checkout.getView().findViewById(R.id.tv_make_payment).performClick();
        AppTestSupport.waitUntil("the payment methods", 30000, () -> later(100) && checkout.addressBottomSheet != null && checkout.addressBottomSheet.isShowing()
                && PlaceOrderTest.row(checkout.addressBottomSheet.findViewById(R.id.rv_payments), "Card on delivery") != null);
        View sheetRoot = checkout.addressBottomSheet.getWindow().getDecorView();
        View prompt = AppTestSupport.findViewWithText(sheetRoot, user.getString(R.string.verify_number_to_enable));
        assertTrue(PlaceOrderTest.row(checkout.addressBottomSheet.findViewById(R.id.rv_payments), "Card on delivery").isEnabled()
                && (prompt == null || !prompt.isShown()));
        checkout.addressBottomSheet.findViewById(R.id.btn_cancel).performClick();
        JsonObject order = PlaceOrderTest.pay(user, checkout, "Cash on delivery");
        assertEquals("DELIVERY", order.get("orderType").getAsString());
        assertEquals("Tower 8", order.getAsJsonObject("address").get("buildingName").getAsString());
        // The status page's home button: the placed order's items are no longer in the cart.
        PlaceOrderTest.shown(user).getView().findViewById(R.id.iv_home).performClick();
        BrowseMenuTest.openMenu(user);
        AppTestSupport.waitUntil("an empty cart", 20000, () -> later(100) && AddToCartTest.cartCount(user).isEmpty());
    }
}
