package com.sydevan.me.ui.home.profile.orders;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** Job: order history and order details. A user who ordered before sees the order listed and opens its details. */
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
        Activity splash = AppTestSupport.launch().get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        splash.findViewById(R.id.tv_login).performClick();
        Intent login = shadowOf(splash).getNextStartedActivity();
        String cCode = PrefManager.getInstance().getDialCode().replaceAll("[^0-9]", "");
        setup.run(registerOnServer(cCode, number, "Order User"));
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class, login).setup().get();
        AppTestSupport.idle();
        ((TextView) activity.findViewById(R.id.et_mobile_number)).setText(number);
        activity.findViewById(R.id.checkbox_tmc).performClick();
        activity.findViewById(R.id.bt_select).performClick();
        AppTestSupport.waitUntil("the code screen", 20000, () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof OTPVerificationFragment);
        String code = call("GET", "__test/otp?mobile=" + cCode + number, null, null).get("code").getAsString();
        int[] digits = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < digits.length; i++) {
            ((TextView) activity.findViewById(digits[i])).setText(String.valueOf(code.charAt(i)));
        }
        activity.findViewById(R.id.bt_verify).performClick();
        AppTestSupport.waitUntil("the home screen", 20000, activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppTestSupport.idle();
        return home;
    }

    @Test
    public void theOrderIsListedAndItsDetailsOpen() throws Exception {
        long[] slot = new long[1];
        HomeActivity home = logInAndOpenHome("66550033", token -> {
            slot[0] = call("POST", "__test/clock?advance=900", null, null).get("now").getAsLong() + 3 * 3600_000L; // the order is collected
            call("POST", "order-service/v20/cart", "{\"addressSubType\":\"PICKUP\",\"storeId\":1001,\"items\":[{\"id\":101,\"qty\":1}]}", token);
            call("POST", "order-service/v20/order", "{\"advanceTime\":" + slot[0] + "}", token); // and one scheduled, in 3 hours
        });
        String number = "Order number: " + lastOrder.getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo")
                .get("orderDisplayNumber").getAsString();
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        AppTestSupport.findViewWithText(home.findViewById(R.id.rv_side_menu), "Order history").performClick();
        AppTestSupport.waitUntil("the order in the history", 20000, () -> home.findViewById(R.id.rv_order_list) != null
                && AppTestSupport.findViewWithText(home.findViewById(R.id.rv_order_list), number) != null);
        // The scheduled order is a future one with its time, the collected one a previous one.
        View list = home.findViewById(R.id.rv_order_list);
        SimpleDateFormat time = new SimpleDateFormat("dd MMM | hh:mm a", Locale.ENGLISH);
        time.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().timeZoneId()));
        for (String shown : new String[] {home.getString(R.string.future_order), time.format(slot[0]), home.getString(R.string.previous_order)}) {
            View found = AppTestSupport.findViewWithText(list, shown);
            assertTrue(shown, found != null && found.isShown());
        }
        View row = AppTestSupport.findViewWithText(list, number);
        for (; row.getId() != R.id.cl_order_container; row = (View) row.getParent());
        row.performClick();
        AppTestSupport.waitUntil("the order details", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof OrderDetailsFragment);
        View details = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).getView();
        AppTestSupport.waitUntil("the ordered item", 20000, () -> AppTestSupport.findViewWithText(details, "Chicken Burger") != null);
        assertNotNull(AppTestSupport.findViewWithText(details, number));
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
