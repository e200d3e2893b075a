package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.AppTestSupport.call;
import static com.sydevan.me.ui.home.menu.checkout.ReorderTest.later;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.rescheduleorder.RescheduleOrderBottomSheet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Job: schedule an order for later in one of the server's slots (the checkout's "For later" and its sheet); then a
 * scheduled order's status page (from the home's tracking widget) moves it to another slot and has it prepared now.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleOrderTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** The checkout's For later sheet, once it lists the server's slots. */
    static Fragment slotsSheet(CheckOutFragment fragment) {
        AppTestSupport.waitUntil("the schedule sheet", 20000, () -> later(100)
                && fragment.getChildFragmentManager().findFragmentByTag("FutureOrderSelectionBottomSheet") != null);
        Fragment sheet = fragment.getChildFragmentManager().findFragmentByTag("FutureOrderSelectionBottomSheet");
        AppTestSupport.waitUntil("the server's slots", 20000, () -> later(100) && sheet.getView() != null
                && ((RecyclerView) sheet.getView().findViewById(R.id.recycler_view_slot_time)).getChildCount() > 1);
        return sheet;
    }

    @Test
    public void aSlotIsPickedForLaterAndAScheduledOrderIsRescheduledAndPreparedNow() throws Exception {
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66558030");
        call("POST", "__test/clock?advance=7200", null, null);
        View checkout = ReorderTest.reorderFromHistory(home);
        CheckOutFragment fragment = (CheckOutFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

        checkout.findViewById(R.id.tv_future).performClick();
        Fragment sheet = slotsSheet(fragment);
        RecyclerView cells = sheet.getView().findViewById(R.id.recycler_view_slot_time);
        // The first cell is "as soon as possible" (the store is open); the next one is a slot.
        assertEquals(home.getString(R.string.s_asap_single), ((android.widget.TextView) cells.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());
        cells.getChildAt(1).performClick();
        sheet.getView().findViewById(R.id.tv_future_order_proceed).performClick();
        AppTestSupport.waitUntil("the slot on the checkout", 20000, () -> later(100)
                && fragment.futureOrderTime != null && !fragment.futureOrderTime.isEmpty());
        assertTrue(fragment.rbFuture.isChecked());
        assertTrue(fragment.tvSelectTimeLabel.getText().length() > 0);

        // An order for the first slot, paid at the store (placed over HTTP: the checkout's own payment is PlaceOrderTest's);
        // opened again, the home's tracking widget leads to its status page, which offers to reschedule it.
        String token = AppTestSupport.signUp("974", "66558030", "Order User");
        call("POST", "order-service/v20/cart", "{\"addressSubType\":\"PICKUP\",\"storeId\":1001,\"items\":[{\"id\":101,\"qty\":1}]}", token);
        JsonArray slots = new JsonArray(); // the store's slots, day by day (today's may be over)
        AppTestSupport.callBare("GET", "order-service/v20/order/advance/slots?addressId=1001&orderType=PICKUP", null, token).getAsJsonArray("data")
                .forEach(day -> slots.addAll(day.getAsJsonObject().getAsJsonArray("slots")));
        long slot = slots.get(0).getAsJsonObject().get("startTime").getAsLong();
        String orderId = call("POST", "order-service/v20/order", "{\"paymentMethodId\":\"3\",\"advanceTime\":" + slot + "}", token)
                .getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo").get("id").getAsString();
        HomeActivity again = ReorderTest.reopenHome();
        RecyclerView widget = again.findViewById(R.id.orderTrackingRecyclerView);
        AppTestSupport.waitUntil("the order on the home's tracking widget", 30000, () -> later(100) && widget.isShown() && widget.getChildCount() > 0);
        widget.getChildAt(0).performClick();
        AppTestSupport.waitUntil("the status page", 20000, () -> later(100) && again.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof OrderStatusFragment);
        OrderStatusFragment status = (OrderStatusFragment) again.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        AppTestSupport.waitUntil("the reschedule card", 20000, () -> later(100) && status.getView() != null && status.cvRescheduleWithBorderView.isShown());
        assertEquals(orderId, status.order.getId());

        // Another of the server's slots: the order on the server and the page carry it.
        status.cvRescheduleWithBorderView.performClick();
        AppTestSupport.waitUntil("the reschedule sheet's slots", 20000, () -> later(100) && slotCells(status) != null && slotCells(status).getChildCount() > 2);
        slotCells(status).getChildAt(2).performClick(); // after "as soon as possible" and the order's own slot
        slotCells(status).getRootView().findViewById(R.id.tv_future_order_proceed).performClick();
        AppTestSupport.waitUntil("the new time on the page", 20000, () -> later(100) && status.order.getAdvanceTime() != slot);
        long moved = status.order.getAdvanceTime();
        assertTrue(moved > slot);
        assertEquals(moved, serverOrder(orderId, token).get("advanceTime").getAsLong());
        SimpleDateFormat time = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        time.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().timeZoneId()));
        assertTrue(status.tvOrderCurrentStatus.getText().toString().endsWith(time.format(moved)));

        // "Prepare now", confirmed: the kitchen starts on it, and the page offers neither card any more.
        status.cvPrepareNowWithBorderView.performClick();
        AppTestSupport.waitUntil("the prepare-now sheet", 20000, () -> later(100) && status.getPrepareNowSheet().getView() != null);
        status.getPrepareNowSheet().getView().findViewById(R.id.btn_positive).performClick();
        AppTestSupport.waitUntil("the order in the kitchen", 20000, () -> later(100) && status.order.getAdvanceTime() == 0
                && !status.cvPrepareNowWithBorderView.isShown() && !status.cvRescheduleWithBorderView.isShown());
        assertEquals(1, serverOrder(orderId, token).getAsJsonObject("bsp").get("advanceOrderInKitchen").getAsInt());
    }

    private static JsonObject serverOrder(String orderId, String token) throws Exception {
        return call("GET", "order-service/v20/order/detail?orderId=" + orderId, null, token);
    }

    /** The slots of the reschedule sheet, once it shows. */
    private static RecyclerView slotCells(OrderStatusFragment status) {
        Fragment sheet = status.getChildFragmentManager().findFragmentByTag(RescheduleOrderBottomSheet.class.getName());
        return sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.recycler_view_slot_time);
    }
}
