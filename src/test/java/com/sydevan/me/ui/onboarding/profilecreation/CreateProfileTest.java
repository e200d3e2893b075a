package com.sydevan.me.ui.onboarding.profilecreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.PickupMenuChangeTest;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.onboarding.SocialLoginTest;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.torlevex.preference.CountryPrefManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job: create the profile. A number the server does not know is verified with its code, the
 * profile form follows, and once it is sent the user is signed in with that name and e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateProfileTest {

    private static String base;

    @BeforeClass
    public static void startServer() {
        base = AppTestSupport.startServer().baseUrl();
    }

    @Test
    public void aNewNumberFillsTheFormAndIsSignedIn() throws IOException {
        // Nobody signed in: the app's preference manager outlives the test application, so a
        // session of an earlier test in this process is dropped first.
        PrefManager.getInstance().clearPreferences(null);
        OnBoardingActivity activity = SocialLoginTest.openLogin();

        // A number nobody has used: the code is requested, read from the server and entered.
        String cCode = PrefManager.getInstance().getDialCode().replaceAll("[^0-9]", "");
        String number = "66559876";
        ((TextView) activity.findViewById(R.id.et_mobile_number)).setText(number);
        tickTerms(activity.findViewById(R.id.checkbox_tmc));
        activity.findViewById(R.id.bt_select).performClick();
        AppTestSupport.waitUntil("the code screen", 20000, () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof OTPVerificationFragment);
        String code = get("__test/otp?mobile=" + cCode + number, null).get("code").getAsString();
        OrderHistoryTest.enterCode(activity.findViewById(R.id.fl_container), code);
        AppTestSupport.waitUntil("the profile form", 20000, () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof CreateProfileFragment);

        // The form (over the number screen): name and e-mail, the terms, then save.
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        // The verified number is filled in and needs no code, nor a sign-in.
        assertEquals(number, ((TextView) form.findViewById(R.id.et_mobile_number)).getText().toString());
        assertFalse(form.findViewById(R.id.btn_ll).isShown());
        assertFalse(form.findViewById(R.id.cl_login).isShown());
        ((TextView) form.findViewById(R.id.et_name)).setText("New Member");
        tickTerms(form.findViewById(R.id.checkbox_tmc));
        // A mistyped e-mail is refused: the field says so, and Save, still there to tap, keeps
        // its word readable on its greyed look.
        ((TextView) form.findViewById(R.id.et_email)).setText("new.member@example");
        form.findViewById(R.id.bt_save).performClick();
        AppTestSupport.waitUntil("the e-mail's error", 20000,
                () -> ((TextInputLayout) form.findViewById(R.id.tl_email)).getError() != null);
        TextView save = form.findViewById(R.id.bt_save);
        assertTrue(save.isEnabled());
        double contrast = AppTestSupport.contrast(save, save);
        assertTrue("Save's word on its refused look: " + contrast, contrast >= 4.5);
        ((TextView) form.findViewById(R.id.et_email)).setText("new.member@example.com");
        form.findViewById(R.id.bt_save).performClick();
        AppTestSupport.waitUntil("the home screen", 20000, activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PrefManager.getInstance().isLoggedIn());
        String token = CountryPrefManager.getInstance().getPreferences().getString("access_token", "");
        JsonObject profile = get("user-service/v20/profile", token).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("New Member", profile.get("name").getAsString());
        assertEquals("new.member@example.com", profile.get("email").getAsString());
        assertEquals(number, profile.get("phnNo").getAsString());
    }

    @Test
    public void aMembersNumberIsRefusedAndAnotherOneGoesOn() throws Exception {
        // A member has this number; a new Google account (no e-mail shared) gets the form from the login and gives it.
        AppTestSupport.signUp("974", "66551066", "Old Member");
        PrefManager.getInstance().clearPreferences(null);
        OnBoardingActivity activity = SocialLoginTest.openLogin();
        SocialLoginTest.signInWithGoogle(activity, "g-1066", "New Face", "");
        AppTestSupport.waitUntil("the profile form", 20000, () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof CreateProfileFragment);
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        ((TextView) form.findViewById(R.id.et_mobile_number)).setText("6655");
        ((TextView) form.findViewById(R.id.et_email)).setText("new.face@example.com");
        tickTerms(form.findViewById(R.id.checkbox_tmc));
        PickupMenuChangeTest.tap(form.findViewById(R.id.bt_otp_sms));
        TextInputLayout numberField = form.findViewById(R.id.tl_mobile_number);
        AppTestSupport.waitUntil("the short number's error", 20000, () -> numberField.getError() != null);
        ((TextView) form.findViewById(R.id.et_mobile_number)).setText("66551066");
        PickupMenuChangeTest.tap(form.findViewById(R.id.bt_otp_sms));
        // Refused: the loader goes and the server's message is shown, over the form still there.
        AppTestSupport.waitUntil("the server's refusal", 20000, () -> form.isShown()
                && (activity.progressDialog == null || !activity.progressDialog.isShowing())
                && "This number is linked to another account".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("the short number's error gone", numberField.getError());
        // Another number goes on to its code.
        ((TextView) form.findViewById(R.id.et_mobile_number)).setText("66551067");
        PickupMenuChangeTest.tap(form.findViewById(R.id.bt_otp_sms));
        AppTestSupport.waitUntil("the code screen", 20000, () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof OTPVerificationFragment);
    }

    /** The server's answer to a GET (its whole envelope for the profile, else its data). */
    private static JsonObject get(String path, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return token != null ? answer : answer.getAsJsonObject("data");
        }
    }

    /** The terms box is ticked unless it is ticked already (the app keeps an earlier acceptance). */
    public static void tickTerms(View checkbox) {
        if (!((CheckBox) checkbox).isChecked()) {
            checkbox.performClick();
        }
    }
}
