package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.AppTestSupport.call;
import static com.sydevan.me.ui.home.menu.checkout.ReorderTest.later;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.RateOrderTest;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusTest;
import com.sydevan.me.ui.rescheduleorder.RescheduleOrderBottomSheet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Job: schedule an order for later in one of the server's slots (the cart's checkout, its "For later" sheet, paid at the
 * store); then the scheduled order's status page (from the home's tracking widget) moves it to another slot and has it
 * prepared now.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleOrderTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3200,51.5200"); // the device stands in West Bay, Doha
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
        CheckOutFragment fragment = CardPaymentTest.checkoutOfACart("66558031");
        HomeActivity home = (HomeActivity) fragment.requireActivity();
        call("POST", "__test/clock?advance=7200", null, null); // the user's past order is delivered meanwhile

        // "For later" takes a tap once it is enabled (black with its clock, not greyed), as a user waits.
        AppTestSupport.waitUntil("For later enabled", 20000, () -> later(100) && fragment.getView().findViewById(R.id.rb_future).isEnabled());
        fragment.getView().findViewById(R.id.tv_future).performClick();
        Fragment sheet = slotsSheet(fragment);
        RecyclerView cells = sheet.getView().findViewById(R.id.recycler_view_slot_time);
        // The first cell is "as soon as possible" (the store is open); the next one is a slot.
        assertEquals(home.getString(R.string.s_asap_single), ((android.widget.TextView) cells.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());
        cells.getChildAt(1).performClick();
        sheet.getView().findViewById(R.id.tv_future_order_proceed).performClick();
        AppTestSupport.waitUntil("the slot on the checkout, the cart validated for it", 20000, () -> later(100)
                && fragment.futureOrderTime != null && !fragment.futureOrderTime.isEmpty() && !fragment.getCartValidationPending() && PlaceOrderTest.idle(home));
        String picked = fragment.futureOrderTime;
        assertTrue(fragment.rbFuture.isChecked());
        assertTrue(fragment.tvSelectTimeLabel.getText().length() > 0);

        // Paid at the store: the app moves to the order's status page; on the server it is an order for the picked slot.
        JsonObject placed = PlaceOrderTest.pay(home, fragment, "Pay at store");
        String orderId = placed.get("_id").getAsString(), token = PrefManager.getInstance().getAccessToken();
        long slot = placed.get("advanceTime").getAsLong();
        assertEquals(picked, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(slot)); // the sheet's slot, in the device's time

        // Opened again, the home's tracking widget leads to its status page, which offers to reschedule it.
        HomeActivity again = ReorderTest.reopenHome();
        // The past order, delivered and not rated: home's rating prompt opens over home first; its back arrow closes it.
        RateOrderTest.closeRatingPrompt(again);
        RecyclerView widget = again.findViewById(R.id.orderTrackingRecyclerView);
        AppTestSupport.waitUntil("the order on the home's tracking widget", 30000, () -> later(100) && widget.isShown() && widget.getChildCount() > 0);
        AppTestSupport.waitUntil("the slot on the widget", 20000, () -> later(100) && ((TextView) widget.getChildAt(0).findViewById(R.id.tv_am_pm)).length() > 0);
        String onWidget = ((TextView) widget.getChildAt(0).findViewById(R.id.tvTime)).getText() + " " + ((TextView) widget.getChildAt(0).findViewById(R.id.tv_am_pm)).getText();
        widget.getChildAt(0).performClick();
        AppTestSupport.waitUntil("the status page", 20000, () -> later(100) && again.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof OrderStatusFragment);
        OrderStatusFragment status = (OrderStatusFragment) again.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        AppTestSupport.waitUntil("the reschedule card", 20000, () -> later(100) && status.getView() != null && status.cvRescheduleWithBorderView.isShown());
        assertEquals(orderId, status.order.getId());
        assertTrue(onWidget, status.tvOrderCurrentStatus.getText().toString().endsWith(" " + onWidget.replaceFirst("^0", ""))); // the widget's time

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
        // Back on home, the widget's row shows the new time; it leads to the page again.
        again.getOnBackPressedDispatcher().onBackPressed();
        time.applyPattern("hh:mm");
        AppTestSupport.waitUntil("the new time on the widget", 30000, () -> later(100) && widget.getChildCount() > 0
                && time.format(moved).contentEquals(((TextView) widget.getChildAt(0).findViewById(R.id.tvTime)).getText()));
        widget.getChildAt(0).performClick();
        AppTestSupport.waitUntil("the status page again", 20000, () -> later(100) && again.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof OrderStatusFragment);
        OrderStatusFragment page = (OrderStatusFragment) again.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        AppTestSupport.waitUntil("the prepare-now card", 20000, () -> later(100) && page.getView() != null && page.cvPrepareNowWithBorderView.isShown());

        // "Prepare now", confirmed: the kitchen starts on it, and the page offers neither card any more.
        page.cvPrepareNowWithBorderView.performClick();
        AppTestSupport.waitUntil("the prepare-now sheet", 20000, () -> later(100) && page.getPrepareNowSheet().getView() != null);
        page.getPrepareNowSheet().getView().findViewById(R.id.btn_positive).performClick();
        AppTestSupport.waitUntil("the order in the kitchen", 20000, () -> later(100) && page.order.getAdvanceTime() == 0
                && !page.cvPrepareNowWithBorderView.isShown() && !page.cvRescheduleWithBorderView.isShown());
        assertEquals(1, serverOrder(orderId, token).getAsJsonObject("bsp").get("advanceOrderInKitchen").getAsInt());
        assertNotEquals(home.getString(R.string.future_order_scheduled), page.tvOrderEstimatedStatus.getText().toString()); // nor its old schedule
        OrderStatusTest.pendingThroughThePoll(page);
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
