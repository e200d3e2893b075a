package com.sydevan.me.riderTracking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ridertrackinglibrary.views.activities.TrackRiderTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Job: web tracking of a delivery made by a partner (Al Wakrah's store). The order's status page's
 * "Track order" opens the rider tracking status screen; once the rider has picked the order up, the
 * partner's tracking page of the order, whose call link dials the rider; when the page tells the
 * order delivered, the feedback screen, whose feedback reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebOrderTrackingTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** The screen on top of the home. */
    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
    }

    /** The partner's page at this address, as its WebView would get it. */
    private static String page(String url) throws IOException {
        try (InputStream in = AppTestSupport.open("GET", url.substring(AppTestSupport.startServer().baseUrl().length()), null, null)
                .getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The address of the page's link that starts with this scheme. */
    private static String link(String html, String scheme) {
        Matcher m = Pattern.compile("href=\"(" + Pattern.quote(scheme) + "[^\"]*)\"").matcher(html);
        assertTrue("a " + scheme + " link on the page: " + html, m.find());
        return m.group(1);
    }

    /** Whether the order still waits for a feedback on the server. */
    private static boolean awaitsFeedback(String token, String orderId) throws IOException {
        for (JsonElement o : AppTestSupport.call("GET", "order-service/v20/order?context=feedback&page=1", null, token).getAsJsonArray("orderList")) {
            if (orderId.equals(o.getAsJsonObject().get("_id").getAsString())) return true;
        }
        return false;
    }

    /** The page scrolled, as a user scrolls it, until the view stands whole on the screen. */
    private static View scrolledTo(View view) {
        View page = view;
        while (!(page instanceof ScrollView)) {
            assertTrue("a page that scrolls", page.getParent() instanceof View);
            page = (View) page.getParent();
        }
        Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ScrollView) page).offsetDescendantRectToMyCoords(view, r);
        page.scrollTo(0, r.bottom - page.getHeight());
        AppTestSupport.idle();
        Rect seen = new Rect();
        assertTrue("on the screen: " + view.getResources().getResourceEntryName(view.getId()),
                view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight());
        return view;
    }

    @Test
    public void aPartnersDeliveryIsTrackedOnItsPageAndTheFeedbackReachesTheServer() throws Exception {
        // Someone who ordered a delivery to Al Wakrah, still waiting for the store, opens the app and logs in.
        String token = AppTestSupport.signUp("974", "66550099", "Web Tracker");
        String addressId = AppTestSupport.call("POST", "user-service/v20/address",
                "{\"latitude\":25.20,\"longitude\":51.60,\"line1\":\"Villa 3\",\"line2\":\"Al Wakrah\",\"line4\":\"HOME\"}", token).get("id").getAsString();
        AppTestSupport.call("POST", "order-service/v20/cart",
                "{\"addressId\":\"" + addressId + "\",\"addressSubType\":\"DELIVERY\",\"items\":[{\"id\":102,\"qty\":1}]}", token);
        JsonObject order = AppTestSupport.call("POST", "order-service/v20/order",
                "{\"addressId\":\"" + addressId + "\",\"orderType\":\"DELIVERY\",\"paymentMethodId\":\"1\"}", token)
                .getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo");
        String orderId = order.get("id").getAsString(), number = order.get("orderId").getAsString();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550099");
        AppTestSupport.online();
        RecyclerView widget = home.findViewById(R.id.orderTrackingRecyclerView);
        AppTestSupport.waitUntil("the delivery on the home's tracking widget", 30000,
                () -> widget.isShown() && TrackRiderTest.row(widget, orderId) != null);
        TrackRiderTest.row(widget, orderId).performClick();
        AppTestSupport.waitUntil("the status page", 20000, () -> shown(home) instanceof OrderStatusFragment);
        home.findViewById(R.id.fl_full_menu_container).findViewById(R.id.tv_track_order).performClick();
        AppTestSupport.waitUntil("the rider tracking status screen with the order", 20000, () -> shown(home) instanceof RiderTrackingOrderStatusFragment
                && shown(home).getView() != null
                && ((TextView) shown(home).requireView().findViewById(R.id.tv_order_no)).getText().toString().endsWith("QA-" + number));
        // Its "Order detail" link opens the order's details; back returns to the screen.
        Fragment statusScreen = shown(home);
        View detailLink = AppTestSupport.findViewWithText(statusScreen.requireView(), home.getString(R.string.order_detail));
        assertTrue("Order detail", detailLink != null && detailLink.isShown());
        detailLink.performClick();
        String displayed = "Order number: " + order.get("orderDisplayNumber").getAsString();
        AppTestSupport.waitUntil("the order's details", 20000, () -> shown(home) instanceof OrderDetailsFragment
                && shown(home).getView() != null && AppTestSupport.findViewWithText(shown(home).requireView(), displayed) != null);
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.waitUntil("the rider tracking status screen again", 20000, () -> shown(home) == statusScreen);

        // The rider picks the order up: the status screen's refresh opens the partner's page of the order.
        AppTestSupport.call("POST", "__test/clock?advance=420", null, null);
        shown(home).requireView().findViewById(R.id.iv_toolbar_action).performClick();
        AppTestSupport.waitUntil("the partner's tracking page", 20000, () -> shown(home) instanceof RiderTrackingWebViewFragment
                && shown(home).getView() != null);
        WebView web = shown(home).requireView().findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppTestSupport.startServer().baseUrl() + "rider-tracking/page/T" + number, url);

        // The page's call link (as the WebView hands it over): the rider's number in the dialer.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the screens before started
        }
        String tel = link(page(url), "tel:");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tel);
        AppTestSupport.idle();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("binding_4").performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(tel, dial.getDataString());

        // At the door: the page tells the order delivered; the feedback screen follows.
        AppTestSupport.call("POST", "__test/clock?advance=900", null, null);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page(url), "sampleapp://DELIVERED"));
        AppTestSupport.waitUntil("the feedback screen", 20000, () -> shown(home) instanceof RiderTrackingFeedbackFragment
                && shown(home).getView() != null);
        View feedback = shown(home).requireView();
        feedback.findViewById(R.id.tv_delivered_on_time).performClick();
        AppTestSupport.idle();
        ((Spinner) scrolledTo(feedback.findViewById(R.id.sp_reason))).setSelection(1);
        AppTestSupport.waitUntil("the reason picked", 20000,
                () -> "Delivery time".contentEquals(((TextView) feedback.findViewById(R.id.tv_select_reason)).getText()));
        TextView description = (TextView) scrolledTo(feedback.findViewById(R.id.et_description));
        TextView error = feedback.findViewById(R.id.tv_description_error);
        assertFalse("no error before Send", error.isShown() && error.length() > 0);
        // Only spaces: refused, and the error under the box says what to do.
        description.setText("   ");
        scrolledTo(feedback.findViewById(R.id.btn_send)).performClick();
        AppTestSupport.waitUntil("the description's error", 20000, error::isShown);
        assertEquals(home.getString(R.string.tell_us_more), error.getText().toString());
        scrolledTo(error);
        description.setText("Quick and hot");
        assertTrue(awaitsFeedback(token, orderId));
        scrolledTo(feedback.findViewById(R.id.btn_send)).performClick();
        String thanks = home.getString(R.string.thanks_feedback);
        AppTestSupport.waitUntil("the thanks", 20000,
                () -> thanks.contentEquals(((TextView) feedback.findViewById(R.id.tv_feedback_title)).getText()));
        assertFalse(awaitsFeedback(token, orderId));
    }
}
