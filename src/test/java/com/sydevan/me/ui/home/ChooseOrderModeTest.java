package com.sydevan.me.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;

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
        FragmentActivity home = (FragmentActivity) HomeScreenTest.openHomeAsGuest();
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
    }
}
