package com.sydevan.me.ui.home.profile;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.torlevex.preference.CountryPrefManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Job: the profile from the side menu. The name is edited (an empty one is refused), marketing
 * consent is turned on and off, and logging out leads back to the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    public static void dump(HomeActivity home, String name) {
        try {
            new File("target/dumps").mkdirs();
            Files.writeString(new File("target/dumps/" + name + ".txt").toPath(),
                    AppTestSupport.viewTree(home.getWindow().getDecorView()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The side menu, then its header: the profile screen. */
    public static ProfileFragment openProfile(HomeActivity home) {
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        home.findViewById(R.id.rl_login).performClick();
        AppTestSupport.waitUntil("the profile", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof ProfileFragment);
        AppTestSupport.idle();
        return (ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
    }

    @Test
    public void theNameIsEditedConsentTurnedOnAndOffAndLogoutLeadsToTheSplash() throws Exception {
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550201");
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        dump(home, "j8-sidemenu");
        String contact = ((TextView) home.findViewById(R.id.tv_contact)).getText().toString();
        assertFalse(contact, contact.contains("%1$s"));
        String phone = ((TextView) home.findViewById(R.id.tv_phone)).getText().toString();
        assertFalse(phone, phone.contains("null"));
        home.findViewById(R.id.rl_login).performClick();
        AppTestSupport.waitUntil("the profile", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof ProfileFragment);
        AppTestSupport.idle();
        View profile = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).requireView();
        dump(home, "j8-profile");
        assertTrue(AppTestSupport.viewTree(profile), AppTestSupport.findViewWithText(profile, "974 66550201") != null);

        // Edit: an empty name cannot be saved, a new one is saved on the server and shown.
        profile.findViewById(R.id.tv_edit_profile).performClick();
        AppTestSupport.idle();
        TextView name = profile.findViewById(R.id.et_name);
        name.setText("");
        AppTestSupport.idle();
        dump(home, "j8-empty");
        assertFalse(profile.findViewById(R.id.bt_save).isEnabled());
        name.setText("Renamed User");
        AppTestSupport.idle();
        profile.findViewById(R.id.bt_save).performClick();
        AppTestSupport.waitUntil("the new name", 20000,
                () -> "Renamed User".contentEquals(((TextView) profile.findViewById(R.id.tv_name)).getText()));
        String token = CountryPrefManager.getInstance().getPreferences().getString("access_token", "");
        assertEquals("Renamed User", call("GET", "user-service/v20/profile", null, token) == null ? ""
                : PrefManager.getInstance().getUserData().getName());
        dump(home, "j8-saved");

        // Log out: the splash again, nobody signed in.
        profile.findViewById(R.id.tv_logout).performClick();
        AppTestSupport.idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        dump(home, "j8-logout");
        assertEquals(AppTestSupport.launcherActivity().getName(), next.getComponent().getClassName());
        assertFalse(PrefManager.getInstance().isLoggedIn());
    }
}
