package com.sydevan.me.ui.orderstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: the status page of a placed order, opened from the home's tracking widget. It follows the
 * server as the order advances, and its call button dials the store.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void theStatusPageFollowsTheOrderAndCallsTheStore() throws Exception {
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550077");
        RecyclerView widget = home.findViewById(R.id.orderTrackingRecyclerView);
        AppTestSupport.waitUntil("the order on the home's tracking widget", 30000, () -> widget.isShown() && widget.getChildCount() > 0);
        widget.getChildAt(0).performClick();
        AppTestSupport.waitUntil("the status page", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof OrderStatusFragment);
        TextView status = home.findViewById(R.id.fl_full_menu_container).findViewById(R.id.tv_order_estimation_status);
        // received: the server's clock stands still until the test moves it
        AppTestSupport.waitUntil("the order's status", 20000, () -> status.getText().length() > 0);
        AppTestSupport.call("POST", "__test/clock?advance=300", null, null); // ready to collect
        AppTestSupport.waitUntil("the ready order", 30000, () -> "Order ready".contentEquals(status.getText()));
        // what the page shows only for a failed order, an empty feedback or a missing background location stays hidden
        for (int text : new int[] {R.string.something_went_wrong, R.string.tell_us_more, R.string.enable_location}) {
            View shown = AppTestSupport.findViewWithText(home.findViewById(R.id.fl_full_menu_container), home.getString(text));
            assertTrue(home.getString(text), shown == null || !shown.isShown());
        }

        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the screens before started
        }
        home.findViewById(R.id.iv_call_store).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + PrefManager.getInstance().supportPhoneNumberValue(), dial.getDataString());
    }
}
