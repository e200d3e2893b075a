/*
 * Runs the account-deletion flow end to end under Robolectric against the test server, which is
 * started once for the class. The test logs in, switches to Arabic to check the attention sheet's
 * text and its bold span, then switches back. It then tries deletion twice: the server first
 * refuses it because of an order in progress, then accepts it after the server clock is advanced.
 * The sheet helper waits for a dialog fragment by tag before returning its view, so every click
 * lands on a resumed sheet. After confirmation the test checks the relaunch, the logged-out state
 * and that the old token now gets HTTP 401.
 */
package com.sydevan.me.deleteaccount;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.deleteaccount.ui.DeleteAccountFeedbackFragment;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.ProfileTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.sydevan.me.ui.onboarding.splash.ChooseCountryAndLanguageTest;
import com.torlevex.preference.CountryPrefManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Job: delete the account from the profile. While an order is in progress the server's check
 * refuses it and the order sheet shows; once the order is collected the account is deleted after
 * the feedback and the confirmation, and the app starts again at the splash. In Arabic, where the
 * rewards are on (Qatar), the attention sheet opens in Arabic.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /**
     * Polls for up to 20 seconds until the tagged fragment is a DialogFragment that has a view and
     * is resumed; only then is its view returned, so requireView cannot throw here. The what
     * argument only names the wait.
     */
    private static View sheet(HomeActivity home, String tag, String what) {
        AppTestSupport.waitUntil(what, 20000, () -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
            return f instanceof DialogFragment && f.getView() != null && f.isResumed();
        });
        return home.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    @Test
    public void anOrderInProgressIsRefusedThenTheAccountIsDeleted() throws IOException {
        // In Arabic, where the rewards are on (Qatar), the attention sheet opens in Arabic, the rewards it loses in bold.
        HomeActivity arabic = ChooseCountryAndLanguageTest.switchLanguage(OrderHistoryTest.logInAndOpenHome("66550301"));
        // The Arabic wording checked below is the one for Qatar, so the country is asserted first.
        assertEquals("QA", PrefManager.getCountryCode());
        ProfileTest.openProfile(arabic).requireView().findViewById(R.id.tv_delete_acc).performClick();
        View attention = sheet(arabic, "DeleteAccountAttentionBottomsheet", "the Arabic attention sheet");
        CharSequence text = ((TextView) attention.findViewById(R.id.tv_two)).getText();
        assertEquals("ستُفقد جميع بيانات حسابك\nومكافآتك (النقاط والقسائم).", text.toString());
        Spanned spanned = (Spanned) text;
        // The first StyleSpan is taken; the next assertion shows it covers only the rewards
        // phrase, without the first line or the closing period.
        StyleSpan bold = spanned.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals("ومكافآتك (النقاط والقسائم)", text.subSequence(spanned.getSpanStart(bold), spanned.getSpanEnd(bold)).toString());
        attention.findViewById(R.id.iv_cross).performClick();
        AppTestSupport.idle();

        // Back in English, Delete.
        HomeActivity home = ChooseCountryAndLanguageTest.switchLanguage(arabic);
        // Read before deletion so the same token can be sent to the server afterwards to show it
        // is no longer accepted.
        String token = CountryPrefManager.getInstance().getPreferences().getString("access_token", "");
        ProfileFragment profile = ProfileTest.openProfile(home);

        profile.requireView().findViewById(R.id.tv_delete_acc).performClick();
        sheet(home, "DeleteAccountAttentionBottomsheet", "the attention sheet").findViewById(R.id.btn_delete_acc).performClick();
        // The order-in-progress sheet and the later confirmation share the tag
        // DeleteAccountBottomsheet, so this wait checks the sheet's text and not just the tag.
        AppTestSupport.waitUntil("the order-in-progress sheet", 20000, () -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag("DeleteAccountBottomsheet");
            return f != null && f.getView() != null
                    && AppTestSupport.findViewWithText(f.getView(), "Oops! You have an order in progress") != null;
        });
        sheet(home, "DeleteAccountBottomsheet", "the order sheet").findViewById(R.id.btn_negative).performClick();
        AppTestSupport.idle();

        // The order is collected: the check passes, the feedback and the confirmation follow.
        AppTestSupport.open("POST", "__test/clock?advance=900", null, null).getResponseCode();
        // The server clock was just advanced by 900 seconds, so the order counts as collected and
        // the server's check now passes.
        profile.requireView().findViewById(R.id.tv_delete_acc).performClick();
        sheet(home, "DeleteAccountAttentionBottomsheet", "the attention sheet").findViewById(R.id.btn_delete_acc).performClick();
        AppTestSupport.waitUntil("the feedback screen", 20000, () -> home.getSupportFragmentManager()
                .findFragmentByTag("DeleteAccountFeedbackFragment") instanceof DeleteAccountFeedbackFragment);
        View feedback = home.getSupportFragmentManager().findFragmentByTag("DeleteAccountFeedbackFragment").requireView();
        AppTestSupport.idle();
        // Submit starts disabled; it is enabled only after feedback text is typed, and the idle
        // after setText lets the UI apply that change.
        assertFalse(feedback.findViewById(R.id.btn_submit).isEnabled());
        ((TextView) feedback.findViewById(R.id.et_feedback)).setText("I order too rarely");
        AppTestSupport.idle();
        feedback.findViewById(R.id.btn_submit).performClick();
        View confirm = sheet(home, "DeleteAccountBottomsheet", "the confirmation");
        assertTrue(AppTestSupport.findViewWithText(confirm, "Are you sure?") != null);
        // Drains the activity intents started earlier, such as the login's, so the next intent
        // read after confirmation is the one the deletion starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started before (the login's)
        }
        confirm.findViewById(R.id.btn_positive).performClick();
        // The home finishing marks the restart; the intent it started must then target the
        // launcher activity.
        AppTestSupport.waitUntil("the splash again", 20000, home::isFinishing);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AppTestSupport.launcherActivity().getName(), next.getComponent().getClassName());
        assertFalse(PrefManager.getInstance().isLoggedIn());
        // The profile call is expected to throw an IOException whose message contains HTTP 401 for
        // the deleted account's token; a normal return means the account still exists.
        try {
            call("GET", "user-service/v20/profile", null, token);
            fail("the account is still on the server");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("HTTP 401"));
        }
    }
}
