package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.AppTestSupport.call;
import static com.sydevan.me.ui.home.menu.checkout.ReorderTest.later;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: schedule an order for later in one of the server's slots (the checkout's "For later" and its sheet). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleOrderTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void aSlotIsPickedForLater() throws Exception {
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550073");
        call("POST", "__test/clock?advance=7200", null, null);
        View checkout = ReorderTest.reorderFromHistory(home);
        CheckOutFragment fragment = (CheckOutFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

        checkout.findViewById(R.id.tv_future).performClick();
        AppTestSupport.waitUntil("the schedule sheet", 20000, () -> later(100)
                && fragment.getChildFragmentManager().findFragmentByTag("FutureOrderSelectionBottomSheet") != null);
        Fragment sheet = fragment.getChildFragmentManager().findFragmentByTag("FutureOrderSelectionBottomSheet");
        AppTestSupport.waitUntil("the server's slots", 20000, () -> later(100) && sheet.getView() != null
                && ((RecyclerView) sheet.getView().findViewById(R.id.recycler_view_slot_time)).getChildCount() > 1);
        RecyclerView slots = sheet.getView().findViewById(R.id.recycler_view_slot_time);
        // The first cell is "as soon as possible" (the store is open); the next one is a slot.
        assertEquals(home.getString(R.string.s_asap_single), ((android.widget.TextView) slots.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());
        slots.getChildAt(1).performClick();
        sheet.getView().findViewById(R.id.tv_future_order_proceed).performClick();
        AppTestSupport.waitUntil("the slot on the checkout", 20000, () -> later(100)
                && fragment.futureOrderTime != null && !fragment.futureOrderTime.isEmpty());
        assertTrue(fragment.rbFuture.isChecked());
        assertTrue(fragment.tvSelectTimeLabel.getText().length() > 0);
    }
}
