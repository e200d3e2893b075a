package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.ui.home.menu.checkout.ReorderTest.later;

import android.view.View;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("dbg.server", "1");
        System.setProperty("app.location", "25.3200,51.5200");
        AppTestSupport.startServer();
    }

    static void pause(int n) {
        for (int i = 0; i < n; i++) { later(200); try { Thread.sleep(60); } catch (InterruptedException e) { } }
    }

    static void dump(HomeActivity home, String label) {
        androidx.fragment.app.Fragment top = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        System.out.println("DBG " + label + " top=" + top + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        CartFragment cf = (CartFragment) home.getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (cf != null) System.out.println("DBG flags loading=" + cf.isCartLoading + " refresh=" + cf.needsCartRefresh + " amounts=" + cf.amounts + " pl=" + cf.pendingLocationCheck);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DBG dialog=" + d + (d != null ? " showing=" + d.isShowing() + "\n" + AppTestSupport.viewTree(d.getWindow().getDecorView()) : ""));
        if (top != null && top.getView() != null) System.out.println("DBG TREE " + label + "\n" + AppTestSupport.viewTree(top.getView()));
    }

    @Test
    public void explore() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550081");
        View pickup = DeliveryLocationTest.openOrderMode(home, "Pickup").getView();
        pickup.findViewById(R.id.btn_use_my_current_location).performClick();
        AppTestSupport.waitUntil("the nearest store", 30000, () -> AppTestSupport.findViewWithText(pickup.findViewById(R.id.et_store_auto), "West Bay") != null
                && AppTestSupport.findViewWithText(pickup.findViewById(R.id.et_city_auto), "Doha") != null && pickup.findViewById(R.id.btn_pickup_proceed).isEnabled());
        pickup.findViewById(R.id.btn_pickup_proceed).performClick();
        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            android.widget.TextView store = home.findViewById(R.id.tv_address);
            return store != null && "West Bay".contentEquals(store.getText());
        });
        View menu = BrowseMenuTest.openMenu(home);
        AppTestSupport.waitUntil("burger", 20000, () -> AddToCartTest.menuRow(menu, "Chicken Burger") != null);
        AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        AppTestSupport.waitUntil("one item in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(home)));
        View cart = CartTest.openCart(home);
        pause(30);
        cart.findViewById(R.id.cl_view_cart).performClick();
        pause(30);
        dump(home, "after1");
        cart.findViewById(R.id.cl_view_cart).performClick();
        pause(50);
        dump(home, "after2");
        View co = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).getView();
        co.findViewById(R.id.cl_make_payment_fast).performClick();
        pause(50);
        dump(home, "after3");
        co.findViewById(R.id.tv_make_payment).performClick();
        pause(30);
        dump(home, "after4");
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView rv = sheet.findViewById(R.id.rv_payments);
        System.out.println("DBG methods=" + rv.getAdapter().getItemCount());
        View row = null;
        for (int i = 0; row == null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i); AppTestSupport.idle();
            View t = AppTestSupport.findViewWithText(rv, System.getProperty("dbg.method", "Card"));
            while (t != null && !(t.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) t = (View) t.getParent();
            row = t;
        }
        row.performClick();
        pause(5);
        sheet.findViewById(R.id.btn_payment).performClick();
        pause(60);
        dump(home, "after5");
        co.findViewById(R.id.cl_make_payment_fast).performClick();
        try {
            AppTestSupport.waitUntil("status", 30000, () -> later(100) && !(home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof CheckOutFragment));
        } catch (AssertionError e) { System.out.println("DBG no status"); }
        dump(home, "after6");
        androidx.fragment.app.Fragment web = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (web instanceof com.sydevan.me.ui.home.contactless.ContactLessWebFrament) {
            String link = ((com.sydevan.me.ui.home.contactless.ContactLessWebFrament) web).getWebLink();
            System.out.println("DBG link=" + link);
            pause(40);
            AppTestSupport.call("POST", "__test/payment?orderId=" + link.substring(link.indexOf("orderId=") + 8) + "&status=PAID", null, null);
        }
        pause(100);
        dump(home, "after7");
        System.out.println("DBG started=" + org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity());
    }
}
