package com.app.ridertrackinglibrary.views.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.app.ridertrackinglibrary.views.bottomsheets.RatingBottomSheet;
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.net.URL;
import java.net.HttpURLConnection;
import java.io.OutputStream;
import java.io.InputStream;
import com.torlevex.preference.CountryPrefManager;
import com.google.gson.JsonParser;

/**
 * Job: the order is delivered. The tracking screen turns into the delivered screen, and the
 * stars the user gives the rider reach the rider API.
 */
@RunWith(RobolectricTestRunner.class)
public class RateRiderTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void aDeliveredOrderShowsTheDeliveredScreenAndTheRatingReachesTheServer() throws IOException {
        String orderId = placeDeliveryOrderAsGuest();
        call("POST", "__test/clock?advance=900", null, null); // delivered

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiderSDKMainActivity.class)
                .putExtra("order_id", orderId);
        RiderSDKMainActivity activity = Robolectric.buildActivity(RiderSDKMainActivity.class, intent).setup().get();
        AppTestSupport.waitUntil("the delivered screen", 20000, () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout_container) instanceof OrderDeliveredSuccessFragment);
        Fragment delivered = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_container);
        RatingBar stars = delivered.requireView().findViewById(R.id.ratingbar);
        AppTestSupport.waitUntil("the rider card", 20000, stars::isShown);

        stars.setRating(4f);
        AppTestSupport.idle();
        RatingBottomSheet sheet = (RatingBottomSheet) delivered.getChildFragmentManager().getFragments().get(0);
        sheet.requireView().findViewById(R.id.btnSubmit).performClick();
        View given = delivered.requireView().findViewById(R.id.tvRatingGiven);
        AppTestSupport.waitUntil("the rating sent", 20000, () -> given.getVisibility() == View.VISIBLE);

        JsonObject doc = call("GET", "__firestore/tracking/" + orderId, null, null);
        String token = call("GET", "__firestore/rider_rating/token", null, null).get("accessToken").getAsString();
        JsonObject metrics = call("POST", "bs/qads/api/v1/driver/metrics", token,
                "{\"driverId\":\"" + doc.get("riderId").getAsString() + "\"}");
        assertEquals(4.0, metrics.get("rating").getAsDouble(), 0.001);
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
