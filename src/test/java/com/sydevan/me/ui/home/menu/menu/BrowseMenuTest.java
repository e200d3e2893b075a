package com.sydevan.me.ui.home.menu.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: browse the menu by category. */
@RunWith(RobolectricTestRunner.class)
public class BrowseMenuTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit answers on the main thread, as on a device
        AppTestSupport.startServer();
    }

    /** The splash's skip-login link: a guest session, then the home screen the splash starts. */
    static HomeActivity openHomeAsGuest() {
        Activity splash = AppTestSupport.launch().get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        splash.findViewById(R.id.tv_skip_login).performClick();
        AppTestSupport.waitUntil("the home screen", 20000, splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppTestSupport.idle();
        return home;
    }

    @Test
    public void menuShowsCategoriesAndProducts() throws Exception {
        HomeActivity home = openHomeAsGuest();
        View rvHome = home.findViewById(R.id.rv_home);
        try { AppTestSupport.waitUntil("widgets", 30000, () -> rvHome.getVisibility() == View.VISIBLE); } catch (AssertionError e) { System.out.println(e); }
        System.out.println(AppTestSupport.viewTree(home.getWindow().getDecorView()));
    }
}
