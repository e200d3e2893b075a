package com.sydevan.me.ui.onboarding.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: choose country and language on the splash. The country sheet lists the server's countries
 * and the pick becomes the app's country; the language switch restarts the screen in that language
 * and layout direction.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCountryAndLanguageTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void aCountryFromTheSheetAndArabicThenEnglish() {
        ActivityController<? extends Activity> controller = AppTestSupport.launch();
        Activity activity = controller.get();
        TextView countryCode = activity.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);

        // Another of the server's countries is picked in the sheet and confirmed.
        String target = "KW".contentEquals(countryCode.getText()) ? "QA" : "KW";
        String targetName = target.equals("KW") ? "Kuwait" : "Qatar";
        activity.findViewById(R.id.tv_change_country).performClick();
        AppTestSupport.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("the country sheet", sheet);
        View country = AppTestSupport.findViewWithText(sheet.getWindow().getDecorView(), targetName);
        assertNotNull(targetName + " in the sheet", country);
        while (!country.hasOnClickListeners() && country.getParent() instanceof View) {
            country = (View) country.getParent();
        }
        country.performClick();
        sheet.findViewById(R.id.btn_done).performClick();
        AppTestSupport.waitUntil("the new country on the splash", 10000,
                () -> target.contentEquals(countryCode.getText()));
        assertEquals(target, PrefManager.getCountryCode());

        // Arabic: the splash is built again, right to left, with the Arabic texts.
        activity.findViewById(R.id.rb_arabic).performClick();
        AppTestSupport.idle();
        Activity arabic = controller.get();
        assertNotSame(activity, arabic);
        assertEquals("Ar", PrefManager.getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getResources().getConfiguration().getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.findViewById(R.id.tv_login).getLayoutDirection());
        String login = ((TextView) arabic.findViewById(R.id.tv_login)).getText().toString();
        assertEquals(arabic.getString(R.string.login_ar), login);
        assertTrue("the login text in Arabic: " + login,
                login.codePoints().anyMatch(c -> Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC));

        // And back to English, left to right.
        arabic.findViewById(R.id.rb_english).performClick();
        AppTestSupport.idle();
        Activity english = controller.get();
        assertNotSame(arabic, english);
        assertEquals("En", PrefManager.getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.findViewById(R.id.tv_login).getLayoutDirection());
        assertEquals(english.getString(R.string.login_en), ((TextView) english.findViewById(R.id.tv_login)).getText().toString());
    }
}
