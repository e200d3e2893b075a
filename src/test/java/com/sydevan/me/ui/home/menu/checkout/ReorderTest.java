package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.torlevex.api.model.checkoutapi.OrderInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lib.common.shared.support.core.internal.HomeViewModel;

/** Job: reorder a delivered order, from home's "Order again" widget and from the order history row. */
@RunWith(RobolectricTestRunner.class)
public class ReorderTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3200,51.5200"); // the device stands in West Bay, Doha
        AppTestSupport.startServer();
    }

    /** Lets the app's own delays (posted on the main looper) run: its clock moves on by this much. */
    public static boolean later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    /** The checkout the reorder opened, once it shows the past order's item (one of it). */
    static View reorderedCheckout(HomeActivity home, String item) {
        AppTestSupport.waitUntil("the checkout", 20000, () -> later(100) && home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof CheckOutFragment);
        View checkout = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).getView();
        AppTestSupport.waitUntil("the reordered " + item, 20000, () -> later(100)
                && AppTestSupport.findViewWithText(checkout, "1 " + item) != null);
        return checkout;
    }

    @Test
    public void aDeliveredOrderIsOrderedAgain() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        // Two pickups: Fries at West Bay, then the burger (the latest) at Al Wakrah, a store of another menu than home's.
        OrderHistoryTest.logInAndOpenHome("66558050", token -> {
            for (int item : new int[] {301, 101}) {
                call("POST", "order-service/v20/cart", "{\"addressSubType\":\"PICKUP\",\"storeId\":" + (item == 101 ? 1003 : 1001) + ",\"items\":[{\"id\":" + item + ",\"qty\":1}]}", token);
                call("POST", "order-service/v20/order", "{}", token);
            }
        });
        call("POST", "__test/clock?advance=7200", null, null);

        // Opened again later, with West Bay chosen as home's store: the home offers the delivered order again.
        HomeActivity home = reopenHome();
        PlaceOrderTest.pickUpNearby(home, "West Bay");
        // Home's own read of the past orders (its last-order check) takes the delivered order as its first, with no error shown.
        HomeViewModel vm = ((HomeFragment) home.getSupportFragmentManager().findFragmentByTag("HomeFragment")).homeViewModel;
        AppTestSupport.waitUntil("home's last order", 30000, () -> later(100) && (vm.orderInfoEvent.getValue() != null
                || ShadowToast.showedToast(home.getString(R.string.txt_something_went_wrong))));
        assertFalse(ShadowToast.showedToast(home.getString(R.string.txt_something_went_wrong)));
        assertEquals(OrderInfo.OrderStatus.DELIVERED, vm.orderInfoEvent.getValue().peekContent().getStatus());
        RecyclerView widgets = home.findViewById(R.id.rv_home);
        AppTestSupport.waitUntil("the Order again widget", 30000, () -> {
            for (int i = 0; later(100) && i < widgets.getAdapter().getItemCount(); i++) {
                widgets.scrollToPosition(i);
                AppTestSupport.idle();
                if (widgets.findViewById(R.id.ll_one_click_reorder) != null) return true;
            }
            return false;
        });
        widgets.findViewById(R.id.ll_one_click_reorder).performClick();
        View checkout = reorderedCheckout(home, "Chicken Burger");
        assertNotNull(AppTestSupport.findViewWithText(checkout, "Order User"));
        assertNotNull(AppTestSupport.findViewWithText(checkout, "+974 66558050"));
        // Picked up at the same store as before: the menu-change sheet's Proceed keeps it.
        AppTestSupport.waitUntil("the menu-change sheet", 20000, () -> later(100) && CartTest.shownDialog(R.id.btn_explore_menu) != null);
        CartTest.shownDialog(R.id.btn_explore_menu).findViewById(R.id.btn_explore_menu).performClick();
        assertNotNull(AppTestSupport.findViewWithText(checkout, "Souq Road, Al Wakrah"));

        // Paid; then, back on home, the older order from its order history row (which offers Reorder for an order of the
        // country's menu only, MENU_CONFIG_ID), paid too: a new order at West Bay, its status page shown.
        PlaceOrderTest.pay(home, (CheckOutFragment) PlaceOrderTest.shown(home), "Pay at store");
        home.onBackPressed();
        reorderFromHistory(home, "Fries");
        JsonObject order = PlaceOrderTest.pay(home, (CheckOutFragment) PlaceOrderTest.shown(home), "Pay at store");
        assertEquals("PICKUP", order.get("orderType").getAsString());
        assertEquals(1001, order.getAsJsonObject("store").get("storeId").getAsInt());
        // Its status page prices the burger as the server does (not "Free").
        AppTestSupport.waitUntil("the ordered burger", 20000, () -> later(100) && PlaceOrderTest.shown(home).getView().findViewById(R.id.tv_item_price) != null);
        assertNotEquals(home.getString(R.string.free), ((TextView) PlaceOrderTest.shown(home).getView().findViewById(R.id.tv_item_price)).getText().toString());
    }

    /** The app opened again from the launcher by the signed-in user: the splash hands on to home. */
    public static HomeActivity reopenHome() {
        ActivityController<? extends Activity> launched = AppTestSupport.launch();
        Activity splash = launched.get();
        AppTestSupport.waitUntil("the home screen", 30000, () -> later(100) && splash.isFinishing());
        AppTestSupport.covered(launched);
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** The "Reorder" of the order history's row of this item (side menu); returns the checkout it opens. */
    static View reorderFromHistory(HomeActivity home, String item) {
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        AppTestSupport.findViewWithText(home.findViewById(R.id.rv_side_menu), "Order history").performClick();
        AppTestSupport.waitUntil("the reorder button", 20000, () -> home.findViewById(R.id.rv_order_list) != null
                && PlaceOrderTest.row(home.findViewById(R.id.rv_order_list), item) != null
                && PlaceOrderTest.row(home.findViewById(R.id.rv_order_list), item).findViewById(R.id.tv_reorder).getVisibility() == View.VISIBLE);
        PlaceOrderTest.row(home.findViewById(R.id.rv_order_list), item).findViewById(R.id.tv_reorder).performClick();
        return reorderedCheckout(home, item);
    }
}
