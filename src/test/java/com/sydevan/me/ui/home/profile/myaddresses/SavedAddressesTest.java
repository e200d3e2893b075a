package com.sydevan.me.ui.home.profile.myaddresses;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.location.addlocation.PickupMenuChangeTest;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.checkout.PlaceOrderTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Job: manage saved addresses. A signed-in user with an address saved on the server opens the
 * profile from the side menu, then "My addresses", and sees that address (a pickup store chosen
 * before is no saved address). With no place chosen, the checkout's "Place order" offers that address; with a
 * burger in the cart, an address whose store has another menu asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedAddressesTest {


    @BeforeClass
    public static void startServer() {
        System.setProperty("java.vm.name", "Dalvik");
        AppTestSupport.startServer();
    }

    @Test
    public void anAddressSavedOnTheServerIsListed() throws Exception {
        // Saved from another device: the list comes from the server. Before it, one in Al Wakrah (another menu).
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66557788", token -> {
            call("POST", "user-service/v20/address",
                    "{\"latitude\":25.1700,\"longitude\":51.6030,\"line1\":\"Souq Road\",\"line2\":\"Al Wakrah\",\"line4\":\"Other\"}", token);
            call("POST", "user-service/v20/address",
                    "{\"latitude\":25.3210,\"longitude\":51.5300,\"line1\":\"Tower 7\",\"line2\":\"West Bay\",\"line4\":\"Home\"}", token);
        });
        // No place chosen yet, and the address kept on the device (My addresses): "Place order" offers it for the checkout,
        // which delivers there.
        DeliveryLocationTest.onLineWithLocation();
        openMyAddresses(home, 2);
        home.onBackPressed();
        AppTestSupport.idle();
        home.onBackPressed();
        AppTestSupport.waitUntil("home", 20000, () -> PlaceOrderTest.shown(home) == null);
        AddToCartTest.quickAdd(home, BrowseMenuTest.openMenu(home), "Chicken Burger");
        AppTestSupport.waitUntil("one in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(home)));
        View cart = CartTest.openCart(home);
        PlaceOrderTest.placeOrder(home, cart, () -> PlaceOrderTest.shown(home) instanceof SavedAddressFragment);
        RecyclerView saved = PlaceOrderTest.shown(home).requireView().findViewById(R.id.rv_saved_address);
        AppTestSupport.waitUntil("the saved addresses to pick", 20000, () -> rowOf(saved, "Tower 7") != null && rowOf(saved, "Souq Road") != null);
        // Al Wakrah's menu is not the cart's: asked first; Cancel keeps the cart, the place and this list.
        String menu = PrefManager.getInstance().getMenuConfig().getMenuConfigId();
        PickupMenuChangeTest.tap(rowOf(saved, "Souq Road").findViewById(R.id.cl_address_container));
        Dialog[] sheet = new Dialog[1];
        AppTestSupport.waitUntil("the menu-change sheet", 30000, () -> (sheet[0] = CartTest.shownDialog(R.id.txt_negative)) != null);
        assertEquals("it keeps the cart", home.getString(R.string.cart_kept_title), ((TextView) sheet[0].findViewById(R.id.tv_title)).getText().toString());
        PickupMenuChangeTest.tap(AppTestSupport.findViewWithText(sheet[0].getWindow().getDecorView(), home.getString(R.string.cancel)));
        AppTestSupport.idle();
        assertFalse("the sheet is closed", sheet[0].isShowing());
        assertTrue("the list", PlaceOrderTest.shown(home) instanceof SavedAddressFragment);
        assertNotNull("the cart kept", PlaceOrderTest.line(PlaceOrderTest.serverCart().getAsJsonArray("items"), "Chicken Burger"));
        assertEquals("the menu kept", menu, PrefManager.getInstance().getMenuConfig().getMenuConfigId());
        assertNull("no place taken", PrefManager.getInstance().getSavedAddress());
        PickupMenuChangeTest.tap(rowOf(saved, "Tower 7").findViewById(R.id.cl_address_container));
        AppTestSupport.waitUntil("the cart again", 30000, () -> PlaceOrderTest.shown(home) instanceof CartFragment);
        CheckOutFragment checkout = PlaceOrderTest.checkOutCart(home, cart);
        assertEquals("Tower 7", ((TextView) checkout.requireView().findViewById(R.id.tv_address)).getText().toString());
        JsonObject placed = PlaceOrderTest.pay(home, checkout, "Cash on delivery");
        assertEquals("Tower 7", placed.getAsJsonObject("address").get("description").getAsString());
        PickupMenuChangeTest.tap(PlaceOrderTest.shown(home).requireView().findViewById(R.id.iv_home));
        AppTestSupport.waitUntil("home", 20000, () -> PlaceOrderTest.shown(home) == null);
        // Again with a burger, from home's address: Al Wakrah's Proceed keeps the cart and takes its menu and place.
        PickupMenuChangeTest.burgerInCart(home);
        PickupMenuChangeTest.tap(home.findViewById(R.id.tv_address));
        AppTestSupport.waitUntil("the list again", 20000, () -> PlaceOrderTest.shown(home) instanceof SavedAddressFragment
                && rowOf(PlaceOrderTest.shown(home).requireView().findViewById(R.id.rv_saved_address), "Souq Road") != null);
        PickupMenuChangeTest.tap(rowOf(PlaceOrderTest.shown(home).requireView().findViewById(R.id.rv_saved_address), "Souq Road")
                .findViewById(R.id.cl_address_container));
        AppTestSupport.waitUntil("the sheet again", 30000, () -> (sheet[0] = CartTest.shownDialog(R.id.txt_negative)) != null);
        PickupMenuChangeTest.tap(AppTestSupport.findViewWithText(sheet[0].getWindow().getDecorView(), home.getString(R.string.proceed)));
        AppTestSupport.waitUntil("Al Wakrah's menu", 30000, () -> "MC-QA-2".equals(PrefManager.getInstance().getMenuConfig().getMenuConfigId()));
        placed = PlaceOrderTest.pay(home, PlaceOrderTest.checkOutCart(home, CartTest.openCart(home)), "Cash on delivery");
        assertEquals("Souq Road", placed.getAsJsonObject("address").get("description").getAsString());
        assertNotNull("the cart kept", PlaceOrderTest.line(placed.getAsJsonArray("items"), "Chicken Burger"));
        PickupMenuChangeTest.tap(PlaceOrderTest.shown(home).requireView().findViewById(R.id.iv_home));
        AppTestSupport.waitUntil("home", 20000, () -> PlaceOrderTest.shown(home) == null);
        // A pickup choice first (Al Sadd by its code, Proceed): the list still holds the delivery addresses alone.
        BrowseMenuTest.storeByCode(DeliveryLocationTest.openOrderMode(home, "Pickup").requireView(), "1002");
        AppTestSupport.waitUntil("home showing the store", 30000, () -> home.findViewById(R.id.tv_address) != null
                && "Al Sadd".contentEquals(((TextView) home.findViewById(R.id.tv_address)).getText()));
        openMyAddresses(home, 2);
        View row = rowOf(home.findViewById(R.id.rv_address_list), "Tower 7");
        assertNotNull(AppTestSupport.findViewWithText(row, home.getString(R.string.home)));
        TextView line = row.findViewById(R.id.tv_complete_address);
        assertTrue(line.getText().toString(), line.getText().toString().contains("Tower 7"));
        // its delete control says so (it had no word)
        ArrayList<View> delete = new ArrayList<>();
        row.findViewsWithText(delete, home.getString(R.string.delete), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue("Delete", delete.size() == 1 && delete.get(0).isShown());
    }

    /** The list's row that reads this address. */
    static View rowOf(RecyclerView list, String address) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView line = list.getChildAt(i).findViewById(R.id.tv_complete_address);
            if (line != null && line.getText().toString().contains(address)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The side menu's profile, then its "My addresses", once it lists the one address. */
    public static void openMyAddresses(HomeActivity home) {
        openMyAddresses(home, 1);
    }

    /** The same, once it lists these many addresses. */
    public static void openMyAddresses(HomeActivity home, int addresses) {
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        home.findViewById(R.id.rl_login).performClick();
        AppTestSupport.waitUntil("the profile", 20000, () -> home.findViewById(R.id.tv_addresses) != null);
        home.findViewById(R.id.tv_addresses).performClick();
        AppTestSupport.waitUntil("the saved address", 20000, () -> home.findViewById(R.id.rv_address_list) != null
                && ((RecyclerView) home.findViewById(R.id.rv_address_list)).getChildCount() == addresses);
    }

}
