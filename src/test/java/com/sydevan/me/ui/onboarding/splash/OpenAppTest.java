/*
 * Robolectric tests of the launcher screen. The first test checks that the launched activity is
 * SplashActivity, that it holds the video fragment under its tag, that a player is bound, and that
 * the country code shown equals the stored one. The second drives the terms page, its Back, a
 * country change through another test's sheet helper and the Arabic button. It then checks that
 * fl_container again holds the video fragment and that the login label is the Arabic string.
 * page() reads whatever fragment sits in fl_container and serves both the waits and the asserts.
 */
package com.sydevan.me.ui.onboarding.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.StaticPageFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Job: open the app. The launcher shows the intro video and the country of the server's config. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

    /**
     * One server for the whole class.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void theLauncherShowsTheSplashVideoWithTheServersCountry() {
        Activity activity = AppTestSupport.launch().get();
        // The launch target must be the splash itself, not a screen it forwards to.
        assertTrue(activity instanceof SplashActivity);
        assertTrue(((SplashActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("SplashVideoFragment") instanceof SplashVideoFragment);
        PlayerView video = activity.findViewById(R.id.pv);
        // A bound player shows the video fragment set up its view by the end of launch.
        assertNotNull(video.getPlayer());

        TextView countryCode = activity.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        // The server's config lists Qatar, Kuwait and Bahrain; the one shown is the stored one.
        assertTrue(Arrays.asList("QA", "KW", "BH").contains(countryCode.getText().toString()));
        // Ties the shown code to the stored one, not just to a valid one.
        assertEquals(PrefManager.getCountryCode(), countryCode.getText().toString());
    }

    /** The terms page, Back, another country and Arabic: the splash again, in Arabic, with no page over it. */
    @Test
    public void theTermsPageThenACountryAndArabicLeaveTheSplash() {
        // The controller is kept because after the language switch the current activity is read
        // from it again.
        ActivityController<? extends Activity> controller = AppTestSupport.launch();
        SplashActivity splash = (SplashActivity) controller.get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        splash.findViewById(R.id.tv_tandc).performClick();
        // Waits on the fragment type in fl_container, so it passes once the terms page is on top.
        AppTestSupport.waitUntil("the terms page", 20000, () -> page(splash) instanceof StaticPageFragment);
        page(splash).requireView().findViewById(R.id.iv_back).performClick();
        AppTestSupport.idle();
        // Always a change: a shown "BH" picks "Qatar", and any other code picks "Bahrain".
        ChooseCountryAndLanguageTest.pickInSheet(splash.findViewById(R.id.tv_change_country),
                "BH".contentEquals(countryCode.getText()) ? "Qatar" : "Bahrain");
        splash.findViewById(R.id.rb_arabic).performClick();
        AppTestSupport.idle();
        // Read again from the controller in case the language switch replaced the activity.
        SplashActivity arabic = (SplashActivity) controller.get();
        assertTrue("the splash, no page over it", page(arabic) instanceof SplashVideoFragment);
        // The label's text is compared only once tv_login is shown.
        AppTestSupport.waitUntil("the video's layout", 20000, () -> arabic.findViewById(R.id.tv_login).isShown());
        // Compares with the login_ar resource rather than a literal Arabic word.
        assertEquals(arabic.getString(R.string.login_ar), ((TextView) arabic.findViewById(R.id.tv_login)).getText().toString());
    }

    private static Fragment page(SplashActivity activity) {
        // Null when fl_container is empty, so the instanceof checks then read false.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }
}
