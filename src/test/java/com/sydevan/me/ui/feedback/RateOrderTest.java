package com.sydevan.me.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.checkout.ReorderTest;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: rate a collected order and give feedback. Three stars on the order's tracking page open the
 * feedback screen of that order (also when it is not the newest); what is sent there reaches the
 * server, and the order no longer waits for feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class RateOrderTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void threeStarsOpenTheFeedbackScreenAndTheFeedbackReachesTheServer() throws Exception {
        // A newer order (two Coleslaws) after the burger: the burger's order is rated, not the newest one.
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550066", token -> {
            AppTestSupport.call("POST", "order-service/v20/cart", "{\"addressSubType\":\"PICKUP\",\"storeId\":1003,\"items\":[{\"id\":302,\"qty\":2}]}", token);
            AppTestSupport.call("POST", "order-service/v20/order", "{}", token);
        });
        String token = PrefManager.getInstance().getAccessToken();
        JsonArray orders = AppTestSupport.call("GET", "order-service/v20/order?page=1", null, token).getAsJsonArray("orderList");
        String number = orders.get(1).getAsJsonObject().get("orderDisplayNumber").getAsString();
        String newest = orders.get(0).getAsJsonObject().get("orderDisplayNumber").getAsString();
        AppTestSupport.call("POST", "__test/clock?advance=900", null, null); // collected
        openRating(home, number);

        ((RatingBar) home.findViewById(R.id.fl_full_menu_container).findViewById(R.id.rating_bar)).setRating(3f);
        AppTestSupport.waitUntil("the feedback screen", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof FeedbackFragment);
        View feedback = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).requireView();
        assertEquals(3f, ((RatingBar) feedback.findViewById(R.id.rating_bar)).getRating(), 0.01);
        // the screen shows the rated order (the burger), not the newest
        TextView orderNo = feedback.findViewById(R.id.tv_order_no);
        assertTrue(orderNo.getText().toString(), orderNo.isShown() && orderNo.getText().toString().endsWith(number));
        // a reason of the server's config
        ((Spinner) feedback.findViewById(R.id.dropdown_reason)).setSelection(2);
        TextView reason = feedback.findViewById(R.id.tv_select_reason);
        AppTestSupport.waitUntil("the reason picked", 20000, () -> "Packaging".contentEquals(reason.getText()));
        ((TextView) feedback.findViewById(R.id.et_description)).setText("The fries were cold");
        feedback.findViewById(R.id.btn_send).performClick();
        AppTestSupport.waitUntil("the feedback screen closed", 20000, () -> !(home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof FeedbackFragment));
        JsonArray waiting = AppTestSupport.call("GET", "order-service/v20/order?context=feedback&page=1", null, token).getAsJsonArray("orderList");
        assertEquals(1, waiting.size());
        assertEquals(newest, waiting.get(0).getAsJsonObject().get("orderDisplayNumber").getAsString());

        // Rated there, the burger's page asks no more; two stars on the newest order's page open the
        // feedback screen on it, and what is sent there is stored on that order.
        View page = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).requireView();
        assertTrue(((TextView) page.findViewById(R.id.tv_order_no)).getText().toString().endsWith(number));
        AppTestSupport.waitUntil("the burger's stars gone", 20000, () -> !page.findViewById(R.id.rating_bar).isShown());
        openRating(home, newest);
        ((RatingBar) home.findViewById(R.id.fl_full_menu_container).findViewById(R.id.rating_bar)).setRating(2f);
        AppTestSupport.waitUntil("the newest on the feedback screen", 20000, () -> {
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            return shown instanceof FeedbackFragment && shown.getView() != null
                    && ((TextView) shown.requireView().findViewById(R.id.tv_order_no)).getText().toString().endsWith(newest);
        });
        View again = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).requireView();
        ((Spinner) again.findViewById(R.id.dropdown_reason)).setSelection(1);
        AppTestSupport.waitUntil("the reason picked", 20000, () -> "Delivery time".contentEquals(((TextView) again.findViewById(R.id.tv_select_reason)).getText()));
        again.findViewById(R.id.btn_send).performClick();
        AppTestSupport.waitUntil("the feedback screen closed", 20000, () -> !(home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof FeedbackFragment));
        assertEquals(0, AppTestSupport.call("GET", "order-service/v20/order?context=feedback&page=1", null, token).getAsJsonArray("orderList").size());

        // Four stars on the page of an order not rated yet (a rated one's page asks no more): the
        // sheet asks for a rating on the store, its words above its buttons.
        AppTestSupport.call("POST", "order-service/v20/cart", "{\"addressSubType\":\"PICKUP\",\"storeId\":1003,\"items\":[{\"id\":302,\"qty\":1}]}", token);
        String unrated = AppTestSupport.call("POST", "order-service/v20/order", "{}", token).getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo").get("orderDisplayNumber").getAsString();
        AppTestSupport.call("POST", "__test/clock?advance=900", null, null); // collected
        openRating(home, unrated);
        ((RatingBar) home.findViewById(R.id.fl_full_menu_container).findViewById(R.id.rating_bar)).setRating(4f);
        AppTestSupport.waitUntil("the rate-us sheet", 20000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView desc = sheet.findViewById(R.id.tv_desc);
        assertTrue("the sheet's words", desc.isShown() && desc.getText().length() > 0);
        assertTrue("words above the buttons", desc.getBottom() <= sheet.findViewById(R.id.btn_later).getTop());
    }

    /** Home's rating prompt, which opens for the last delivered order not rated yet: closed by its back arrow. */
    public static void closeRatingPrompt(HomeActivity home) {
        AppTestSupport.waitUntil("home's rating prompt", 30000, () -> ReorderTest.later(100)
                && home.getSupportFragmentManager().findFragmentByTag("FeedbackFragment") != null);
        home.getSupportFragmentManager().findFragmentByTag("FeedbackFragment").requireView().findViewById(R.id.iv_back).performClick();
        AppTestSupport.waitUntil("home again", 20000, () -> home.getSupportFragmentManager().findFragmentByTag("FeedbackFragment") == null);
    }

    /** Track order with the order's number and the phone: its page, once it shows the order's stars. */
    private static void openRating(HomeActivity home, String number) {
        View form = TrackOrderTest.openTrackOrder(home);
        ((TextView) form.findViewById(R.id.et_order_id)).setText(number);
        ((TextView) form.findViewById(R.id.et_mobile_number)).setText("66550066");
        form.findViewById(R.id.btn_submit).performClick();
        // the page shows its stars before the order is read (the loader covers them): wait for the order's number
        AppTestSupport.waitUntil("the rating on the order's page", 20000, () -> {
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            return shown instanceof TrackOrderStatusFragment && shown.getView() != null
                    && shown.requireView().findViewById(R.id.cl_rating_container).isShown()
                    && ((TextView) shown.requireView().findViewById(R.id.tv_order_no)).getText().toString().endsWith(number);
        });
    }
}
