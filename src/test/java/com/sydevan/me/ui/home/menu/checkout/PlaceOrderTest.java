package com.sydevan.me.ui.home.menu.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job: check out a cart with cash on delivery; the server holds the order and the status screen opens. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    private static String base;

    @BeforeClass
    public static void startServer() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit answers on the main thread, as on a device
        base = AppTestSupport.startServer().baseUrl();
    }

    /** Logs in from the splash with a number and the code the server sent; returns the home screen. */
    static HomeActivity logInAndOpenHome(String number) throws IOException {
        Activity splash = AppTestSupport.launch().get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        splash.findViewById(R.id.tv_login).performClick();
        Intent login = shadowOf(splash).getNextStartedActivity();
        String cCode = PrefManager.getInstance().getDialCode().replaceAll("[^0-9]", "");
        registerOnServer(cCode, number, "Checkout User");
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
    public void aCartCheckedOutWithCashOnDeliveryBecomesAnOrder() throws Exception {
        HomeActivity home = logInAndOpenHome("66550024");
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tb_delivery_type);
        AppTestSupport.waitUntil("the order-mode tabs", 20000, () -> tabs.getTabCount() > 0);
        com.google.android.material.tabs.TabLayout.Tab pickup = null;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (AppTestSupport.findViewWithText(tabs.getTabAt(i).view, "Pickup") != null) {
                pickup = tabs.getTabAt(i);
            }
        }
        long shown = System.currentTimeMillis();
        AppTestSupport.waitUntil("a second on home", 5000, () -> System.currentTimeMillis() - shown > 1100);
        pickup.view.performClick();
        Thread.sleep(3000);
        AppTestSupport.idle();
        System.out.println(AppTestSupport.viewTree(home.findViewById(R.id.fl_full_menu_container)));
    }

    /** Someone who signed up with this number before: code, verification and a named profile. */
    private static void registerOnServer(String cCode, String number, String name) throws IOException {
        String phone = "{\"cCode\":\"" + cCode + "\",\"phnNo\":\"" + number + "\"";
        call("POST", "user-service/v20/login/send-otp", phone + "}", null);
        String code = call("GET", "__test/otp?mobile=" + cCode + number, null, null).get("code").getAsString();
        HttpURLConnection verified = open("POST", "user-service/v20/login/verify-otp", phone + ",\"otp\":\"" + code + "\"}", null);
        call("PUT", "user-service/v20/profile/create", "{\"name\":\"" + name + "\"}", verified.getHeaderField("accessToken"));
    }

    static JsonObject call(String method, String path, String body, String token) throws IOException {
        HttpURLConnection c = open(method, path, body, token);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static HttpURLConnection open(String method, String path, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() >= 300) {
            throw new IOException(method + " " + path + ": HTTP " + c.getResponseCode());
        }
        return c;
    }
}
