package com.sydevan.me.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.PickupMenuChangeTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: choose the order mode on home. The server's order modes are tabs; pickup opens the store selection. */
@RunWith(RobolectricTestRunner.class)
public class ChooseOrderModeTest {

    @BeforeClass
    public static void startServer() {
        // Retrofit answers on the main thread, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        AppTestSupport.startServer();
    }

    @Test
    public void thePickupTabOpensTheStoreSelection() {
        FragmentActivity home = guestWithDeliveryBurger();
        // Al Sadd (the same menu, the pickup price config) by its code: the Double Burger's row reads the pickup price too.
        pickupByCode(home, "1002");
        AppTestSupport.waitUntil("home showing the store", 30000, () -> home.findViewById(R.id.tv_address) != null
                && "Al Sadd".contentEquals(((TextView) home.findViewById(R.id.tv_address)).getText()));
        View sadd = BrowseMenuTest.openMenu((HomeActivity) home);
        AppTestSupport.waitUntil("the pickup price", 20000, () -> "20 QAR".equals(doublePrice(sadd)));
        // The cart was kept (a guest is not asked): its bar reads the burger at the store's price too.
        AppTestSupport.waitUntil("the cart bar at the pickup price", 20000, () -> "20 QAR".equals(cartTotal(sadd)));
    }

    /** The menu's cart bar: the cart's total. */
    static String cartTotal(View menu) {
        return ((TextView) menu.findViewById(R.id.cl_cart_view).findViewById(R.id.tv_price)).getText().toString();
    }

    /** A guest's menu has the delivery prices: a Double Burger (22) through its choices into the cart, then home. */
    static FragmentActivity guestWithDeliveryBurger() {
        FragmentActivity home = (FragmentActivity) HomeScreenTest.openHomeAsGuest();
        DeliveryLocationTest.onLineWithLocation();
        View menu = BrowseMenuTest.openMenu((HomeActivity) home);
        AppTestSupport.waitUntil("the delivery price", 20000, () -> "22 QAR".equals(doublePrice(menu)));
        PickupMenuChangeTest.tap(AddToCartTest.menuRow(menu, "Double Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title));
        Fragment[] choices = new Fragment[1];
        AppTestSupport.waitUntil("its choices", 20000, () -> (choices[0] = home.getSupportFragmentManager()
                .findFragmentByTag("CustomizeItemsFragmentMenu")) != null && choices[0].isResumed()
                && AppTestSupport.findViewWithText(choices[0].requireView(), "Add-ons") != null);
        PickupMenuChangeTest.tap(choices[0].requireView().findViewById(R.id.tv_add_to_cart));
        AppTestSupport.waitUntil("one item in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount((HomeActivity) home)));
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        return home;
    }

    /** The Pickup tab opens the store selection; the store by its code typed under "Scan QR code", Proceed. */
    static void pickupByCode(FragmentActivity home, String code) {
        TabLayout tabs = home.findViewById(R.id.tb_delivery_type);
        AppTestSupport.waitUntil("the order-mode tabs", 20000, () -> tabs.getTabCount() > 0);
        TabLayout.Tab pickup = null;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (AppTestSupport.findViewWithText(tabs.getTabAt(i).view, "Pickup") != null) {
                pickup = tabs.getTabAt(i);
            }
        }
        assertNotNull("a Pickup tab", pickup);
        // The home ignores taps within a second of being shown.
        long shown = System.currentTimeMillis();
        AppTestSupport.waitUntil("a second on home", 5000, () -> System.currentTimeMillis() - shown > 1100);
        pickup.view.performClick();
        AppTestSupport.idle();
        Fragment open = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        assertTrue("the store selection", open instanceof DeliveryPickupFragment);
        assertTrue(open.isVisible());
        BrowseMenuTest.storeByCode(open.requireView(), code);
    }

    static String doublePrice(View menu) {
        return ((TextView) AddToCartTest.menuRow(menu, "Double Burger").findViewById(R.id.tv_latest_price)).getText().toString();
    }
}
