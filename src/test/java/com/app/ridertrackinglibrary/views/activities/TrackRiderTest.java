package com.app.ridertrackinglibrary.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.torlevex.preference.CountryPrefManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job: track the rider live. A guest's cash delivery order gets a rider; the tracking screen the
 * order status screen opens shows the rider and follows the tracking document as the rider picks
 * the order up.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackRiderTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void theTrackingScreenShowsTheRiderAndFollowsThePickUp() throws IOException {
        // The app opens first and takes the country config (status texts, currency) from the server.
        TextView country = AppTestSupport.launch().get().findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> country.getText().length() > 0);
        String orderId = placeDeliveryOrderAsGuest();
        call("POST", "__test/clock?advance=300", null, null); // the order is ready and a rider assigned

        // The intent OrderStatusFragment.launchRiderTracking starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiderSDKMainActivity.class)
                .putExtra("order_id", orderId);
        Activity activity = Robolectric.buildActivity(RiderSDKMainActivity.class, intent).setup().get();
        View riderCard = activity.findViewById(R.id.layoutOrderRiderInfo);
        ProgressBar toCustomer = activity.findViewById(R.id.progressBar3);
        ProgressBar preparing = activity.findViewById(R.id.progressBar2);
        AppTestSupport.waitUntil("the assigned rider", 20000, () -> preparing.getProgress() > 0);
        View statusBox = activity.findViewById(R.id.layoutOrderStatus);
        assertEquals(View.GONE, riderCard.getVisibility());
        assertEquals(0, toCustomer.getProgress());

        call("POST", "__test/clock?advance=60", null, null); // the rider picks the order up
        AppTestSupport.waitUntil("the rider on the way", 20000, () -> riderCard.getVisibility() == View.VISIBLE);
        String rider = call("GET", "__firestore/tracking/" + orderId, null, null).get("riderName").getAsString();
        assertEquals(rider, ((TextView) riderCard.findViewById(R.id.tvRiderName)).getText().toString());
        assertEquals(rider + " is on the way to you.", ((TextView) statusBox.findViewById(R.id.tvOrderSubStatus)).getText().toString());
        assertTrue(toCustomer.getProgress() >= 20);
        TextView eta = activity.findViewById(R.id.tvOrderEstimatedTime);
        assertEquals(View.VISIBLE, eta.getVisibility());
        assertTrue(eta.getText().toString().contains("min"));
    }

    /** A guest session kept where the app keeps it, then a cash delivery order as the app places it. */
    static String placeDeliveryOrderAsGuest() throws IOException {
        HttpURLConnection login = (HttpURLConnection) new URL(AppTestSupport.startServer().baseUrl() + "user-service/v20/guest/login").openConnection();
        login.setRequestMethod("POST");
        assertEquals(200, login.getResponseCode());
        String token = login.getHeaderField("accessToken");
        CountryPrefManager.getInstance().saveAccessToken(token);
        JsonObject address = call("POST", "user-service/v20/address", token,
                "{\"latitude\":25.33,\"longitude\":51.52,\"line1\":\"Tower 5\",\"line2\":\"West Bay\"}");
        String addressId = address.getAsJsonObject("data").get("id").getAsString();
        call("POST", "order-service/v20/cart", token,
                "{\"addressId\":\"" + addressId + "\",\"addressSubType\":\"DELIVERY\",\"items\":[{\"id\":102,\"qty\":1}]}");
        JsonObject placed = call("POST", "order-service/v20/order", token,
                "{\"addressId\":\"" + addressId + "\",\"orderType\":\"DELIVERY\",\"paymentMethodId\":\"1\"}");
        return placed.getAsJsonObject("data").getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo").get("id").getAsString();
    }

    static JsonObject call(String method, String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.startServer().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
