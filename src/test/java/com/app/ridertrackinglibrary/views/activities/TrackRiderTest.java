package com.app.ridertrackinglibrary.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: track the rider live. A delivery on its way, tapped on the home's tracking widget, opens the
 * rider-tracking screen: the rider from the tracking document, then the delivered screen once the
 * server's clock brings the rider to the door.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackRiderTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** The widget's row that shows this text somewhere. */
    static View row(RecyclerView widget, String text) {
        for (int i = 0; i < widget.getChildCount(); i++) {
            if (AppTestSupport.viewTree(widget.getChildAt(i)).contains(text)) return widget.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aDeliveryOnItsWayShowsTheRiderUntilItIsDelivered() throws Exception {
        // Someone who ordered a delivery, now on its way, opens the app and logs in.
        String token = AppTestSupport.signUp("974", "66550088", "Rider Fan");
        String orderId = RateRiderTest.placeDeliveryOrder(token);
        AppTestSupport.call("POST", "__test/clock?advance=370", null, null); // picked up, on the way
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550088");
        RecyclerView widget = home.findViewById(R.id.orderTrackingRecyclerView);
        AppTestSupport.waitUntil("the delivery on the home's tracking widget", 30000, () -> widget.isShown() && row(widget, "On the way") != null);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the screens before started
        }
        row(widget, "On the way").performClick();
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil("the rider tracking screen", 20000, () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(RiderSDKMainActivity.class.getName(), started[0].getComponent().getClassName());

        RiderSDKMainActivity tracking = Robolectric.buildActivity(RiderSDKMainActivity.class, started[0]).setup().get();
        View riderCard = tracking.findViewById(R.id.layoutOrderRiderInfo);
        AppTestSupport.waitUntil("the rider on the way", 60000, () -> riderCard != null && riderCard.isShown());
        String rider = AppTestSupport.callBare("GET", "__firestore/tracking/" + orderId, null, null).get("riderName").getAsString();
        assertEquals(rider, ((TextView) riderCard.findViewById(R.id.tvRiderName)).getText().toString());

        AppTestSupport.call("POST", "__test/clock?advance=900", null, null); // at the door
        AppTestSupport.waitUntil("the delivered screen", 60000, () -> tracking.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout_container) instanceof OrderDeliveredSuccessFragment);
    }
}
