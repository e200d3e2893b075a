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
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.video.VideoActivity;

import com.google.android.exoplayer2.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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
        FragmentActivity splash = (FragmentActivity) openTerms().get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        View page = shown(splash, R.id.fl_container).getView();
        assertNotNull(findViewWithText(page, "Terms and conditions"));

        // The login screen's terms line, from the config: its privacy link opens the privacy page.
        splash.onBackPressed();
        AppTestSupport.tapWhenShown(splash, R.id.tv_login);
        FragmentActivity login = Robolectric.buildActivity(OnBoardingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        TextView termsLine = login.findViewById(R.id.tv_checkbox_tmc);
        Spanned line = (Spanned) termsLine.getText();
        for (ClickableSpan link : line.getSpans(0, line.length(), ClickableSpan.class)) {
            if (line.subSequence(line.getSpanStart(link), line.length()).toString().startsWith("Privacy")) {
                link.onClick(termsLine);
            }
        }
        waitUntil("the privacy page", 20000, () -> shown(login, R.id.fl_container) instanceof StaticPageFragment);
        assertNotNull(findViewWithText(shown(login, R.id.fl_container).getView(), "Privacy policy"));
    }

    @Test
    public void theTermsPageStaysOnePageWhenTheScreenTurns() {
        ActivityController<? extends Activity> launched = openTerms();

        // The screen turns: the splash is made again with the page it showed, which holds one web page.
        FragmentActivity turned = (FragmentActivity) launched.recreate().get();
        waitUntil("the terms page again", 20000, () -> shown(turned, R.id.fl_container) instanceof StaticPageFragment
                && shown(turned, R.id.fl_container).getView() != null);
        View page = shown(turned, R.id.fl_container).getView();
        assertNotNull(findViewWithText(page, "Terms and conditions"));
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.webviewContainer)).getChildCount());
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

        // The best sellers' buttons say what they do (the widget's button title); the widget hands
        // its products over 500 ms after it is bound, which may be after an answer still to come: the
        // device's clock moves on while the test waits.
        widgets.scrollToPosition(2);
        waitUntil("the best sellers' button", 20000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return findViewWithText(widgets, "Order now") != null;
        });

        // The video banner plays in the full-screen player.
        widgets.scrollToPosition(widgets.getAdapter().getItemCount() - 1);
        waitUntil("the video banner", 20000, () -> widgetTitled(widgets, "Our story") != null);
        tap(slide(widgetTitled(widgets, "Our story")));
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("video_url"), video.getStringExtra("video_url").endsWith("assets/videos/story.mp4"));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        assertFalse(player.isFinishing());
        // The server answers the video, which the player loads.
        waitUntil("the video loaded", 20000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return player.player.getPlayerError() == null && player.player.getPlaybackState() >= Player.STATE_READY;
        });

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
        // Its title: the app's name.
        assertEquals(home.getString(R.string.app_name), shown(home, R.id.fl_full_menu_container).requireArguments().getString("title"));
    }

    /** Online, the splash from the launcher once the server's config is in, then its terms link: the terms page. */
    private static ActivityController<? extends Activity> openTerms() {
        AppTestSupport.online();
        ActivityController<? extends Activity> launched = AppTestSupport.launch();
        FragmentActivity splash = (FragmentActivity) launched.get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        splash.findViewById(R.id.tv_tandc).performClick();
        waitUntil("the terms page", 20000, () -> shown(splash, R.id.fl_container) instanceof StaticPageFragment);
        return launched;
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
