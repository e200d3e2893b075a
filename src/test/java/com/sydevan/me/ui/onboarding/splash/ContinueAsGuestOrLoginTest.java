/*
 * Robolectric tests of the splash screen's two exits and of Back on a guest's home. openSplash
 * launches the app and waits until the country-code field is filled, taken here as the server's
 * config having arrived, so every tap acts on a loaded splash. The skip test checks that the
 * splash finishes and starts home, that a token was stored and that the guest flag reads 1. The
 * login test expects one of two onboarding screens, chosen by a preference flag. The side-menu
 * test starts from a home opened by another test class's guest helper.
 */
package com.sydevan.me.ui.onboarding.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.amrLogin.AmrOnBoardingActivity;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.torlevex.preference.CountryPrefManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: leave the splash, as a guest (the server opens a guest session, then the home screen
 * follows) or to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinueAsGuestOrLoginTest {

    /**
     * Runs once for the class, so all three tests share one server.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    private static Activity openSplash() {
        Activity activity = AppTestSupport.launch().get();
        TextView countryCode = activity.findViewById(R.id.tv_country_code);
        // Any non-empty text passes, so the wait holds whichever country the config stores.
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        return activity;
    }

    @Test
    public void skipLoginOpensAGuestSessionAndTheHomeScreen() {
        Activity activity = openSplash();
        AppTestSupport.tapWhenShown(activity, R.id.tv_skip_login);
        // The splash finishing is the sign that it handed on; the started intent is read only
        // after that.
        AppTestSupport.waitUntil("the home screen", 20000, activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The "" default makes a missing key fail this check rather than return null.
        assertFalse(CountryPrefManager.getInstance().getPreferences().getString("access_token", "").isEmpty());
        assertEquals(1, PrefManager.getInstance().guest());
    }

    @Test
    public void backClosesTheGuestHomesSideMenuFirst() {
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        home.findViewById(R.id.iv_menu).performClick();
        // Lets the menu's opening settle before isShown is read.
        AppTestSupport.idle();
        View sideMenu = home.findViewById(R.id.side_menu_container);
        assertTrue(sideMenu.isShown());
        // The first Back must only close the menu; the activity stays open.
        home.onBackPressed();
        AppTestSupport.idle();
        assertFalse("the side menu closed", sideMenu.isShown());
        assertFalse("the app still open", home.isFinishing());
        home.onBackPressed();
        assertTrue("a second Back closes the app", home.isFinishing());
    }

    @Test
    public void loginOpensTheLoginScreen() {
        Activity activity = openSplash();
        AppTestSupport.tapWhenShown(activity, R.id.tv_login);
        AppTestSupport.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The expected screen follows isAmrLoginEnabled(), so the test holds with the flag on or
        // off.
        String expected = PrefManager.getInstance().isAmrLoginEnabled()
                ? AmrOnBoardingActivity.class.getName() : OnBoardingActivity.class.getName();
        assertEquals(expected, next.getComponent().getClassName());
        // Unlike the skip path, login leaves the splash open under the next screen.
        assertTrue(!activity.isFinishing());
    }
}
