package com.sydevan.me.ui.home.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: help from the side menu of the home screen: the FAQ categories and questions from the server. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** The home screen a guest reaches from the splash (skip login). */
    static Activity openHomeAsGuest() {
        Activity splash = AppTestSupport.launch().get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        splash.findViewById(R.id.tv_skip_login).performClick();
        AppTestSupport.waitUntil("the home screen", 20000, splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppTestSupport.idle();
        return home;
    }

    @Test
    public void contactInTheSideMenuShowsTheFaqFromTheServer() {
        Activity home = openHomeAsGuest();
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        home.findViewById(R.id.tv_contact).performClick();
        View root = home.getWindow().getDecorView();
        AppTestSupport.waitUntil("the FAQ questions", 20000,
                () -> AppTestSupport.findViewWithText(root, "How do I track my order?") != null);
        assertNotNull(AppTestSupport.findViewWithText(root, "Payments"));
        View question = AppTestSupport.findViewWithText(root, "How do I track my order?");
        question.performClick();
        AppTestSupport.idle();
        View answer = AppTestSupport.findViewWithText(root, "Open the order from your order history.");
        assertNotNull(answer);
        assertEquals(View.VISIBLE, answer.getVisibility());
    }
}
