package com.sydevan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.app.ridertrackinglibrary.service.RiderTrackingService;
import com.kfc.qatar.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs: the entry points the manifest declares besides the launcher, each reached as the system
 * delivers it: the boot broadcast, the device-id provider the partner apps' single sign-on reads,
 * and a link that opens the app at a product.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundEntryPointsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void afterABootOrARestartRequestTheTrackingServiceStartsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, "ACTION_RESTART_SERVICE"}) {
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
            AppTestSupport.idle();
            Intent started = shadowOf(app).getNextStartedService();
            assertNotNull(action, started);
            assertEquals(RiderTrackingService.class.getName(), started.getComponent().getClassName());
        }
        // Another broadcast reaches no receiver of the app.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK).setPackage(app.getPackageName()));
        AppTestSupport.idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theDeviceIdProviderAnswersTheIdTheAppSends() {
        Application app = RuntimeEnvironment.getApplication();
        String sent = PrefManager.getInstance().getDeviceId();
        assertTrue(sent.length() > 0);
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://" + app.getPackageName()
                + ".deviceidprovider/device_id"), null, null, null, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            assertEquals(sent, cursor.getString(cursor.getColumnIndexOrThrow("device_id")));
        }
    }

    @Test
    public void aProductLinkOpensTheAppAtThatProduct() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://menu?categoryId=2&productId=201"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        HomeActivity home = BrowseMenuTest.openHomeAsGuest(link);
        AppTestSupport.waitUntil("the linked product in the menu", 30000, () -> {
            View menu = home.findViewById(R.id.fl_full_menu_container);
            return home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MenuScreenFragment
                    && AppTestSupport.findViewWithText(menu, "Burger Meal") != null;
        });
    }
}
