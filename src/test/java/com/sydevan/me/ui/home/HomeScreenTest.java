package com.sydevan.me.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.sydevan.me.ui.onboarding.splash.GuestLoginCallback;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;
import com.sydevan.me.ui.onboarding.splash.SplashRepository;
import com.torlevex.api.model.base.Result;

import lib.common.shared.support.core.internal.ConfigSyncManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job: the home screen. After a guest session it lists the server's home widgets; the menu's tiles open its categories. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @BeforeClass
    public static void startServer() {
        // Retrofit answers on the main thread, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        AppTestSupport.startServer();
    }

    /**
     * A guest session as the splash opens it (the server's guest login through the splash's
     * repository), then the home screen with the intent the splash starts.
     */
    static Activity openHomeAsGuest() {
        SplashActivity splash = (SplashActivity) AppTestSupport.launch().get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        SplashRepository repository = new SplashRepository(ConfigSyncManager.getInstance());
        MutableLiveData<Object> answer = new MutableLiveData<>();
        repository.getUserService().guestLogin(new GuestLoginCallback(repository, answer));
        AppTestSupport.waitUntil("the guest session", 20000, () -> answer.getValue() != null);
        assertTrue(((Result<?>) answer.getValue()).isSuccessful());
        splash.onSplashContinue();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    @Test
    public void theGuestSeesTheServersHomeWidgets() {
        Activity home = openHomeAsGuest();
        RecyclerView rvHome = home.findViewById(R.id.rv_home);
        AppTestSupport.waitUntil("the home widgets", 30000,
                () -> rvHome.getAdapter() != null && rvHome.getAdapter().getItemCount() > 0);
        AppTestSupport.waitUntil("the widget titles", 10000,
                () -> AppTestSupport.findViewWithText(rvHome, "Today's offers") != null);
        // The offers widget ends with its slides, no blank strip under them.
        View offers = (View) AppTestSupport.findViewWithText(rvHome, "Today's offers").getParent();
        assertEquals("no strip under the slides", offers.findViewById(R.id.rv).getBottom(), offers.getHeight());
        // The order-mode tabs show their images from the config's image host.
        View pickupTab = (View) AppTestSupport.findViewWithText(home.findViewById(R.id.tb_delivery_type), "Pickup").getParent();
        AppTestSupport.waitUntil("the Pickup tab's image", 20000,
                () -> ((ImageView) pickupTab.findViewById(R.id.iv_tab_image)).getDrawable() != null);
        // No address or store chosen: the header asks for one.
        assertEquals("Select location", ((TextView) home.findViewById(R.id.tv_deliver_to)).getText().toString());
        // "What's new": each tile's name in view with its image.
        rvHome.scrollToPosition(3);
        AppTestSupport.waitUntil("a named tile", 10000, () -> {
            View name = AppTestSupport.findViewWithText(rvHome, "Double Burger");
            return name != null && name.getGlobalVisibleRect(new Rect()) && ((View) name.getParent()).findViewById(R.id.iv_image).getGlobalVisibleRect(new Rect());
        });
        // A guest's rewards widget shows the server's image (fitted to it), not the smaller placeholder.
        rvHome.scrollToPosition(4);
        AppTestSupport.waitUntil("the rewards widget's image", 20000, () -> {
            ImageView reward = rvHome.findViewById(R.id.iv_image_bg);
            return reward != null && reward.getGlobalVisibleRect(new Rect()) && reward.getDrawable() instanceof BitmapDrawable
                    && reward.getDrawable().getIntrinsicWidth() == reward.getWidth();
        });
        assertNotNull("Rewards", AppTestSupport.findViewWithWord(rvHome, "Rewards")); // the rewards widget had no word
        // The next widget comes into view when the list is scrolled.
        rvHome.scrollToPosition(1);
        AppTestSupport.waitUntil("the menu widget", 10000,
                () -> AppTestSupport.findViewWithText(rvHome, "Explore the menu") != null);

        // Its tiles are the menu's categories; a tile opens the menu on its category's tab.
        AppTestSupport.online(); // the menu checks it before loading
        AppTestSupport.waitUntil("the menu's tiles", 10000, () -> AppTestSupport.findViewWithText(rvHome, "Sides") != null
                && AppTestSupport.findViewWithText(rvHome, "Burgers") != null && AppTestSupport.findViewWithText(rvHome, "Drinks") != null);
        View tile = (View) AppTestSupport.findViewWithText(rvHome, "Sides").getParent();
        assertTrue("the tile shown", tile.isShown());
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its zoom, then its action
        TabLayout tabs = home.findViewById(R.id.fl_full_menu_container).findViewById(R.id.tb);
        AppTestSupport.waitUntil("the menu on its tab", 20000, () -> tabs != null && tabs.isShown() && tabs.getSelectedTabPosition() >= 0
                && "Sides".contentEquals(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
        AppTestSupport.waitUntil("the tab's products", 20000, () -> AppTestSupport.findViewWithText(home.findViewById(R.id.fl_full_menu_container), "Fries") != null);
    }

    @Test
    public void aMemberWithoutAnOrderSeesNoBlankBoxBeforeWhatsNew() throws Exception {
        // A member with no order: the "Your orders" widget, between Best sellers and What's new, has nothing to show.
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550852");
        RecyclerView rvHome = home.findViewById(R.id.rv_home);
        AppTestSupport.waitUntil("the home widgets", 30000,
                () -> rvHome.getAdapter() != null && rvHome.getAdapter().getItemCount() > 0);
        // Scrolled down as a user swipes until What's new comes into view: Best sellers ends right above it
        // (no more than its own margin away), not a blank box's height away.
        AppTestSupport.waitUntil("What's new in view", 20000, () -> {
            View title = AppTestSupport.findViewWithText(rvHome, "What's new");
            if (title != null && title.getGlobalVisibleRect(new Rect())) return true;
            rvHome.scrollBy(0, 20);
            return false;
        });
        View bestSellers = AppTestSupport.findViewWithText(rvHome, "Best sellers");
        assertNotNull("Best sellers in view with What's new", bestSellers);
        View row = (View) bestSellers.getParent();
        View whatsNew = (View) AppTestSupport.findViewWithText(rvHome, "What's new").getParent();
        assertTrue("Best sellers right above What's new",
                whatsNew.getTop() - row.getBottom() <= ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).bottomMargin);
    }
}
