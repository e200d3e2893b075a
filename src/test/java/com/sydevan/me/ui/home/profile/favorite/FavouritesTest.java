/*
 * Logs in, opens the menu and marks the Chicken Burger's heart. It then goes back and opens the
 * profile's favourites list, where the same product must show its price. Its heart there must have
 * a fill colour different from the unmarked one recorded before the click. fill reads that colour
 * from the heart's drawable. favourites returns the list's view only once its fragment is resumed.
 */
package com.sydevan.me.ui.home.profile.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.ProfileTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: favourites. A signed-in user marks a product on the menu and finds it, priced, in the profile's favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void aMarkedProductIsListedWithItsPrice() throws Exception {
        AppTestSupport.online();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550034");
        View menu = BrowseMenuTest.openMenu(home);
        AppTestSupport.waitUntil("the burger", 20000, () -> AddToCartTest.menuRow(menu, "Chicken Burger") != null);
        // the heart says Favorite, and marked it looks otherwise than before (it was the same empty square)
        CompoundButton heart = (CompoundButton) AppTestSupport.findViewWithText(AddToCartTest.menuRow(menu, "Chicken Burger"), "Favorite");
        // Recorded before the click, as the baseline the favourites row's heart must differ from.
        int unmarked = fill(heart);
        heart.performClick();
        AppTestSupport.idle();
        // Back closes the menu before the profile is opened through the side menu.
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        ProfileTest.openProfile(home).getView().findViewById(R.id.tv_fav).performClick();
        AppTestSupport.waitUntil("the favourite", 20000, () -> favourites(home) != null
                && AppTestSupport.findViewWithText(favourites(home), "Chicken Burger") != null);
        View row = AddToCartTest.menuRow(favourites(home), "Chicken Burger");
        assertEquals("19.80 QAR", ((TextView) row.findViewById(R.id.tv_latest_price)).getText().toString());
        assertNotEquals("the marked heart", unmarked, fill((CompoundButton) AppTestSupport.findViewWithText(row, "Favorite")));
    }

    /** The colour the heart's box is filled with now. */
    static int fill(CompoundButton heart) {
        // getCurrent gives the drawable the heart's current state shows; the cast holds only while
        // that drawable is a GradientDrawable, otherwise a ClassCastException fails the test.
        return ((GradientDrawable) heart.getButtonDrawable().getCurrent()).getColor().getDefaultColor();
    }

    static View favourites(HomeActivity home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag("MyFavoriteProductFragment");
        // Null both when the fragment is absent and when it is not yet resumed, so the waitUntil
        // above keeps polling instead of reading a half-built view.
        return shown == null || !shown.isResumed() ? null : shown.getView();
    }
}
