package com.pelrolia.sdk.presentation.pelrolia_home.ui;

import static com.sydevan.me.AppTestSupport.call;
import static com.sydevan.me.AppTestSupport.findViewWithText;
import static com.sydevan.me.AppTestSupport.waitUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.custonviews.WordImageView;
import com.sydevan.me.ui.feedback.RateOrderTest;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.location.addlocation.PickupMenuChangeTest;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.checkout.PlaceOrderTest;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndCouponsTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.ProfileTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.sydevan.me.ui.onboarding.splash.ChooseCountryAndLanguageTest;
import com.torlevex.preference.CountryPrefManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * Job: loyalty rewards. A member whose pickup order was collected opens the rewards from the side
 * menu: the server's points and rewards; a reward that costs more than the balance is refused, one
 * within it is redeemed for a voucher that goes into the cart, where its free item is offered and
 * added free; the history lists the movements and opens the voucher. At the checkout, the points the order earns
 * and their info. In Arabic, the balance's digits read in the number's order, on home's widget on its title's side.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyRewardsTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3200,51.5200"); // the device stands in West Bay, Doha
        AppTestSupport.startServer();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rewards band drawn
    public void aMemberRedeemsARewardIntoTheCartAndTooFewPointsAreRefused() throws Exception {
        // Before the sign-in: the 18.00 burger is collected (180 points).
        AppTestSupport.online();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551177", token -> call("POST", "__test/clock?advance=900", null, null));
        // Not a member yet: the home's loyalty pop-up invites the user, who joins (50 welcome
        // points) and is welcomed.
        waitUntil("the invitation to join", 20000, () -> joinButton() != null);
        assertTrue("Join now on its card", AppTestSupport.backingContrast((TextView) joinButton()) >= 4.5);
        joinButton().performClick();
        // The pop-up shows its picture across it, above the points.
        View welcome = welcomePopUp(home);
        ImageView picture = welcome.findViewById(R.id.iv_banner);
        waitUntil("the welcome picture", 20000, () -> picture.isShown() && picture.getDrawable() instanceof BitmapDrawable);
        View points = welcome.findViewById(R.id.ll_rewards_points);
        assertTrue("picture across the pop-up", picture.getHeight() > 0 && picture.getWidth() == points.getWidth());
        assertTrue("picture above the points", picture.getBottom() <= points.getTop());
        // The collected burger, not rated: home's rating prompt opens over home too; its back arrow closes it.
        RateOrderTest.closeRatingPrompt(home);
        // The member picks up at West Bay, the store nearest to the device.
        DeliveryLocationTest.onLineWithLocation();
        PlaceOrderTest.pickUpNearby(home, "West Bay");
        // Home's rewards band, swiped to: its white word reads on the member's placeholder, shown until its
        // picture comes, and on the picture (2.03:1 and 2.04:1 on the orange ones).
        RecyclerView rvHome = home.findViewById(R.id.rv_home);
        waitUntil("the rewards band", 20000, () -> {
            rvHome.scrollBy(0, 20);
            return AppTestSupport.findViewWithWord(rvHome, "Rewards") != null;
        });
        WordImageView band = (WordImageView) AppTestSupport.findViewWithWord(rvHome, "Rewards");
        int placeholder = BitmapFactory.decodeResource(band.getResources(), R.drawable.ic_pelrolia_home_widget_bg).getPixel(0, 0);
        double bandContrast = ColorUtils.calculateContrast(band.wordPaint.getColor(), AppTestSupport.drawn(band).getPixel(1, 1));
        assertTrue("the band's word readable: " + bandContrast, bandContrast >= 4.5);
        waitUntil("the band's picture", 20000, () -> AppTestSupport.drawn(band).getPixel(1, 1) != placeholder);
        bandContrast = ColorUtils.calculateContrast(band.wordPaint.getColor(), AppTestSupport.drawn(band).getPixel(1, 1));
        assertTrue("the band's word readable on its picture: " + bandContrast, bandContrast >= 4.5);
        home.findViewById(R.id.iv_menu).performClick();
        View rewardsEntry = home.findViewById(R.id.ll_rewards);
        waitUntil("the rewards entry of a member", 20000, () -> rewardsEntry.getVisibility() == View.VISIBLE);
        rewardsEntry.performClick();
        waitUntil("the rewards home", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof HomeLoyaltyFragment);
        View rewards = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).getView();
        waitUntil("the balance", 20000, () -> findViewWithText(rewards, "230 points") != null);
        // The member card shows the club's logo while the app bar is not collapsed.
        assertTrue("the club logo on the member card", rewards.findViewById(R.id.iv_kfc_club_logo).isShown());
        assertNotNull(findViewWithText(rewards, "Rewards"));
        waitUntil("the rewards on offer", 20000, () -> rewards.findViewById(R.id.rv_offers) != null
                && ((RecyclerView) rewards.findViewById(R.id.rv_offers)).getAdapter().getItemCount() == 3);

        // 400 points against 230: the dialog says so and its button redeems nothing.
        tapOffer(rewards, "10 off");
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_error_desc).getVisibility());
        assertTrue("the reward on its card", AppTestSupport.backingContrast(refused.findViewById(R.id.tv_product_name)) >= 4.5);
        refused.findViewById(R.id.cl_redeem_offer).performClick();
        AppTestSupport.idle();
        assertFalse(refused.isShowing());
        assertEquals(refused, ShadowDialog.getLatestDialog());

        // 100 points: a voucher code, and the balance drops.
        tapOffer(rewards, "Free drink");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, offer.findViewById(R.id.tv_error_desc).getVisibility());
        TextView redeem = (TextView) findViewWithText(offer.getWindow().getDecorView(), "Redeem now");
        assertTrue("Redeem now readable", AppTestSupport.contrast(redeem, offer.findViewById(R.id.cl_redeem_offer)) >= 4.5);
        offer.findViewById(R.id.cl_redeem_offer).performClick();
        waitUntil("the voucher", 20000, () -> ShadowDialog.getLatestDialog() != offer
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_code) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        String code = ((TextView) success.findViewById(R.id.tv_coupon_code)).getText().toString();
        assertTrue(code, code.startsWith("RW"));
        assertTrue("the code on its card", AppTestSupport.backingContrast(success.findViewById(R.id.tv_coupon_code)) >= 4.5);
        assertTrue("Copy", AppTestSupport.findViewWithWord(success.getWindow().getDecorView(), "Copy") != null); // it had no word
        waitUntil("the new balance", 20000, () -> findViewWithText(rewards, "130 points") != null);

        // The programme's terms.
        rewards.findViewById(R.id.tv_loyalty_terms).performClick();
        waitUntil("the terms", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof com.sydevan.me.ui.home.StaticPageFragment);
        home.onBackPressed();
        AppTestSupport.idle();

        // The history: the redemption and the order's points.
        rewards.findViewById(R.id.tv_tb_points).performClick();
        waitUntil("the rewards history", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof
                com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment);
        View history = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).getView();
        waitUntil("the movements", 20000, () -> findViewWithText(history, "Redeemed Free drink") != null);
        assertTrue("the club logo on the history's member card", history.findViewById(R.id.iv_kfc_club_logo).isShown());
        // Its expiry line: the loyalty config's text, shown.
        TextView expiry = history.findViewById(R.id.tv_expiry_msg);
        assertEquals("Points expire one year after you earn them.", expiry.getText().toString());
        assertTrue("the expiry line shown", expiry.isShown() && expiry.getWidth() > 0);
        // The redemption's entry opens its voucher.
        View entry = findViewWithText(history, "Redeemed Free drink");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        waitUntil("the voucher's details", 20000, () -> {
            View shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_code);
            return ShadowDialog.getLatestDialog() != success && shown instanceof TextView
                    && code.contentEquals(((TextView) shown).getText());
        });
        assertTrue("the voucher on its card", AppTestSupport.backingContrast(
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_product_name)) >= 4.5);
        // Applied from there with an empty cart: the sheet's link reads once and opens the rewards questions.
        tap(ShadowDialog.getLatestDialog(), "Apply to cart");
        TextView faq = ShadowDialog.getLatestDialog().findViewById(R.id.tv_faq);
        assertEquals("Refer to the Rewards Program FAQs", faq.getText().toString());
        Spanned link = (Spanned) faq.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(faq);
        waitUntil("the rewards questions", 20000, () -> ShadowDialog.getLatestDialog().isShowing() && findViewWithText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "How do I earn points?") != null);
        ShadowDialog.getLatestDialog().dismiss();
        home.onBackPressed();
        AppTestSupport.idle();

        // Applied with an empty cart: the voucher is kept for the next cart and the menu is offered.
        tap(success, "Apply to cart");
        assertEquals(code, home.pendingLoyaltyCoupon);
        Dialog emptyCart = ShadowDialog.getLatestDialog();
        assertNotNull(emptyCart.findViewById(R.id.btn_explore_menu));
        emptyCart.findViewById(R.id.btn_explore_menu).performClick();
        waitUntil("the menu", 20000, () -> home.getSupportFragmentManager()
                .findFragmentByTag("MenuScreenFragment") != null);
        // A Chicken Burger from the menu, then the cart: the voucher (a free drink) offers the drinks of its free category;
        // the second, Orange Juice, picked, is the cart's free line, and the total stays what it was.
        View menu = BrowseMenuTest.openMenu(home);
        AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        waitUntil("one item in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(home)));
        home.openCart();
        waitUntil("the cart with the voucher", 20000, () -> home.getSupportFragmentManager()
                .findFragmentByTag("CartFragment") instanceof CartFragment);
        assertEquals(code, ((CartFragment) home.getSupportFragmentManager().findFragmentByTag("CartFragment")).loyaltyCouponCode);
        waitUntil("the free-item sheet", 20000, () -> DealsAndCouponsTest.freeItemSheet() != null);
        Dialog freeItem = DealsAndCouponsTest.freeItemSheet();
        assertNotNull("the drink offered", findViewWithText(freeItem.getWindow().getDecorView(), "Cola"));
        assertNotNull("at no cost", findViewWithText(freeItem.getWindow().getDecorView(), "Free"));
        View cart = home.getSupportFragmentManager().findFragmentByTag("CartFragment").requireView();
        String total = ((TextView) cart.findViewById(R.id.tv_price)).getText().toString();
        waitUntil("the second drink offered", 20000, () -> findViewWithText(freeItem.getWindow().getDecorView(), "Orange Juice") != null);
        tap(freeItem, "Orange Juice");
        freeItem.findViewById(R.id.btn_confirm).performClick();
        waitUntil("the free drink in the cart", 20000, () -> CartTest.showing(cart, "Orange Juice") != null);
        assertNotNull("its line reads Free", findViewWithText(AddToCartTest.menuRow(cart, "Orange Juice"), "Free"));
        waitUntil("the total as it was", 20000, () -> total.contentEquals(((TextView) cart.findViewById(R.id.tv_price)).getText()));
        assertTrue(total, total.endsWith("QAR"));
        // The cart the server prices holds the drink picked, at 0.
        waitUntil("the free Orange Juice in the server's cart", 20000, () -> {
            JsonObject juiceLine = PlaceOrderTest.line(PlaceOrderTest.serverCart().getAsJsonArray("items"), "Orange Juice");
            return juiceLine != null && juiceLine.get("sellingPrice").getAsDouble() == 0;
        });
        // At the checkout, the member's earning line wraps beside its info icon, which stays within the screen's
        // width; its tap opens the rewards info.
        View checkout = PlaceOrderTest.checkOutCart(home, cart).requireView();
        waitUntil("the earning line", 20000, () -> checkout.findViewById(R.id.tv_potential_earning).isShown());
        View info = checkout.findViewById(R.id.iv_earning_info);
        int[] at = new int[2];
        info.getLocationOnScreen(at);
        assertTrue("the info icon on the screen", info.isShown() && info.getWidth() > 0
                && at[0] + info.getWidth() <= info.getResources().getDisplayMetrics().widthPixels);
        info.performClick();
        AppTestSupport.idle();
        View popup = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue("the rewards info", popup.isShown() && findViewWithText(popup, "Terms apply") != null);
        assertNotNull("the loyalty config's text", findViewWithText(popup, "Earn 10 points for every 1 QAR you spend on orders of 10 QAR or more,"
                + " after discounts. Points are added once your order is delivered or collected."));

        // In Arabic, home's rewards widget, the rewards page's balance and its history's read 130 from left to right, as in English.
        HomeActivity arabic = ChooseCountryAndLanguageTest.switchLanguage(home);
        // The widget's balance stands on the right, the side of its title.
        RecyclerView arabicHome = arabic.findViewById(R.id.rv_home);
        waitUntil("the Arabic widget's balance", 20000, () -> {
            arabicHome.scrollBy(0, 20);
            return arabicHome.findViewById(R.id.ll_rewards_points) != null && "130".equals(digits(arabicHome));
        });
        View widgetRow = arabicHome.findViewById(R.id.ll_rewards_points);
        assertTrue("the widget's balance on its title's side", widgetRow.getRight() > ((View) widgetRow.getParent()).getWidth() * 3 / 4);
        arabic.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        PickupMenuChangeTest.tap(arabic.findViewById(R.id.ll_rewards));
        waitUntil("the Arabic rewards home", 20000, () -> arabic.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof HomeLoyaltyFragment);
        View arabicRewards = arabic.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).getView();
        waitUntil("the Arabic balance", 20000, () -> "130".equals(digits(arabicRewards)));
        android.view.ViewGroup arabicRow = arabicRewards.findViewById(R.id.ll_rewards_points);
        assertTrue("the Arabic balance on the right, as the page's words", arabicRow.getChildAt(2).getRight() > arabicRow.getWidth() * 3 / 4);
        PickupMenuChangeTest.tap(arabicRewards.findViewById(R.id.ll_rewards_points));
        waitUntil("the Arabic history", 20000, () -> arabic.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container)
                instanceof com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment);
        View arabicHistory = arabic.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).getView();
        waitUntil("the Arabic history's balance", 20000, () -> "130".equals(digits(arabicHistory)));
    }

    /** The page's balance digits as they stand on the screen, from left to right. */
    private static String digits(View page) {
        android.view.ViewGroup row = page.findViewById(R.id.ll_rewards_points);
        java.util.TreeMap<Integer, CharSequence> byX = new java.util.TreeMap<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View cell = row.getChildAt(i);
            int[] at = new int[2];
            cell.getLocationOnScreen(at);
            byX.put(at[0], ((TextView) cell.findViewById(R.id.tv_point)).getText());
        }
        return row.isShown() ? String.join("", byX.values()) : null;
    }

    /** The button of the shown invitation to join the rewards. */
    private static View joinButton() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View button = dialog.isShowing() ? findViewWithText(dialog.getWindow().getDecorView(), "Join now") : null;
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /** The welcome pop-up's view, once home shows it. */
    private static View welcomePopUp(HomeActivity home) {
        Fragment[] welcome = new Fragment[1];
        waitUntil("the welcome pop-up", 20000, () -> (welcome[0] = home.getSupportFragmentManager().getFragments().stream()
                .map(f -> f.getChildFragmentManager().findFragmentByTag("WelcomePopupDialogFragment"))
                .filter(java.util.Objects::nonNull).findFirst().orElse(null)) != null);
        return welcome[0].requireView();
    }

    /** Taps the dialog's control that shows this word, as a user would: shown, and with a width. */
    public static void tap(Dialog dialog, String word) {
        View control = findViewWithText(dialog.getWindow().getDecorView(), word);
        assertTrue(word + " shown", control != null && control.isShown() && control.getWidth() > 0);
        while (!control.hasOnClickListeners()) {
            control = (View) control.getParent();
        }
        control.performClick();
        AppTestSupport.idle();
    }

    /** Swipes the rewards on offer to the one with this name and taps it. */
    private static void tapOffer(View rewards, String name) {
        RecyclerView offers = rewards.findViewById(R.id.rv_offers);
        for (int i = 0; findViewWithText(offers, name) == null && i < offers.getAdapter().getItemCount(); i++) {
            offers.scrollToPosition(i);
            AppTestSupport.idle();
        }
        View item = findViewWithText(offers, name);
        while (item.getId() != R.id.ll_offer) {
            item = (View) item.getParent();
        }
        item.performClick();
        AppTestSupport.idle();
    }

    @Test
    public void aMembersNewNameReachesTheRewards() throws Exception {
        // A member, joined from home's invitation, renames in the profile: the loyalty profile takes the whole new name.
        AppTestSupport.online();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551179");
        String token = CountryPrefManager.getInstance().getPreferences().getString("access_token", "");
        waitUntil("the invitation to join", 20000, () -> joinButton() != null);
        joinButton().performClick();
        welcomePopUp(home).performClick();
        AppTestSupport.idle();
        View profile = ProfileTest.openProfile(home).requireView();
        profile.findViewById(R.id.tv_edit_profile).performClick();
        AppTestSupport.idle();
        ((TextView) profile.findViewById(R.id.et_name)).setText("Renamed Member");
        AppTestSupport.idle();
        profile.findViewById(R.id.bt_save).performClick();
        waitUntil("the new name", 20000, () -> "Renamed Member".contentEquals(((TextView) profile.findViewById(R.id.tv_name)).getText()));
        waitUntil("the new name at the loyalty server", 20000, () -> {
            try {
                return "Renamed Member".equals(call("GET", "member-service/v1/member", null, token).get("firstName").getAsString());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // The rewards' member card shows it.
        profile.findViewById(R.id.iv_back).performClick();
        AppTestSupport.idle();
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        home.findViewById(R.id.ll_rewards).performClick();
        waitUntil("the rewards home", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof HomeLoyaltyFragment);
        View rewards = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).requireView();
        waitUntil("the member card's name", 20000, () -> findViewWithText(rewards, "Renamed Member") != null);
    }
}
