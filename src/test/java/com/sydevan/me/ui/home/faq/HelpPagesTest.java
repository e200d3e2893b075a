/*
 * Tests that a guest's home side menu opens help content from the test server: the rewards FAQ
 * appears in a dialog sheet, and Contact shows the FAQ with answers hidden until tapped. Each test
 * opens home as a guest through BrowseMenuTest, then taps the side menu icon; the server is
 * started once for the class.
 */
package com.sydevan.me.ui.home.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: help from the side menu of the home screen: the FAQ categories and questions from the server. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void theRewardsRowShowsTheRewardsProgramsQuestions() {
        Activity home = BrowseMenuTest.openHomeAsGuest();
        home.findViewById(R.id.iv_menu).performClick();
        // Runs pending main-thread work so the side menu's list is laid out before a row is
        // searched in it.
        AppTestSupport.idle();
        AppTestSupport.findViewWithText(home.findViewById(R.id.rv_side_menu), home.getString(R.string.kfc_rewards_program_faqs)).performClick();
        // A one-slot array lets the lambda below keep the dialog view it found, since a lambda can
        // only capture effectively final locals; the later assertion reuses it.
        View[] sheet = new View[1];
        // The null check comes first so the window is read only once a dialog exists; the wait
        // polls until the server's questions are drawn.
        AppTestSupport.waitUntil("the rewards questions", 20000, () -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.findViewWithText(sheet[0] = ShadowDialog.getLatestDialog().getWindow().getDecorView(), "How do I earn points?") != null);
        assertNotNull(AppTestSupport.findViewWithText(sheet[0], "How do I use my points?"));
        assertNotNull("Close", AppTestSupport.findViewWithWord(sheet[0], "Close")); // the controls had no word
    }

    @Test
    public void contactInTheSideMenuShowsTheFaqFromTheServer() {
        Activity home = BrowseMenuTest.openHomeAsGuest();
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        assertNotNull("Chat", AppTestSupport.findViewWithWord(home.findViewById(R.id.rv_side_menu).getRootView(), "Chat"));
        home.findViewById(R.id.tv_contact).performClick();
        // The window's decor view holds every attached view, so the FAQ is found wherever the
        // contact screen puts it.
        View root = home.getWindow().getDecorView();
        AppTestSupport.waitUntil("the FAQ questions", 20000,
                () -> AppTestSupport.findViewWithText(root, "How do I track my order?") != null);
        assertNotNull(AppTestSupport.findViewWithText(root, "Payments"));
        assertNotNull("Back", AppTestSupport.findViewWithWord(root, "Back"));
        View question = AppTestSupport.findViewWithText(root, "How do I track my order?");
        // The answer opens on the tap only.
        assertEquals(View.GONE, AppTestSupport.findViewWithText(root, "Open the order from your order history.").getVisibility());
        // The search for Show is limited to this question's parent row, so the tap opens this
        // answer and not another question's.
        AppTestSupport.findViewWithWord((View) question.getParent(), "Show").performClick();
        AppTestSupport.idle();
        View answer = AppTestSupport.findViewWithText(root, "Open the order from your order history.");
        assertNotNull(answer);
        assertEquals(View.VISIBLE, answer.getVisibility());
    }
}
