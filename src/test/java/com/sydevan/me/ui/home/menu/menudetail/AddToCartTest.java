package com.sydevan.me.ui.home.menu.menudetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.checkout.PlaceOrderTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job: put products in the cart from the menu: a drink-style product at once from its row (quick
 * add), a meal through its customization (its steps chosen, the price shown, then added); a product
 * on offer shows what it saves; a product's option chips pick its variant.
 */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.2860,51.5010"); // the device stands by Al Sadd, Doha
        AppTestSupport.startServer();
    }

    /** The menu row (the list's child) that shows this product's title, the list scrolled to it; or null (also a customization's step). */
    public static View menuRow(View menu, String title) {
        View view = AppTestSupport.findViewWithText(menu, title);
        RecyclerView list = view == null ? visibleList(menu) : null;
        for (int i = 0; list != null && view == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTestSupport.idle();
            view = AppTestSupport.findViewWithText(list, title);
        }
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return view;
    }

    private static RecyclerView visibleList(View root) {
        if (root instanceof RecyclerView && (root.getId() == R.id.rv_items || root.getId() == R.id.rv_menu_detail) && root.getGlobalVisibleRect(new android.graphics.Rect())
                && ((RecyclerView) root).getAdapter() != null) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = visibleList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The menu's cart bar: how many items the cart holds, "" while none. */
    public static String cartCount(HomeActivity home) {
        View bar = home.findViewById(R.id.fl_full_menu_container).findViewById(R.id.cl_cart_view);
        return bar == null || bar.getVisibility() != View.VISIBLE ? ""
                : ((TextView) bar.findViewById(R.id.tv_items)).getText().toString();
    }

    /**
     * For the other jobs: a guest opens the menu from home and puts one Chicken Burger in the cart
     * with its row's "Add to cart"; returns the home with the menu shown.
     */
    public static HomeActivity putProductInCart() {
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        View menu = BrowseMenuTest.openMenu(home);
        quickAdd(home, menu, "Chicken Burger");
        AppTestSupport.waitUntil("one item in the cart", 20000, () -> "1".equals(cartCount(home)));
        return home;
    }

    public static void quickAdd(HomeActivity home, View menu, String product) {
        AppTestSupport.waitUntil(product, 20000, () -> menuRow(menu, product) != null);
        menuRow(menu, product).findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
    }

    /** From the menu: opens the product's customization with its row's "Add to cart"; returns its view. */
    static View customize(HomeActivity home, View menu, String product) {
        AppTestSupport.waitUntil(product, 20000, () -> menuRow(menu, product) != null);
        menuRow(menu, product).findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        AppTestSupport.waitUntil("the choices of " + product, 20000, () -> customization(home) != null
                && AppTestSupport.findViewWithText(customization(home), "Add-ons") != null);
        return customization(home);
    }

    static View customization(HomeActivity home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag("CustomizeItemsFragmentMenu");
        return shown == null || !shown.isResumed() ? null : shown.getView();
    }

    /** The row of a choice in the customization's steps, the steps scrolled to it. */
    public static View choiceRow(View customize, String choice) {
        return (View) AppTestSupport.findViewWithText(menuRow(customize, choice), choice).getParent();
    }

    /** Taps a choice: the row of a radio step, or the "+" of a stepper's row. */
    static void choose(View customize, String choice, boolean stepper) {
        View row = choiceRow(customize, choice);
        (stepper ? row.findViewById(R.id.iv_add_quantity) : row).performClick();
        AppTestSupport.idle();
    }

    /** Whether the customization's steps show this choice within the list's visible area. */
    static boolean inView(View customize, String choice) {
        View shown = AppTestSupport.findViewWithText(customize.findViewById(R.id.rv_menu_detail), choice);
        return shown != null && shown.getGlobalVisibleRect(new android.graphics.Rect());
    }

    static String price(View customize) {
        return ((TextView) customize.findViewById(R.id.tv_price)).getText().toString();
    }

    /** A chip of the burger's row (its option), as the row shows it. */
    public static View chip(View menu, String option) {
        View chip = AppTestSupport.findViewWithText(menuRow(menu, "Chicken Burger").findViewById(R.id.fl), option);
        assertTrue(option + " shown", chip != null && chip.isShown());
        return chip;
    }

    public static String rowPrice(View menu) {
        return ((TextView) menuRow(menu, "Chicken Burger").findViewById(R.id.tv_latest_price)).getText().toString();
    }

    /** The cart's line (the list's child) that shows this price, or null. */
    static View cartLine(View cart, String price) {
        View view = CartTest.showing(cart, price);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aProductIsAddedFromItsRowAndMealsThroughTheirChoices() {
        HomeActivity home = putProductInCart();
        View menu = home.findViewById(R.id.fl_full_menu_container);
        ((View) AppTestSupport.findViewWithText(menu.findViewById(R.id.tb), "Meals").getParent()).performClick();

        // A meal: one pick a step (its drink asked for until it is picked), an add-on that the price follows, then into the cart.
        View meal = customize(home, menu, "Burger Meal");
        assertEquals("31.90 QAR", price(meal));
        // its title reads on the red bar (it was dark red on red); a choice's minus at 0 shows its word (it had no image)
        View bar = meal.findViewById(R.id.app_bar);
        assertTrue("the title readable", ColorUtils.calculateContrast(((TextView) bar.findViewById(R.id.tv_title)).getCurrentTextColor(),
                ((MaterialShapeDrawable) bar.getBackground()).getFillColor().getDefaultColor()) >= 4.5);
        ImageView minus = (ImageView) AppTestSupport.findViewWithWord(choiceRow(meal, "Chicken Burger"), "Remove");
        assertTrue("Remove at 0", minus != null && minus.getDrawable() != null);
        // The drinks brought into view by their tab; the refused add brings back the burger step, the first left out.
        View drinkTab = (View) AppTestSupport.findViewWithText(meal, "Your drink").getParent();
        assertTrue("the drink tab", drinkTab.isShown());
        drinkTab.performClick();
        AppTestSupport.waitUntil("the drinks in view", 20000, () -> inView(meal, "Cola") && !inView(meal, "Chicken Burger"));
        meal.findViewById(R.id.tv_add_to_cart).performClick(); // nothing chosen yet: its choices asked for
        AppTestSupport.idle();
        AppTestSupport.idle();
        assertNotNull("the meal's choices asked for", customization(home));
        AppTestSupport.waitUntil("the burger step in view", 20000, () -> inView(meal, "Chicken Burger"));
        choose(meal, "Double Burger", true);
        choose(meal, "Coleslaw", true);
        choose(meal, "Extra cheese", true);
        assertEquals("34.10 QAR", price(meal));
        meal.findViewById(R.id.tv_add_to_cart).performClick();
        AppTestSupport.idle();
        AppTestSupport.idle();
        assertTrue("the drink asked for", customization(home) != null && "1".equals(cartCount(home)));
        choose(meal, "Orange Juice", true);
        meal.findViewById(R.id.tv_add_to_cart).performClick();
        AppTestSupport.waitUntil("two items in the cart", 20000, () -> "2".equals(cartCount(home)));

        // A bucket whose four drinks are not all chosen is refused until they are (its step warns).
        View bucket = customize(home, menu, "Family Bucket");
        choose(bucket, "Cola", true);
        bucket.findViewById(R.id.tv_add_to_cart).performClick();
        AppTestSupport.idle();
        AppTestSupport.idle();
        assertNotNull("still choosing", customization(home));
        assertEquals("2", cartCount(home));
        choose(bucket, "Cola", true);
        choose(bucket, "Orange Juice", true);
        choose(bucket, "Orange Juice", true);
        bucket.findViewById(R.id.tv_add_to_cart).performClick();
        // The bar's count and its total come from two streams (the cart's count and its total price): both are waited for.
        AppTestSupport.waitUntil("three items in the cart at 103.40 QAR", 20000, () -> "3".equals(cartCount(home))
                && "103.40 QAR".equals(((TextView) menu.findViewById(R.id.cl_cart_view).findViewById(R.id.tv_price)).getText().toString()));

        // A product on offer: its customization shows the offer's price and what it saves.
        ((View) AppTestSupport.findViewWithText(menu.findViewById(R.id.tb), "Burgers").getParent()).performClick();
        AppTestSupport.waitUntil("the burger counted on its row", 20000, () -> menuRow(menu, "Chicken Burger") != null
                && "1".contentEquals(((TextView) menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_quantity)).getText()));

        // A product's options, chips on its row: each picks its variant, its price on the row; the cart keeps a line of each.
        chip(menu, "Spicy").performClick();
        AppTestSupport.waitUntil("the spicy burger's price", 20000, () -> "20.90 QAR".equals(rowPrice(menu)));
        View plus = menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.iv_add_quantity);
        assertTrue("its row's +", plus.isShown());
        // The row's stepper takes the next tap a second after its last one (by the device's wall clock), as a user waits.
        AddToCartView stepper = (AddToCartView) menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart);
        AppTestSupport.waitUntil("a second after the row's last tap", 5000, () -> System.currentTimeMillis() - stepper.lastUpdateTime > 1100);
        plus.performClick();
        AppTestSupport.waitUntil("four items in the cart", 20000, () -> "4".equals(cartCount(home)));
        chip(menu, "Original").performClick();
        AppTestSupport.waitUntil("the original burger's price", 20000, () -> "19.80 QAR".equals(rowPrice(menu)));
        View offer = customize(home, menu, "Double Burger");
        assertEquals("22 QAR", price(offer));
        assertEquals("You saved 2.20 QAR", ((TextView) offer.findViewById(R.id.tv_saved)).getText().toString());

        // At a pickup store an add-on has the pickup price, on its choice and on the server's bill: Fries (8) with Garlic sauce (1).
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.waitUntil("the menu again", 20000, () -> customization(home) == null);
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        DeliveryLocationTest.onLineWithLocation();
        PlaceOrderTest.pickUpNearby(home, "Al Sadd");
        View pickupMenu = BrowseMenuTest.openMenu(home);
        ((View) AppTestSupport.findViewWithText(pickupMenu.findViewById(R.id.tb), "Sides").getParent()).performClick();
        View fries = customize(home, pickupMenu, "Fries");
        assertNotNull("Garlic sauce at 1 QAR", AppTestSupport.findViewWithText(choiceRow(fries, "Garlic sauce"), "1 QAR"));
        choose(fries, "Garlic sauce", true);
        fries.findViewById(R.id.tv_add_to_cart).performClick();
        AppTestSupport.waitUntil("five items in the cart", 20000, () -> "5".equals(cartCount(home)));
        View cart = CartTest.openCart(home);
        AppTestSupport.waitUntil("the bill of 18 + 19 + 31 + 45 + 9, the loader gone", 20000,
                () -> CartTest.showing(cart, "122 QAR") != null && CartTest.shownDialog(R.id.iv_loader) == null);
        // The priced cart read for a second: the list it was priced with is redrawn a second later (CartAdapter.applyCartUpdate),
        // and a line's details opened before that redraw close again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (String[] line : new String[][] {{"19 QAR", "Spicy"}, {"18 QAR", "Original"}}) {
            cartLine(cart, line[0]).findViewById(R.id.tv_details_label).performClick();
            AppTestSupport.waitUntil(line[1] + " at " + line[0], 20000, () -> {
                TextView variant = cartLine(cart, line[0]).findViewById(R.id.tv_selected_bev);
                return variant.isShown() && line[1].contentEquals(variant.getText());
            });
        }
        // The meal's line: its View details shows the items chosen (the server's line describes them).
        View details = AppTestSupport.findViewWithText(cartLine(cart, "31 QAR"), "View details");
        assertTrue("the meal's View details", details.isShown());
        details.performClick();
        AppTestSupport.waitUntil("the meal's drink", 20000, () -> {
            TextView chosen = cartLine(cart, "31 QAR").findViewById(R.id.tv_description);
            return chosen.isShown() && chosen.getText().toString().contains("Orange Juice");
        });
    }
}
