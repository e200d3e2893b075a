package com.sydevan.me.ui.home;

import static com.sydevan.me.AppTestSupport.findViewWithText;
import static com.sydevan.me.AppTestSupport.waitUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.sydevan.me.ui.video.VideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs: the home's other entries and pages. The terms from the splash; on the home, a banner's
 * action, the video banner played full screen, the contactless page, and the care chat from the
 * side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void theSplashShowsTheTermsFromTheServer() {
        FragmentActivity splash = (FragmentActivity) AppTestSupport.launch().get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        splash.findViewById(R.id.tv_tandc).performClick();
        waitUntil("the terms page", 20000, () -> shown(splash, R.id.fl_container) instanceof StaticPageFragment);
        View page = shown(splash, R.id.fl_container).getView();
        assertNotNull(findViewWithText(page, "Terms and conditions"));
    }

    @Test
    public void theHomesBannersContactlessPageAndCareChatOpen() {
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        RecyclerView widgets = home.findViewById(R.id.rv_home);

        // The first banner's action: the meal it shows, in the menu.
        waitUntil("the first banner", 20000, () -> slide(widgets.getChildAt(0)) != null);
        tap(slide(widgets.getChildAt(0)));
        waitUntil("the banner's product", 20000, () -> shown(home, R.id.fl_full_menu_container) instanceof MenuScreenFragment
                && findViewWithText(home.findViewById(R.id.fl_full_menu_container), "Burger Meal") != null);
        home.onBackPressed();
        AppTestSupport.idle();

        // The video banner plays in the full-screen player.
        widgets.scrollToPosition(widgets.getAdapter().getItemCount() - 1);
        waitUntil("the video banner", 20000, () -> widgetTitled(widgets, "Our story") != null);
        tap(slide(widgetTitled(widgets, "Our story")));
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("video_url"), video.getStringExtra("video_url").endsWith("assets/videos/story.mp4"));
        Activity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        assertFalse(player.isFinishing());

        // The contactless widget's page.
        waitUntil("the contactless widget", 20000, () -> findViewWithText(widgets, "How contactless delivery works") != null);
        tap(findViewWithText(widgets, "How contactless delivery works"));
        waitUntil("the contactless page", 20000, () -> shown(home, R.id.fl_full_menu_container) instanceof StaticPageFragment);
        assertNotNull(findViewWithText(shown(home, R.id.fl_full_menu_container).getView(), "Contactless delivery"));
        home.onBackPressed();
        AppTestSupport.idle();

        // The care icon of the side menu: the care chat page the server links to.
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        home.findViewById(R.id.iv_kfc_cr).performClick();
        waitUntil("the care chat", 20000, () -> shown(home, R.id.fl_full_menu_container) instanceof ContactLessWebFrament);
        String link = shown(home, R.id.fl_full_menu_container).requireArguments().getString("web_link");
        assertTrue(link, link.startsWith(AppTestSupport.startServer().baseUrl() + "care/chat"));
    }

    private static Fragment shown(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** The home widget whose title is this text. */
    private static View widgetTitled(RecyclerView widgets, String title) {
        for (int i = 0; i < widgets.getChildCount(); i++) {
            if (findViewWithText(widgets.getChildAt(i), title) != null) {
                return widgets.getChildAt(i);
            }
        }
        return null;
    }

    /** The first slide of a banner widget. */
    private static View slide(View widget) {
        RecyclerView slides = widget == null ? null : widget.findViewById(R.id.rv);
        return slides == null ? null : slides.getChildAt(0);
    }

    /** A tap on the view, taken by the nearest view that listens for taps. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.idle();
    }
}
