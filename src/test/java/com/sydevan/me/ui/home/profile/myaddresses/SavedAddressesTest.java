package com.sydevan.me.ui.home.profile.myaddresses;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Job: manage saved addresses. A signed-in user with an address saved on the server opens the
 * profile from the side menu, then "My addresses", and sees that address (a pickup store chosen
 * before is no saved address).
 */
@RunWith(RobolectricTestRunner.class)
public class SavedAddressesTest {


    @BeforeClass
    public static void startServer() {
        System.setProperty("java.vm.name", "Dalvik");
        AppTestSupport.startServer();
    }

    @Test
    public void anAddressSavedOnTheServerIsListed() throws IOException {
        // Saved from another device: the list comes from the server.
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66557788", token -> call("POST", "user-service/v20/address",
                "{\"latitude\":25.3210,\"longitude\":51.5300,\"line1\":\"Tower 7\",\"line2\":\"West Bay\",\"line4\":\"Home\"}", token));
        // A pickup choice first (Al Sadd by its code, Proceed): the list still holds the delivery address alone.
        DeliveryLocationTest.onLineWithLocation();
        BrowseMenuTest.storeByCode(DeliveryLocationTest.openOrderMode(home, "Pickup").requireView(), "1002");
        AppTestSupport.waitUntil("home showing the store", 30000, () -> home.findViewById(R.id.tv_address) != null
                && "Al Sadd".contentEquals(((TextView) home.findViewById(R.id.tv_address)).getText()));
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        home.findViewById(R.id.rl_login).performClick();
        AppTestSupport.waitUntil("the profile", 20000, () -> home.findViewById(R.id.tv_addresses) != null);
        home.findViewById(R.id.tv_addresses).performClick();
        AppTestSupport.waitUntil("the saved address", 20000, () -> home.findViewById(R.id.rv_address_list) != null
                && ((RecyclerView) home.findViewById(R.id.rv_address_list)).getChildCount() == 1);
        View row = ((RecyclerView) home.findViewById(R.id.rv_address_list)).getChildAt(0);
        assertNotNull(AppTestSupport.findViewWithText(row, home.getString(R.string.home)));
        TextView line = row.findViewById(R.id.tv_complete_address);
        assertTrue(line.getText().toString(), line.getText().toString().contains("Tower 7"));
        // its delete control says so (it had no word)
        ArrayList<View> delete = new ArrayList<>();
        row.findViewsWithText(delete, home.getString(R.string.delete), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue("Delete", delete.size() == 1 && delete.get(0).isShown());
    }

}
