package com.sydevan.me.ui.home.profile.myaddresses;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Job: manage saved addresses. A signed-in user with an address saved on the server opens the
 * profile from the side menu, then "My addresses", and sees that address.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedAddressesTest {


    @BeforeClass
    public static void startServer() {
        System.setProperty("java.vm.name", "Dalvik");
        AppTestSupport.startServer();
    }

    @Test
    public void anAddressSavedOnTheServerIsListed() throws IOException {
        Activity splash = AppTestSupport.launch().get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        splash.findViewById(R.id.tv_login).performClick();
        Intent login = shadowOf(splash).getNextStartedActivity();

        String cCode = PrefManager.getInstance().getDialCode().replaceAll("[^0-9]", "");
        String number = "66557788";
        String token = AppTestSupport.signUp(cCode, number, "Address User");

        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, login).setup().get();
        AppTestSupport.idle();
        ((TextView) onBoarding.findViewById(R.id.et_mobile_number)).setText(number);
        onBoarding.findViewById(R.id.checkbox_tmc).performClick();
        onBoarding.findViewById(R.id.bt_select).performClick();
        AppTestSupport.waitUntil("the code screen", 20000, () -> onBoarding.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof OTPVerificationFragment);
        String code = call("GET", "__test/otp?mobile=" + cCode + number, null, null).get("code").getAsString();
        int[] digits = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < digits.length; i++) {
            ((TextView) onBoarding.findViewById(digits[i])).setText(String.valueOf(code.charAt(i)));
        }
        onBoarding.findViewById(R.id.bt_verify).performClick();
        AppTestSupport.waitUntil("the home screen", 20000, onBoarding::isFinishing);

        Activity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(onBoarding).getNextStartedActivity())
                .setup().get();
        AppTestSupport.idle();
        // Saved from another device meanwhile: the list comes from the server.
        call("POST", "user-service/v20/address",
                "{\"latitude\":25.3210,\"longitude\":51.5300,\"line1\":\"Tower 7\",\"line2\":\"West Bay\",\"line4\":\"Home\"}", token);
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        home.findViewById(R.id.rl_login).performClick();
        AppTestSupport.waitUntil("the profile", 20000, () -> home.findViewById(R.id.tv_addresses) != null);
        home.findViewById(R.id.tv_addresses).performClick();
        AppTestSupport.waitUntil("the saved address", 20000, () -> home.findViewById(R.id.rv_address_list) != null
                && ((RecyclerView) home.findViewById(R.id.rv_address_list)).getChildCount() == 1);
        View row = ((RecyclerView) home.findViewById(R.id.rv_address_list)).getChildAt(0);
        assertNotNull(AppTestSupport.findViewWithText(row, home.getString(R.string.home)));
        TextView line = row.findViewById(R.id.tv_complete_address);
        assertTrue(line.getText().toString(), line.getText().toString().contains("Tower 7"));
    }

}
