/*
 * Drives the app's phone login under Robolectric against the shared test server. The first test
 * goes from the splash screen, whose login tap hands an intent to the onboarding activity, through
 * the terms sheet and the code read back from the server's test endpoint, to the intent for the
 * home screen and the stored user. The second opens the login on cleared preferences and walks
 * from the number's code screen to the e-mail screen and back, checking what each code screen
 * names. Both read the current screen through shown.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileTest;
import com.sydevan.me.ui.home.location.addlocation.PickupMenuChangeTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * Job: log in with a phone number and the code sent to it. A number with a profile on the server
 * gets a code, the code read from the server is entered, and the home screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class LogInWithPhoneTest {


    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void aKnownNumberEntersTheCodeAndReachesHome() throws IOException {
        // The wait on the country code holds every later step until the server's config has
        // reached the splash screen; the dial code read further down is used only after it.
        ActivityController<? extends Activity> launched = AppTestSupport.launch();
        Activity splash = launched.get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        AppTestSupport.tapWhenShown(splash, R.id.tv_login);
        AppTestSupport.covered(launched);
        Intent login = shadowOf(splash).getNextStartedActivity();

        // Everything but digits is dropped, so a dial code shown as "+974" becomes "974", and the
        // code lookup below asks for "97466551234".
        String cCode = PrefManager.getInstance().getDialCode().replaceAll("[^0-9]", "");
        String number = "66551234";
        // The profile is created on the server before the login activity exists, which is what
        // makes this a known number; the sign-up's token is not kept.
        AppTestSupport.signUp(cCode, number, "Known User");

        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class, login).setup().get();
        AppTestSupport.idle();
        ((TextView) activity.findViewById(R.id.et_mobile_number)).setText(number);
        // The terms box left unticked: GET OTP asks for the terms in a sheet, whose Agree ticks the
        // box and sends the code.
        CheckBox terms = activity.findViewById(R.id.checkbox_tmc);
        // The sheet is only reached with the box unticked, so a ticked box is cleared first.
        if (terms.isChecked()) {
            terms.performClick();
        }
        activity.findViewById(R.id.bt_select).performClick();
        AppTestSupport.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View sheetView = sheet.getWindow().getDecorView();
        assertTrue(AppTestSupport.findViewWithText(sheetView, "Please accept the terms to continue").isShown());
        AppTestSupport.findViewWithText(sheetView, "Agree").performClick();
        // One tap on Agree both ticks the box and sends the code, so the code screen alone shows
        // the sheet did its work; the box and the sheet are checked only after it.
        AppTestSupport.waitUntil("the code screen", 20000, () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof OTPVerificationFragment);
        assertTrue(terms.isChecked());
        assertFalse(sheet.isShowing());

        // The lookup key is the digits-only dial code followed by the number; enterCode takes the
        // first four characters, one per box.
        String code = call("GET", "__test/otp?mobile=" + cCode + number, null, null).get("code").getAsString();
        OrderHistoryTest.enterCode(activity.findViewById(R.id.fl_container), code);
        // The activity finishes once the login is done; the intent it started must name the home
        // screen, and the stored user must carry the sign-up's name.
        AppTestSupport.waitUntil("the home screen", 20000, activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PrefManager.getInstance().isLoggedIn());
        assertEquals("Known User", PrefManager.getInstance().getUserData().getName());
    }

    /**
     * A number with no e-mail has its code sent to an e-mail instead, then goes back to the login
     * and asks for the number's code again: that code screen is about the number, not the e-mail.
     */
    @Test
    public void aNumbersCodeAfterAnEmailCodeIsAboutTheNumber() throws IOException {
        PrefManager.getInstance().clearPreferences(null);
        OnBoardingActivity activity = SocialLoginTest.openLogin();
        // This number is never signed up.
        String number = "66557733";
        ((TextView) activity.findViewById(R.id.et_mobile_number)).setText(number);
        CreateProfileTest.tickTerms(activity.findViewById(R.id.checkbox_tmc));
        activity.findViewById(R.id.bt_select).performClick();
        AppTestSupport.waitUntil("the code screen", 20000, () -> shown(activity) instanceof OTPVerificationFragment);
        PickupMenuChangeTest.tap(shown(activity).requireView().findViewById(R.id.tv_email_otp));
        AppTestSupport.waitUntil("the e-mail screen", 20000, () -> shown(activity) instanceof EmailVerificationFragment);
        View emailScreen = shown(activity).requireView();
        ((TextView) emailScreen.findViewById(R.id.et_email)).setText("no.mail@example.com");
        PickupMenuChangeTest.tap(emailScreen.findViewById(R.id.bt_submit));
        AppTestSupport.waitUntil("the e-mail's code screen", 20000, () -> shown(activity) instanceof OTPVerificationFragment);
        View emailCode = shown(activity).requireView();
        // The code screen reached from the e-mail screen names the e-mail it sent to.
        assertTrue(((TextView) emailCode.findViewById(R.id.tv_detail)).getText().toString().contains("no.mail@example.com"));

        // Back to the e-mail screen, back to the login, and the number's code once more.
        PickupMenuChangeTest.tap(emailCode.findViewById(R.id.iv_back));
        AppTestSupport.waitUntil("the e-mail screen again", 20000, () -> shown(activity) instanceof EmailVerificationFragment);
        PickupMenuChangeTest.tap(shown(activity).requireView().findViewById(R.id.iv_back));
        AppTestSupport.waitUntil("the login again", 20000, () -> shown(activity) instanceof OnBoardingFragment);
        ((TextView) activity.findViewById(R.id.et_mobile_number)).setText(number);
        CreateProfileTest.tickTerms(activity.findViewById(R.id.checkbox_tmc));
        activity.findViewById(R.id.bt_select).performClick();
        AppTestSupport.waitUntil("the number's code screen", 20000, () -> shown(activity) instanceof OTPVerificationFragment);
        View numberCode = shown(activity).requireView();
        // The screen must name the number again and still offer the e-mail option, so nothing from
        // the e-mail flow is left on it.
        String detail = ((TextView) numberCode.findViewById(R.id.tv_detail)).getText().toString();
        assertTrue(detail, detail.contains(number));
        assertTrue(numberCode.findViewById(R.id.tv_email_otp).isShown());
    }

    /**
     * Returns whatever fragment the container holds, or null if none; the waits above keep polling
     * until the instanceof checks hold.
     */
    private static Fragment shown(OnBoardingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

}
