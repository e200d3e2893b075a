package com.app.ridertrackinglibrary.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: track the rider live. A delivery on its way, looked up by its number and phone, opens the
 * rider-tracking screen: the rider from the tracking document, then the delivered screen once the
 * server's clock brings the rider to the door.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackRiderTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void aDeliveryOnItsWayShowsTheRiderUntilItIsDelivered() throws Exception {
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        String token = AppTestSupport.signUp(PrefManager.getInstance().getDialCode().replaceAll("[^0-9]", ""), "66550088", "Rider Fan");
        String orderId = RateRiderTest.placeDeliveryOrder(token);
        JsonObject order = AppTestSupport.call("GET", "order-service/v20/order/detail?orderId=" + orderId, null, token);
        AppTestSupport.call("POST", "__test/clock?advance=370", null, null); // picked up, on the way
        View form = TrackOrderTest.openTrackOrder(home);
        ((TextView) form.findViewById(R.id.et_order_id)).setText(order.get("orderDisplayNumber").getAsString());
        ((TextView) form.findViewById(R.id.et_mobile_number)).setText("66550088");
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the screens before started
        }
        form.findViewById(R.id.btn_submit).performClick();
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
