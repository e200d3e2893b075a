package com.app.ridertrackinglibrary.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingAdapter;
import com.app.ridertrackinglibrary.service.RiderTrackingService;
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: track the rider live. The delivery, tapped on the home's tracking widget while it waits for
 * the store, opens its status page, which hands over to the rider-tracking screen once the rider
 * has picked it up; tapped on the widget again it opens that screen at once. The screen shows the
 * rider from the tracking document, its service's notification the status from the config, and
 * the delivered screen follows once the server's clock brings the rider to the door.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackRiderTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** The widget's row of this order, or null. */
    public static View row(RecyclerView widget, String orderId) {
        for (int i = 0; i < widget.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = widget.getChildViewHolder(widget.getChildAt(i));
            if (holder instanceof OrderTrackingAdapter.OrderDeliveryViewHolder
                    && orderId.equals(((OrderTrackingAdapter.OrderDeliveryViewHolder) holder).getOrderId())) return holder.itemView;
        }
        return null;
    }

    /** The next activity the home starts, waited for. */
    static Intent started(HomeActivity home, String what) {
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil(what, 30000, () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(RiderSDKMainActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void aDeliveryOnItsWayShowsTheRiderUntilItIsDelivered() throws Exception {
        // Someone who ordered a delivery, still waiting for the store, opens the app and logs in.
        String token = AppTestSupport.signUp("974", "66550088", "Rider Fan");
        String orderId = RateRiderTest.placeDeliveryOrder(token);
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550088");
        RecyclerView widget = home.findViewById(R.id.orderTrackingRecyclerView);
        AppTestSupport.waitUntil("the delivery on the home's tracking widget", 30000, () -> widget.isShown() && row(widget, orderId) != null);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the screens before started
        }
        row(widget, orderId).performClick();
        AppTestSupport.waitUntil("the status page", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof OrderStatusFragment);
        AppTestSupport.call("POST", "__test/clock?advance=420", null, null); // picked up, half way to the door
        home.findViewById(R.id.fl_full_menu_container).findViewById(R.id.iv_refresh).performClick();
        started(home, "the rider tracking screen from the status page");
        AppTestSupport.waitUntil("the home's widget again", 30000, () -> widget.isShown() && row(widget, orderId) != null);
        row(widget, orderId).performClick();
        Intent fromWidget = started(home, "the rider tracking screen from the widget");

        RiderSDKMainActivity tracking = Robolectric.buildActivity(RiderSDKMainActivity.class, fromWidget).setup().get();
        View riderCard = tracking.findViewById(R.id.layoutOrderRiderInfo);
        AppTestSupport.waitUntil("the rider on the way", 60000, () -> riderCard != null && riderCard.isShown());
        String rider = AppTestSupport.callBare("GET", "__firestore/tracking/" + orderId, null, null).get("riderName").getAsString();
        assertEquals(rider, ((TextView) riderCard.findViewById(R.id.tvRiderName)).getText().toString());
        assertFalse(tracking.findViewById(R.id.tvOrderDelayed).isShown()); // the badge alone tells how the rider is doing

        // the tracking service the screen starts posts the status with the rider's name
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!RiderTrackingService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(RiderTrackingService.class, service).create().startCommand(0, 1);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // the service fills the heading and then the sub-heading on a background thread
        AppTestSupport.waitUntil("the tracking notification: On the way, " + rider + " is on the way to you.", 30000, () -> {
            Notification n = shadowOf(nm).getNotification(1001);
            View shown = n == null ? null : n.contentView.apply(RuntimeEnvironment.getApplication(), null);
            return shown != null && "On the way".contentEquals(((TextView) shown.findViewById(R.id.tvHeading)).getText())
                    && (rider + " is on the way to you.").contentEquals(((TextView) shown.findViewById(R.id.tvSubHeading)).getText());
        });

        // near the door (within 200 m): the home's widget shows the green "arriving" box
        AppTestSupport.call("POST", "__test/clock?advance=95", null, null);
        assertEquals("13", AppTestSupport.callBare("GET", "__firestore/tracking/" + orderId, null, null).get("almpStatusId").getAsString());
        AppTestSupport.waitUntil("the widget's arriving box", 30000, () -> {
            TextView box = row(widget, orderId) == null ? null : row(widget, orderId).findViewById(R.id.tvTimeBox);
            return box != null && box.isShown() && home.getString(R.string.label_arriving_soon).contentEquals(box.getText());
        });
        AppTestSupport.call("POST", "__test/clock?advance=900", null, null); // at the door
        AppTestSupport.waitUntil("the delivered screen", 60000, () -> tracking.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout_container) instanceof OrderDeliveredSuccessFragment);
    }
}
