package com.sydevan.me.ui.home.location.addlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Job: a pickup store whose menu differs from the one the cart was filled from (Al Wakrah serves
 * its own menu), picked by its store code (a wrong code refused): the menu-change sheet asks first;
 * agreed, the cart is emptied, the store taken and home shows it. A store of the same menu at other
 * prices asks too; cancelled, nothing changes (nor the prices: Proceed asks again, home's menu reads
 * the earlier ones).
 */
@RunWith(RobolectricTestRunner.class)
public class PickupMenuChangeTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.2860,51.5010"); // the device stands in Al Sadd, Doha
        AppTestSupport.startServer();
    }

    /** From home: the menu's Chicken Burger goes into the cart, then back home. */
    public static void burgerInCart(HomeActivity home) {
        View menu = BrowseMenuTest.openMenu(home);
        AddToCartTest.quickAdd(home, menu, "Chicken Burger");
        AppTestSupport.waitUntil("one item in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(home)));
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
    }

    @Test
    public void aStoreWithAnotherMenuIsTakenOnlyOnceTheUserAgreesToEmptyTheCart() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551801");
        burgerInCart(home);

        DeliveryPickupFragment pickup = (DeliveryPickupFragment) DeliveryLocationTest.openOrderMode(home, "Pickup");
        AppTestSupport.waitUntil("the nearest store", 30000, () -> pickup.btnPickupProceed.isEnabled());
        // The store code, typed in the entry the screen shows under "Scan QR code": a wrong one is refused with its message.
        tap(pickup.frameUseScanQr);
        AppTestSupport.idle(); // a tap takes the next one only after this frame (debounced)
        tap(pickup.etManualStore);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the keyboard shows 200 ms after the field takes focus
        pickup.etManualStore.setText("9999");
        tap(pickup.tvManualSubmit);
        AppTestSupport.idle();
        assertEquals(home.getString(R.string.qr_invalid_code), ShadowToast.getTextOfLatestToast());
        tap(pickup.tvManualSubmit); // "change"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Proceed, not ready while the code is changed: its word reads on its grey (it was dark red on red).
        assertTrue("Proceed readable", AppTestSupport.contrast(pickup.btnPickupProceed, pickup.btnPickupProceed) >= 4.5);
        // West Bay (the same menu, the pickup prices): the sheet says prices may vary; its Cancel leaves the cart, the
        // store and this screen as they were.
        String address = ((TextView) home.findViewById(R.id.tv_address)).getText().toString();
        pickup.etManualStore.setText("1001");
        tap(pickup.tvManualSubmit);
        AppTestSupport.idle();
        assertEquals("West Bay", pickup.selectedStore.getLocalizedName());
        pickup.btnPickupProceed.performClick();
        Dialog[] prices = new Dialog[1];
        AppTestSupport.waitUntil("the prices-may-vary sheet", 30000, () -> (prices[0] = CartTest.shownDialog(R.id.txt_positive)) != null);
        assertEquals(home.getString(R.string.proceed), ((TextView) prices[0].findViewById(R.id.txt_positive)).getText().toString());
        assertEquals(home.getString(R.string.cancel), ((TextView) prices[0].findViewById(R.id.txt_negative)).getText().toString());
        tap(prices[0].findViewById(R.id.txt_negative));
        AppTestSupport.idle();
        assertFalse("the sheet is closed", prices[0].isShowing());
        assertNull("nothing loads", CartTest.shownDialog(R.id.iv_loader));
        assertTrue("the pickup screen", pickup.isResumed() && pickup.btnPickupProceed.isShown());
        // Nor are West Bay's prices kept: Proceed again asks again; cancelled, home's menu reads the delivery prices (the
        // Double Burger 22, 20 at the store).
        pickup.btnPickupProceed.performClick();
        AppTestSupport.waitUntil("the prices-may-vary sheet again", 30000, () -> (prices[0] = CartTest.shownDialog(R.id.txt_positive)) != null);
        tap(prices[0].findViewById(R.id.txt_negative));
        AppTestSupport.idle();
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.waitUntil("home again", 20000, () -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        View menu = BrowseMenuTest.openMenu(home);
        AppTestSupport.waitUntil("the delivery price", 20000, () -> "22 QAR".equals(((TextView) AddToCartTest.menuRow(menu, "Double Burger")
                .findViewById(R.id.tv_latest_price)).getText().toString()));
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        DeliveryPickupFragment again = (DeliveryPickupFragment) DeliveryLocationTest.openOrderMode(home, "Pickup");
        AppTestSupport.waitUntil("the nearest store", 30000, () -> again.btnPickupProceed.isEnabled() && again.selectedStore != null
                && AppTestSupport.findViewWithText(again.rvStores, again.selectedStore.getLocalizedName()) != null);
        tap(again.frameUseScanQr);
        AppTestSupport.idle();
        tap(again.etManualStore);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("the cart kept", 1, again.cartItems.size());
        assertEquals("the store kept", address, ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
        again.etManualStore.setText("1003");
        tap(again.tvManualSubmit);
        // The store's row shows once the app has made its list (in the background).
        AppTestSupport.waitUntil("Al Wakrah's row", 20000, () -> AppTestSupport.findViewWithText(again.rvStores, "Al Wakrah") != null);
        assertEquals("Al Wakrah", again.selectedStore.getLocalizedName());
        again.btnPickupProceed.performClick();

        Dialog[] sheet = new Dialog[1];
        AppTestSupport.waitUntil("the menu-change sheet", 30000, () -> (sheet[0] = ShadowDialog.getLatestDialog()) != null
                && sheet[0].isShowing() && sheet[0].findViewById(R.id.btn_explore_menu) != null);
        assertEquals(again.pickupViewModel.configRepository.getMenuChangeTitle(),
                ((TextView) sheet[0].findViewById(R.id.tv_header)).getText().toString());
        sheet[0].findViewById(R.id.btn_explore_menu).performClick();

        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            TextView store = home.findViewById(R.id.tv_address);
            return store != null && "Al Wakrah".contentEquals(store.getText());
        });
        assertFalse("the menu-change sheet is closed", sheet[0].isShowing());
        AppTestSupport.waitUntil("the menu with an empty cart", 30000, () -> home.getSupportFragmentManager().findFragmentByTag("MenuScreenFragment") != null
                && "".equals(AddToCartTest.cartCount(home)));
    }

    /** A tap on a control the screen shows. */
    public static void tap(View control) {
        assertTrue("shown: " + control.getResources().getResourceEntryName(control.getId()), control.isShown());
        control.performClick();
    }
}
