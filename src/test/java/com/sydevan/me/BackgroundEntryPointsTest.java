package com.sydevan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.app.ridertrackinglibrary.service.RiderTrackingService;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.messaging.RemoteMessage;
import com.kfc.qatar.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Jobs: the entry points the manifest declares besides the launcher, each reached as the system
 * delivers it: the boot broadcast, the device-id provider the partner apps' single sign-on reads,
 * a link that opens the app at a product (at the menu when the product is not a number), and the push
 * messages the app service takes.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundEntryPointsTest {

    private static final String ACCOUNT = "TEST-000-000-0000";

    @BeforeClass
    public static void startServer() {
        // The app's CleverTap account (push campaigns); its hosts point at this machine, where nothing answers.
        CleverTapAPI.changeCredentials(ACCOUNT, "TEST-000", "127.0.0.1", "127.0.0.1");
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
    public void aShownPushOpensItsLinkWhenTappedAndASilentOneClearsWhatItNames() {
        Application app = RuntimeEnvironment.getApplication();
        MyFcmMessageListenerService service = Robolectric.setupService(MyFcmMessageListenerService.class);
        // A campaign message with a product link, as FCM hands it to the app's service.
        Bundle shown = new Bundle();
        shown.putString("wzrk_pn", "true");
        shown.putString("wzrk_acct_id", ACCOUNT);
        shown.putString("wzrk_pid", "campaign-1");
        shown.putString("wzrk_cid", "offers");
        shown.putString("nt", "Your meal is waiting");
        shown.putString("nm", "Tap to see it");
        shown.putString("wzrk_dl", "exampleapp://menu?categoryId=2&productId=201");
        service.onMessageReceived(new RemoteMessage(shown));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AppTestSupport.waitUntil("the notification", 20000, () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your meal is waiting", notification.extras.getString(Notification.EXTRA_TITLE));
        // Its tap: the message's link, which the app opens as it opens any link (see the product link below).
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse("exampleapp://menu?categoryId=2&productId=201"), tap.getData());
        List<ResolveInfo> opens = app.getPackageManager().queryIntentActivities(tap, 0);
        assertEquals(1, opens.size());
        assertEquals(SplashActivity.class.getName(), opens.get(0).activityInfo.name);

        // A silent message: the commands it carries run, and the request is kept.
        PrefManager.getInstance().saveString("Order User", "name");
        Bundle silent = new Bundle();
        silent.putString(MyFcmMessageListenerService.CACHE_CLEAR_KEY, "[\"User_Preferences\"]");
        service.onMessageReceived(new RemoteMessage(silent));
        assertNull(PrefManager.getInstance().preferences.getString("name", null));
        assertEquals("[\"User_Preferences\"]", PrefManager.getInstance().preferences.getString("CACHE_CLEAR_REQUESTS", null));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aProductLinkOpensTheAppAtThatProductAndOneWhoseProductIsNotANumberAtTheMenu() {
        HomeActivity home = BrowseMenuTest.openHomeAsGuest(link("exampleapp://menu?categoryId=2&productId=201"));
        AppTestSupport.waitUntil("the linked product in the menu", 30000, () -> menuShows(home, "Burger Meal"));
        // A product that is not a number: the app stays up at the menu's first category, as for such a category.
        HomeActivity again = BrowseMenuTest.openHomeAsGuest(link("exampleapp://menu?productId=fries"));
        AppTestSupport.waitUntil("the menu", 30000, () -> menuShows(again, "Chicken Burger"));
        assertFalse(again.isFinishing());
    }

    /** Whether home shows the menu with this product in it. */
    private static boolean menuShows(HomeActivity home, String product) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MenuScreenFragment
                && AppTestSupport.findViewWithText(home.findViewById(R.id.fl_full_menu_container), product) != null;
    }

    /** A link to the app, as a browser or a message hands it to the system. */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }
}
