package com.sydevan.me.ui.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileTest;
import com.torlevex.preference.CountryPrefManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Job: the profile from the side menu. The side menu shows the number and the contact line, the
 * name is edited (an empty one is refused), the profile is completed with an e-mail, marketing
 * consent is turned on and off, and logging out leads back to the splash and ends the session at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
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

    private static JsonObject serverProfile(String token) throws IOException {
        return AppTestSupport.callBare("GET", "user-service/v20/profile", null, token).getAsJsonArray("data")
                .get(0).getAsJsonObject();
    }

    @Test
    public void theNameIsEditedConsentTurnedOnAndOffAndLogoutLeadsToTheSplash() throws Exception {
        // Signed up with the number alone: no e-mail.
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66557101");
        String token = CountryPrefManager.getInstance().getPreferences().getString("access_token", "");
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        assertEquals("974 66557101", ((TextView) home.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("For any concerns, please contact us on +974 4000 1234",
                ((TextView) home.findViewById(R.id.tv_contact)).getText().toString());

        // Marketing consent: the side menu's switch, on and then off, as the server keeps it.
        RecyclerView rows = home.findViewById(R.id.rv_side_menu);
        AppTestSupport.waitUntil("the consent switch", 10000, () -> rows.findViewById(R.id.switchview) != null
                && rows.findViewById(R.id.switchview).isShown());
        CompoundButton consent = rows.findViewById(R.id.switchview);
        assertFalse(consent.isChecked());
        consent.performClick();
        AppTestSupport.waitUntil("consent on at the server", 20000, () -> consentOf(token));
        consent.performClick();
        AppTestSupport.waitUntil("consent off at the server", 20000, () -> !consentOf(token));

        home.findViewById(R.id.rl_login).performClick();
        AppTestSupport.waitUntil("the profile", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof ProfileFragment);
        AppTestSupport.idle();
        View profile = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).requireView();
        assertNotNull(AppTestSupport.findViewWithText(profile, "974 66557101"));
        assertNotNull(AppTestSupport.findViewWithText(profile, "Order User"));
        assertNotNull(AppTestSupport.findViewWithText(profile, "For any concerns, please contact us on +974 4000 1234"));

        // Edit: an empty name is refused under the field; a new one is saved at the server and shown.
        profile.findViewById(R.id.tv_edit_profile).performClick();
        AppTestSupport.idle();
        // The fields are labelled: the e-mail one, empty, still says what it takes.
        assertEquals(home.getString(R.string.email), String.valueOf(((TextInputLayout) profile.findViewById(R.id.il_email)).getHint()));
        TextView name = profile.findViewById(R.id.et_name);
        name.setText("  ");
        profile.findViewById(R.id.bt_save).performClick();
        AppTestSupport.idle();
        assertEquals("Please enter a valid name", String.valueOf(((TextInputLayout) profile.findViewById(R.id.il_name)).getError()));
        name.setText("Renamed User");
        AppTestSupport.idle();
        assertTrue(profile.findViewById(R.id.bt_save).isEnabled());
        profile.findViewById(R.id.bt_save).performClick();
        AppTestSupport.waitUntil("the new name", 20000,
                () -> "Renamed User".contentEquals(((TextView) profile.findViewById(R.id.tv_name)).getText()));
        assertEquals("Renamed User", serverProfile(token).get("name").getAsString());

        // Complete your profile: the form saves an e-mail; back on the profile it shows, and the offer is gone.
        assertTrue(profile.findViewById(R.id.tv_complete_profile).isShown());
        profile.findViewById(R.id.tv_complete_profile).performClick();
        ShadowActivity.IntentForResult form = shadowOf(home).getNextStartedActivityForResult();
        OnBoardingActivity boarding = Robolectric.buildActivity(OnBoardingActivity.class, form.intent).setup().get();
        AppTestSupport.idle();
        ((TextView) boarding.findViewById(R.id.et_email)).setText("renamed.user@example.com");
        CreateProfileTest.tickTerms(boarding.findViewById(R.id.checkbox_tmc));
        boarding.findViewById(R.id.bt_save).performClick();
        AppTestSupport.waitUntil("the form done", 20000, boarding::isFinishing);
        shadowOf(home).receiveResult(form.intent, shadowOf(boarding).getResultCode(), shadowOf(boarding).getResultIntent());
        AppTestSupport.idle();
        assertEquals("renamed.user@example.com", serverProfile(token).get("email").getAsString());
        assertEquals("renamed.user@example.com", ((TextView) profile.findViewById(R.id.tv_email)).getText().toString());
        assertFalse(profile.findViewById(R.id.tv_complete_profile).isShown());
        profile.findViewById(R.id.tv_edit_profile).performClick();
        AppTestSupport.idle();
        assertEquals("renamed.user@example.com", ((TextView) profile.findViewById(R.id.et_email)).getText().toString());

        // Log out: the splash again, nobody signed in.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started before (the login's)
        }
        profile.findViewById(R.id.tv_logout).performClick();
        Intent[] next = new Intent[1];
        AppTestSupport.waitUntil("the splash", 20000, () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(AppTestSupport.launcherActivity().getName(), next[0].getComponent().getClassName());
        assertFalse(PrefManager.getInstance().isLoggedIn());
        // The server ended the session: the old token is refused.
        HttpURLConnection old = (HttpURLConnection) new URL(AppTestSupport.startServer().baseUrl() + "user-service/v20/profile").openConnection();
        old.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, old.getResponseCode());
    }

    private static boolean consentOf(String token) {
        try {
            JsonObject marketing = serverProfile(token).getAsJsonObject("consents").getAsJsonObject("marketing");
            return marketing.has("accepted") && marketing.get("accepted").getAsBoolean();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
