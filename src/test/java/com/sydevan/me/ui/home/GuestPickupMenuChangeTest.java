package com.sydevan.me.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: choose the order mode on home, as a guest, for a store with a menu of its own. A class of its own: the walk
 * needs a guest whose menu still has the delivery prices (ChooseOrderModeTest's walk leaves the pickup ones).
 */
@RunWith(RobolectricTestRunner.class)
public class GuestPickupMenuChangeTest {

    @BeforeClass
    public static void startServer() {
        ChooseOrderModeTest.startServer();
    }

    @Test
    public void aStoreWithItsOwnMenuEmptiesTheCart() {
        FragmentActivity home = ChooseOrderModeTest.guestWithDeliveryBurger();
        // Al Wakrah (a menu of its own) by its code: no sheet for a guest; the cart is emptied, the menu reads the pickup price.
        ChooseOrderModeTest.pickupByCode(home, "1003");
        AppTestSupport.waitUntil("home showing the store", 30000, () -> home.findViewById(R.id.tv_address) != null
                && "Al Wakrah".contentEquals(((TextView) home.findViewById(R.id.tv_address)).getText()));
        View wakrah = BrowseMenuTest.openMenu((HomeActivity) home);
        AppTestSupport.waitUntil("the pickup price", 20000, () -> "20 QAR".equals(ChooseOrderModeTest.doublePrice(wakrah)));
        assertEquals("the cart, emptied", "", AddToCartTest.cartCount((HomeActivity) home));
    }
}
