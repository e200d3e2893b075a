/*
 * Signs in through the Google flow, opens the profile and follows its add-number link to the
 * AddNumberFragment, which is looked up by tag. Qatar is picked in the country sheet. A four-digit
 * number is refused without the OTP fragment appearing, and an eight-digit one leads to the OTP
 * screen. The real code is read from the server's test route. A neighbouring wrong code must bring
 * the server's toast, and the right code must put the new number on the profile and in the stored
 * user data.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.ProfileTest;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.onboarding.SocialLoginTest;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: add a mobile number from the profile: its country picked in the country sheet, a number too
 * short refused, the code sent by SMS entered, and the number shown on the profile after.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNumberTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void aNumberIsAddedAndVerified() throws Exception {
        HomeActivity home = SocialLoginTest.logInWithGoogleAndOpenHome("g-4004", "Number User", "number.user@example.com", "66557201");
        ProfileFragment profile = ProfileTest.openProfile(home);
        profile.requireView().findViewById(R.id.tv_add_new_number).performClick();
        AppTestSupport.waitUntil("the add-number screen", 20000, () -> home.getSupportFragmentManager()
                .findFragmentByTag("AddNumberFragment") instanceof AddNumberFragment);
        AppTestSupport.idle();
        View screen = home.getSupportFragmentManager().findFragmentByTag("AddNumberFragment").requireView();
        CreateProfileTest.tickTerms(screen.findViewById(R.id.checkbox_tmc));

        // The screen opens with the app's country chosen, as the login does; the sheet picks it too.
        assertEquals("974", ((TextView) screen.findViewById(R.id.tv_country_code)).getText().toString());
        screen.findViewById(R.id.ll_country).performClick();
        AppTestSupport.idle();
        // The country sheet is taken as the most recently shown dialog, so no other dialog may
        // open between the click and this line.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View qatar = AppTestSupport.findViewWithText(sheet.getWindow().getDecorView(), "Qatar");
        // The text view found is usually a child of the clickable row. The loop climbs parents
        // until one has a click listener, and stops at the root when the parent is no longer a
        // View.
        while (!qatar.hasOnClickListeners() && qatar.getParent() instanceof View) {
            qatar = (View) qatar.getParent();
        }
        qatar.performClick();
        sheet.findViewById(R.id.btn_done).performClick();
        AppTestSupport.idle();
        assertEquals("974", ((TextView) screen.findViewById(R.id.tv_country_code)).getText().toString());

        // A number too short for Qatar is refused under the field; no code is sent.
        TextView number = screen.findViewById(R.id.et_mobile_number);
        number.setText("6655");
        screen.findViewById(R.id.bt_select).performClick();
        AppTestSupport.idle();
        assertEquals("Please enter a valid mobile number",
                String.valueOf(((TextInputLayout) screen.findViewById(R.id.tl_mobile_number)).getError()));
        // No fragment under this tag shows the short number never reached the code screen.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("OTPVerificationFragment"));

        number.setText("66557401");
        screen.findViewById(R.id.bt_select).performClick();
        AppTestSupport.waitUntil("the code screen", 20000, () -> home.getSupportFragmentManager()
                .findFragmentByTag("OTPVerificationFragment") instanceof OTPVerificationFragment);
        AppTestSupport.idle();
        View otp = home.getSupportFragmentManager().findFragmentByTag("OTPVerificationFragment").requireView();
        assertEquals("Please enter the OTP sent to +974 66557401 by SMS",
                ((TextView) otp.findViewById(R.id.tv_detail)).getText().toString());
        // The code for the country code followed by the number is fetched from the server's test
        // route without a token.
        String code = call("GET", "__test/otp?mobile=97466557401", null, null).get("code").getAsString();
        // A wrong code is refused with the server's message, as on the login.
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        OrderHistoryTest.enterCode(otp, wrong);
        AppTestSupport.waitUntil("the wrong code refused", 20000, () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        OrderHistoryTest.enterCode(otp, code);
        // The profile shows the new number as the country code, a space and the digits.
        AppTestSupport.waitUntil("the number on the profile", 20000,
                () -> AppTestSupport.findViewWithText(profile.requireView(), "974 66557401") != null);
        assertEquals("66557401", PrefManager.getInstance().getUserData().getPhnNo());
    }
}
