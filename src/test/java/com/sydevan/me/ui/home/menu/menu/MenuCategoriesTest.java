package com.sydevan.me.ui.home.menu.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: browse the menu by category, as a guest. A class of its own (a test process of its own): BrowseMenuTest's other
 * walk signs a member in, and the app's singletons would carry that member and its loader into this guest's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuCategoriesTest {

    @BeforeClass
    public static void startServer() {
        BrowseMenuTest.startServer();
    }

    @Test
    public void theMenuShowsTheCategoriesAndTheProductsOfTheChosenOne() {
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        View menu = BrowseMenuTest.openMenu(home);
        // A product with no offer: no discount badge, no offer timer; its add-to-cart control has its word and its minus image.
        View burger = AddToCartTest.menuRow(menu, "Chicken Burger"), control = burger.findViewById(R.id.tv_add_to_cart);
        assertTrue("the burger's row", !burger.findViewById(R.id.tv_discount).isShown() && !burger.findViewById(R.id.tv_timer).isShown()
                && "Add to cart".contentEquals(((TextView) control.findViewById(R.id.tv_title)).getText())
                && ((ImageView) control.findViewById(R.id.iv_remove_quantity)).getDrawable() != null);
        // A product on offer (22 QAR, was 24.20): its badge reads as a discount.
        assertEquals("the double's badge", "9% OFF", ((TextView) AddToCartTest.menuRow(menu, "Double Burger").findViewById(R.id.tv_discount)).getText().toString());
        assertNotNull("Search", AppTestSupport.findViewWithWord(menu, "Search")); // it had no word
        for (String category : new String[] {"Burgers", "Meals", "Sides", "Drinks"}) {
            assertNotNull("tab " + category, AppTestSupport.findViewWithText(menu.findViewById(R.id.tb), category));
        }
        ((View) AppTestSupport.findViewWithText(menu.findViewById(R.id.tb), "Meals").getParent()).performClick();
        AppTestSupport.waitUntil("the meals", 20000, () -> AppTestSupport.findViewWithText(menu, "Burger Meal") != null);

        // Arabic from the side menu: the menu shows the products in Arabic, not the English ones seen before.
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        AppTestSupport.findViewWithText(home.findViewById(R.id.side_menu_container), "العربية").performClick();
        AppTestSupport.idle();
        HomeActivity arabic = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        BrowseMenuTest.tapViewAll(arabic, "عرض الكل");
        View arabicMenu = arabic.findViewById(R.id.fl_full_menu_container);
        AppTestSupport.waitUntil("the products in Arabic", 20000, () -> AppTestSupport.findViewWithText(arabicMenu, "برغر دجاج") != null);
        assertEquals("the double's badge in Arabic", "خصم 9%", ((TextView) AddToCartTest.menuRow(arabicMenu, "برغر مزدوج").findViewById(R.id.tv_discount)).getText().toString());
    }
}
