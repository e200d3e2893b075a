package com.app.ridertrackinglibrary.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ridertrackinglibrary.views.bottomsheets.RatingBottomSheet;
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.onboarding.splash.ChooseCountryAndLanguageTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import com.torlevex.preference.CountryPrefManager;

/**
 * Job: the order is delivered. The tracking screen turns into the delivered screen, and the
 * stars the user gives the rider reach the rider API; the rating sheet follows the language switched in the side menu
 * (Arabic), and its last chip, "Other", opens its comment box.
 */
@RunWith(RobolectricTestRunner.class)
public class RateRiderTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void aDeliveredOrderShowsTheDeliveredScreenAndTheRatingReachesTheServer() throws IOException {
        // the app's start hands the country's rating chips to the rider screens; the side menu switches the guest to Arabic
        ChooseCountryAndLanguageTest.switchLanguage(BrowseMenuTest.openHomeAsGuest());
        String orderId = placeDeliveryOrderAsGuest();
        AppTestSupport.call("POST", "__test/clock?advance=900", null, null); // delivered

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiderSDKMainActivity.class)
                .putExtra("order_id", orderId);
        RiderSDKMainActivity activity = Robolectric.buildActivity(RiderSDKMainActivity.class, intent).setup().get();
        AppTestSupport.waitUntil("the delivered screen", 20000, () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout_container) instanceof OrderDeliveredSuccessFragment);
        Fragment delivered = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_container);
        RatingBar stars = delivered.requireView().findViewById(R.id.ratingbar);
        AppTestSupport.waitUntil("the rider card", 20000, stars::isShown);
        // the minutes the delivery took, from the tracking document's times
        JsonObject times = AppTestSupport.callBare("GET", "__firestore/tracking/" + orderId, null, null);
        long minutes = Duration.between(Instant.parse(times.get("posCreatedAtTimezone").getAsString()),
                Instant.parse(times.get("payloadUpdateTime").getAsString())).toMinutes();
        assertEquals(delivered.getString(R.string.delivered_your_order_in_just_mins, String.valueOf(minutes)),
                ((TextView) delivered.requireView().findViewById(R.id.tvOrderDeliveredSub)).getText().toString());

        // no stars given: the user reads the server's refusal
        stars.setRating(1f);
        AppTestSupport.idle();
        RatingBottomSheet none = (RatingBottomSheet) delivered.getChildFragmentManager().getFragments().get(0);
        ((RatingBar) none.requireView().findViewById(R.id.ratingBar)).setRating(0f);
        none.requireView().findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitUntil("the refusal", 20000, () -> "Rating must be between 1 and 5".equals(ShadowToast.getTextOfLatestToast()));

        stars.setRating(4f);
        AppTestSupport.idle();
        RatingBottomSheet sheet = (RatingBottomSheet) delivered.getChildFragmentManager().getFragments().get(0);
        // the sheet in the switched language: the Arabic list's last chip, "Other" ("أخرى"), opens the comment box
        AppTestSupport.waitUntil("the Arabic Other chip", 20000, () -> AppTestSupport.findViewWithText(sheet.requireView(), "أخرى") != null);
        View other = AppTestSupport.findViewWithText(sheet.requireView(), "أخرى");
        assertTrue(other.isShown());
        other.performClick();
        EditText comment = sheet.requireView().findViewById(R.id.etOtherFeedback);
        AppTestSupport.waitUntil("the comment box", 20000, comment::isShown);
        comment.setText("The rider rang twice");
        sheet.requireView().findViewById(R.id.btnSubmit).performClick();
        View given = delivered.requireView().findViewById(R.id.tvRatingGiven);
        AppTestSupport.waitUntil("the rating sent", 20000, () -> given.getVisibility() == View.VISIBLE);

        JsonObject doc = AppTestSupport.callBare("GET", "__firestore/tracking/" + orderId, null, null);
        String token = AppTestSupport.callBare("GET", "__firestore/rider_rating/token", null, null).get("accessToken").getAsString();
        JsonObject metrics = AppTestSupport.callBare("POST", "bs/qads/api/v1/driver/metrics",
                "{\"driverId\":\"" + doc.get("riderId").getAsString() + "\"}", token);
        assertEquals(4.0, metrics.get("rating").getAsDouble(), 0.001);
    }

    /** A guest session kept where the app keeps it, then a cash delivery order as the app places it. */
    static String placeDeliveryOrderAsGuest() throws IOException {
        String token = AppTestSupport.open("POST", "user-service/v20/guest/login", null, null).getHeaderField("accessToken");
        CountryPrefManager.getInstance().saveAccessToken(token);
        return placeDeliveryOrder(token);
    }

    /** A cash delivery order of one meal to an address in West Bay, placed with this session; its id. */
    public static String placeDeliveryOrder(String token) throws IOException {
        String addressId = AppTestSupport.call("POST", "user-service/v20/address",
                "{\"latitude\":25.33,\"longitude\":51.52,\"line1\":\"Tower 5\",\"line2\":\"West Bay\",\"line4\":\"HOME\"}", token).get("id").getAsString();
        AppTestSupport.call("POST", "order-service/v20/cart",
                "{\"addressId\":\"" + addressId + "\",\"addressSubType\":\"DELIVERY\",\"items\":[{\"id\":102,\"qty\":1}]}", token);
        JsonObject placed = AppTestSupport.call("POST", "order-service/v20/order",
                "{\"addressId\":\"" + addressId + "\",\"orderType\":\"DELIVERY\",\"paymentMethodId\":\"1\"}", token);
        return placed.getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo").get("id").getAsString();
    }
}
