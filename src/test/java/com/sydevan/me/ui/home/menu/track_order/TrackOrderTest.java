/*
 * Drives the app under Robolectric against the test server. A guest home is opened, and an order
 * is placed directly through the cart and order endpoints with a signed-up user's token. The side
 * menu's track-order form is then submitted three times. It must show the empty-order-id error,
 * then a toast refusing a wrong phone, and finally the status screen for the right pair.
 * openTrackOrder is public and static so other tests can reach the form the same way.
 */
package com.sydevan.me.ui.home.menu.track_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: track an order by its number and the phone it was placed with, from a guest's side menu;
 * the number with another phone is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackOrderTest {

    /**
     * Runs once for the class, before openHomeAsGuest and the direct server calls below.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** From the home: the side menu's "Track order" row; the look-up screen. */
    public static View openTrackOrder(HomeActivity home) {
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        AppTestSupport.findViewWithText(home.findViewById(R.id.rv_side_menu), "Track order").performClick();
        // Polls until the full-menu container holds a TrackOrderFragment; the click alone does not
        // guarantee the fragment transaction has run, and requireView below would fail without it.
        AppTestSupport.waitUntil("the track order screen", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof TrackOrderFragment);
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).requireView();
    }

    @Test
    public void anOrderIsFoundByItsNumberAndPhoneAndAWrongPairIsRefused() throws Exception {
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        // Someone else ordered a burger to pick up, with this phone.
        String token = AppTestSupport.signUp(PrefManager.getInstance().getDialCode().replaceAll("[^0-9]", ""), "66550044", "Track User");
        // The cart is a pickup of one item 101 at store 1001; the order call that follows sends an
        // empty body, so it depends on this cart being set up first.
        AppTestSupport.call("POST", "order-service/v20/cart", "{\"addressSubType\":\"PICKUP\",\"storeId\":1001,\"items\":[{\"id\":101,\"qty\":1}]}", token);
        JsonObject order = AppTestSupport.call("POST", "order-service/v20/order", "{}", token).getAsJsonObject("orderPlaced")
                .getAsJsonObject("orderInfo");
        // The display number, not an internal id, is what the form takes and what the status
        // screen's order id field is matched against.
        String number = order.get("orderDisplayNumber").getAsString();
        View form = openTrackOrder(home);
        // no number: the form asks for it
        ((TextView) form.findViewById(R.id.et_mobile_number)).setText("66550044");
        form.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.idle();
        // String.valueOf turns a missing error into "null", so the assertion fails with a message
        // instead of throwing.
        assertEquals(home.getString(R.string.empty_order_id), String.valueOf(((TextInputLayout) form.findViewById(R.id.til_order_id)).getError()));

        ((TextView) form.findViewById(R.id.et_order_id)).setText(number);
        ((TextView) form.findViewById(R.id.et_mobile_number)).setText("66550045");
        form.findViewById(R.id.btn_submit).performClick();
        // The phone differs from the ordering one only in its last digit, so the refusal toast is
        // the expected outcome.
        AppTestSupport.waitUntil("the refusal", 20000, () -> "No order found for this number".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) form.findViewById(R.id.et_mobile_number)).setText("66550044");
        form.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.waitUntil("the order's tracking page", 20000, () -> {
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            // getView is checked first because requireView throws while the fragment has no view
            // yet; contains allows extra text around the number in the order id field.
            return shown instanceof TrackOrderStatusFragment && shown.getView() != null
                    && ((TextView) shown.requireView().findViewById(R.id.tv_order_id)).getText().toString().contains(number);
        });
        assertEquals(order.getAsJsonObject("store").get("storeAddress").getAsString(),
                ((TextView) home.findViewById(R.id.tv_store_address)).getText().toString());
        assertFalse(home.findViewById(R.id.tv_delivery_status).isShown()); // a pickup is not out for delivery
    }
}
