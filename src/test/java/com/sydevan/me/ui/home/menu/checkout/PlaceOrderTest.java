package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.ui.home.menu.checkout.ReorderTest.later;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Job: check out the cart (J24, first part): the sign-in gate a guest meets. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3200,51.5200"); // the device stands in West Bay, Doha
        AppTestSupport.startServer();
    }

    /** The cart's "Place order", tapped once the cart is priced (its total shown, the loader gone); then the next screen. */
    static void placeOrder(HomeActivity home, BooleanSupplier nextScreen) {
        View cart = CartTest.openCart(home);
        TextView total = cart.findViewById(R.id.tv_price);
        TextView button = cart.findViewById(R.id.tv_add_to_cart);
        AppTestSupport.waitUntil("the priced cart", 30000, () -> later(100) && total.length() > 0
                && (home.progressDialog == null || !home.progressDialog.isShowing()) && home.getString(R.string.place_order).contentEquals(button.getText()));
        cart.findViewById(R.id.cl_view_cart).performClick();
        AppTestSupport.waitUntil("the screen after the cart", 30000, () -> later(100) && nextScreen.getAsBoolean());
    }

    /** Home's "Pickup": the store nearest to the device (this one), then home shows it. */
    public static void pickUpNearby(HomeActivity home, String store) {
        View pickup = DeliveryLocationTest.openOrderMode(home, "Pickup").getView();
        pickup.findViewById(R.id.btn_use_my_current_location).performClick();
        AppTestSupport.waitUntil("the nearest store", 30000, () -> pickup.findViewById(R.id.btn_pickup_proceed).isEnabled()
                && AppTestSupport.findViewWithText(pickup.findViewById(R.id.et_store_auto), store) != null);
        pickup.findViewById(R.id.btn_pickup_proceed).performClick();
        AppTestSupport.waitUntil("home showing the store", 30000, () -> home.findViewById(R.id.tv_address) != null
                && store.contentEquals(((TextView) home.findViewById(R.id.tv_address)).getText()));
    }

    @Test
    public void aGuestWhoChecksOutIsSentToLogIn() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        // A guest with a store chosen and a burger in the cart: "Place order" opens the login, for the checkout.
        HomeActivity guest = BrowseMenuTest.openHomeAsGuest();
        pickUpNearby(guest, "West Bay");
        View menu = BrowseMenuTest.openMenu(guest);
        AppTestSupport.waitUntil("the burger", 20000, () -> AddToCartTest.menuRow(menu, "Chicken Burger") != null);
        AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        Intent[] login = new Intent[1];
        placeOrder(guest, () -> {
            for (Intent next = shadowOf(guest).getNextStartedActivity(); login[0] == null && next != null; next = shadowOf(guest).getNextStartedActivity()) {
                login[0] = OnBoardingActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return login[0] != null;
        });
        assertEquals("CheckOutFragment", login[0].getStringExtra("screen"));
    }
}
