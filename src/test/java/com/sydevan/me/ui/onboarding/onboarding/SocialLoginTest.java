package com.sydevan.me.ui.onboarding.onboarding;

import static com.sydevan.me.AppTestSupport.call;
import static com.sydevan.me.AppTestSupport.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;

import org.json.JSONException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


/**
 * Job: log in with Google. The login screen's Google button opens Google's account picker; the
 * account it returns goes to the server's social-validate: a known user reaches home, a new one
 * the profile form.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** The login screen, opened from the splash's login link. */
    public static OnBoardingActivity openLogin() {
        AppTestSupport.goOnline();
        Activity splash = AppTestSupport.launch().get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        splash.findViewById(R.id.tv_login).performClick();
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /**
     * Taps Google with the terms accepted, and hands back the account the user picks as Google's
     * sign-in screen returns it (the library's own account and status extras).
     */
    public static void signInWithGoogle(OnBoardingActivity activity, String id, String name, String email)
            throws JSONException {
        CheckBox terms = activity.findViewById(R.id.checkbox_tmc);
        if (!terms.isChecked()) {
            terms.performClick();
        }
        activity.findViewById(R.id.tv_google).performClick();
        AppTestSupport.idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        StringBuilder seen = new StringBuilder();
        while (picker != null && picker.requestCode != 1) {
            seen.append(picker.intent).append(' ').append(picker.requestCode).append('\n');
            picker = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertTrue("Google's account picker; started: " + seen, picker != null);
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"" + id + "\"" + (email.isEmpty() ? "" : ",\"email\":\"" + email + "\"")
                + ",\"displayName\":\"" + name + "\",\"expirationTime\":\"" + Long.MAX_VALUE / 1000
                + "\",\"obfuscatedIdentifier\":\"" + id + "\",\"grantedScopes\":[\"email\",\"profile\"]}");
        Intent result = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        AppTestSupport.idle();
    }

    /**
     * Someone who signed up with Google before and finished the profile with a number (set up on
     * the server) logs in with Google from the splash; returns the home screen.
     */
    public static HomeActivity logInWithGoogleAndOpenHome(String id, String name, String email, String number)
            throws Exception {
        String known = "{\"provider\":\"GOOGLE\",\"socialId\":\"" + id + "\",\"email\":\"" + email
                + "\",\"name\":\"" + name + "\"}";
        String token = open("POST", "user-service/v20/login/social-validate", known, null).getHeaderField("accessToken");
        call("PUT", "user-service/v20/profile/create", "{\"name\":\"" + name + "\",\"cCode\":\"974\",\"phnNo\":\""
                + number + "\"}", token);
        OnBoardingActivity activity = openLogin();
        signInWithGoogle(activity, id, name, email);
        AppTestSupport.waitUntil("the home screen", 20000, activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppTestSupport.idle();
        return home;
    }

    @Test
    public void aKnownGoogleUserReachesHomeAndANewOneTheProfileForm() throws Exception {
        // Known: signed up with Google before and finished the profile with a number.
        logInWithGoogleAndOpenHome("g-1001", "Known G", "known.g@example.com", "66557001");
        assertTrue(PrefManager.getInstance().isLoggedIn());
        assertEquals("Known G", PrefManager.getInstance().getUserData().getName());
        assertEquals("known.g@example.com", PrefManager.getInstance().getUserData().getEmail());

        // New, and Google shares no e-mail: the server makes the account, the profile form follows.
        PrefManager.getInstance().clearPreferences(null);
        OnBoardingActivity second = openLogin();
        signInWithGoogle(second, "g-2002", "New G", "");
        AppTestSupport.waitUntil("the profile form", 20000, () -> second.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof CreateProfileFragment);
        assertFalse(PrefManager.getInstance().isLoggedIn());
    }
}
