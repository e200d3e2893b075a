package com.sydevan.me.ui.home.profile.orders;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.feedback.RateOrderTest;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileTest;
import com.sydevan.me.ui.home.location.addlocation.PickupMenuChangeTest;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Job: order history and order details. A user who ordered before sees the order listed and opens its details; an order under way, its status. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    static JsonObject lastOrder;

    @BeforeClass
    public static void startServer() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit answers on the main thread, as on a device
        AppTestSupport.startServer();
    }

    /**
     * Someone who ordered before logs in from the splash with the number and the code the server
     * sent; returns the home screen.
     */
    public static HomeActivity logInAndOpenHome(String number) throws IOException {
        return logInAndOpenHome(number, token -> { });
    }

    /** What else only the server holds for this user, set up with the user's token before the sign-in. */
    public interface ServerSetup {
        void run(String token) throws IOException;
    }

    /** The same, with more of the user's past set up on the server first. */
    public static HomeActivity logInAndOpenHome(String number, ServerSetup setup) throws IOException {
        ActivityController<? extends Activity> launched = AppTestSupport.launch();
        Activity splash = launched.get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        AppTestSupport.tapWhenShown(splash, R.id.tv_login);
        AppTestSupport.covered(launched);
        Intent login = shadowOf(splash).getNextStartedActivity();
        String cCode = PrefManager.getInstance().getDialCode().replaceAll("[^0-9]", "");
        setup.run(registerOnServer(cCode, number, "Order User"));
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class, login).setup().get();
        AppTestSupport.idle();
        signInByCode(activity, activity.getWindow().getDecorView(), cCode, number);
        Intent next = shadowOf(activity).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppTestSupport.idle();
        return home;
    }

    /** On the login's number screen (form): the number, the terms, the code the server sent, Verify; the login then finishes. */
    public static void signInByCode(OnBoardingActivity activity, View form, String cCode, String number) throws IOException {
        ((TextView) form.findViewById(R.id.et_mobile_number)).setText(number);
        CreateProfileTest.tickTerms(form.findViewById(R.id.checkbox_tmc));
        PickupMenuChangeTest.tap(form.findViewById(R.id.bt_select));
        AppTestSupport.waitUntil("the code screen", 20000, () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof OTPVerificationFragment);
        enterCode(activity.findViewById(R.id.fl_container), call("GET", "__test/otp?mobile=" + cCode + number, null, null).get("code").getAsString());
        AppTestSupport.waitUntil("the login done", 20000, activity::isFinishing);
    }

    /** On the code screen (a view that holds it): the four digits of this code into its four boxes, then Verify. */
    public static void enterCode(View screen, String code) {
        int[] digits = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < digits.length; i++) {
            ((TextView) screen.findViewById(digits[i])).setText(String.valueOf(code.charAt(i)));
        }
        PickupMenuChangeTest.tap(screen.findViewById(R.id.bt_verify));
    }

    @Test
    public void theOrderIsListedAndItsDetailsOpen() throws Exception {
        long[] slot = new long[1];
        JsonObject[] active = new JsonObject[1];
        HomeActivity home = logInAndOpenHome("66550033", token -> {
            // The menu config answered 600 ms late, after the reorder list: the prompt opens all the same.
            call("POST", "__test/hold?path=menu-service/v20/menu/fetch-menuconfig&ms=600", null, null);
            slot[0] = call("POST", "__test/clock", null, null).get("now").getAsLong() + 3 * 3600_000L;
            String cart = "{\"addressSubType\":\"PICKUP\",\"storeId\":1001,\"items\":[{\"id\":101,\"qty\":1}]}";
            call("POST", "order-service/v20/cart", cart, token);
            call("POST", "order-service/v20/order", "{\"advanceTime\":" + slot[0] + "}", token); // one scheduled, in 3 hours
            call("POST", "order-service/v20/cart", cart, token);
            call("POST", "order-service/v20/order", "{}", token); // one more, newer than the scheduled one
            call("POST", "__test/clock?advance=900", null, null); // the first and this one are collected
            call("POST", "order-service/v20/cart", cart, token);
            active[0] = call("POST", "order-service/v20/order", "{}", token);
            call("POST", "__test/clock?advance=60", null, null); // the last one is being prepared
        });
        String number = "Order number: " + lastOrder.getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo")
                .get("orderDisplayNumber").getAsString();
        String activeNumber = "Order number: " + active[0].getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo")
                .get("orderDisplayNumber").getAsString();
        // A collected order, not rated: home's rating prompt opens over home first; its back arrow closes it.
        RateOrderTest.closeRatingPrompt(home);
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        AppTestSupport.findViewWithText(home.findViewById(R.id.rv_side_menu), "Order history").performClick();
        AppTestSupport.waitUntil("the orders in the history", 20000, () -> home.findViewById(R.id.rv_order_list) != null
                && AppTestSupport.findViewWithText(home.findViewById(R.id.rv_order_list), activeNumber) != null);
        // Down the list: each group's header once (current, future, previous); the scheduled order with its time.
        RecyclerView list = home.findViewById(R.id.rv_order_list);
        SimpleDateFormat time = new SimpleDateFormat("dd MMM | hh:mm a", Locale.ENGLISH);
        time.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().timeZoneId()));
        List<String> headers = new ArrayList<>();
        boolean slotShown = false;
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(i);
            AppTestSupport.idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView header = row.findViewById(R.id.tv_order_list_status_header);
            if (header.isShown()) {
                headers.add(header.getText().toString());
            }
            View shown = AppTestSupport.findViewWithText(row, time.format(slot[0]));
            slotShown |= shown != null && shown.isShown();
        }
        assertEquals(Arrays.asList(home.getString(R.string.current_order), home.getString(R.string.future_order),
                home.getString(R.string.previous_order)), headers);
        assertTrue("the scheduled order's time", slotShown);
        // The order being prepared shows its status and Track order, which opens its status page.
        list.scrollToPosition(0);
        AppTestSupport.idle();
        View activeRow = list.findViewHolderForAdapterPosition(0).itemView;
        TextView status = activeRow.findViewById(R.id.tv_order_status);
        assertTrue("the active order's status", status.isShown());
        assertEquals("its readable status", "BEING PREPARED", status.getText().toString());
        View track = AppTestSupport.findViewWithText(activeRow, home.getString(R.string.track_order));
        assertTrue("Track order", track != null && track.isShown());
        track.performClick();
        AppTestSupport.waitUntil("the active order's status page", 20000, () -> {
            View page = home.findViewById(R.id.fl_full_menu_container);
            View shownNumber = AppTestSupport.findViewWithText(page, activeNumber);
            View preparing = AppTestSupport.findViewWithText(page, "Your order is being prepared.");
            return home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof OrderStatusFragment
                    && shownNumber != null && shownNumber.isShown() && preparing != null && preparing.isShown();
        });
        home.getOnBackPressedDispatcher().onBackPressed();
        // The collected first order's row opens its details.
        AppTestSupport.waitUntil("the history again", 20000, () -> home.findViewById(R.id.rv_order_list) != null);
        RecyclerView again = home.findViewById(R.id.rv_order_list);
        again.scrollToPosition(3);
        AppTestSupport.waitUntil("the first order's row", 20000, () -> AppTestSupport.findViewWithText(again, number) != null);
        View row = AppTestSupport.findViewWithText(again, number);
        for (; row.getId() != R.id.cl_order_container; row = (View) row.getParent());
        row.performClick();
        AppTestSupport.waitUntil("the order details", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof OrderDetailsFragment
                && AppTestSupport.findViewWithText(home.findViewById(R.id.fl_full_menu_container), number) != null);
        View details = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).getView();
        AppTestSupport.waitUntil("the ordered item", 20000, () -> AppTestSupport.findViewWithText(details, "Chicken Burger") != null);
        assertNotNull(AppTestSupport.findViewWithText(details, number));
    }

    /** The server is shared by the tests of this JVM: the menu config's hold ends with the test. */
    @After
    public void endHold() throws IOException {
        call("POST", "__test/hold?path=menu-service/v20/menu/fetch-menuconfig&ms=0", null, null);
    }

    /** Someone who signed up with this number before and ordered once; the session token of the sign-up. */
    private static String registerOnServer(String cCode, String number, String name) throws IOException {
        String token = AppTestSupport.signUp(cCode, number, name);
        // An order placed before: one burger to pick up at a store.
        call("POST", "order-service/v20/cart", "{\"addressSubType\":\"PICKUP\",\"storeId\":1001,\"items\":[{\"id\":101,\"qty\":1}]}", token);
        lastOrder = call("POST", "order-service/v20/order", "{}", token);
        return token;
    }

}
