package com.sydevan.me.ui.home.menu.deals_offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.LoyaltyRewardsTest;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.checkout.PlaceOrderTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Job: the deals and offers, from the cart's "Apply coupon" row: the server's coupons listed; one
 * picked becomes the cart's coupon, refused by the server below its minimum and applied above it;
 * one typed on the coupon page applies the same.
 */
@RunWith(RobolectricTestRunner.class)
public class DealsAndCouponsTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.2860,51.5010"); // the device stands by Al Sadd, Doha
        AppTestSupport.startServer();
    }

    static View shown(HomeActivity home, String tag) {
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag(tag);
        return shown == null || !shown.isResumed() ? null : shown.getView();
    }

    /** Scrolls the list to its third row; whether it now shows the text. */
    static boolean scrolledTo(RecyclerView list, String text) {
        list.scrollToPosition(2);
        AppTestSupport.idle();
        return AppTestSupport.findViewWithText(list, text) != null;
    }

    /** The free-item sheet on screen, or null (a loader shown after it may be the latest dialog). */
    public static Dialog freeItemSheet() {
        return CartTest.shownDialog(R.id.ll_free_item);
    }

    /** Whether the radio of the free-item sheet's row with this item is checked. */
    static boolean freeItemChecked(String item) {
        View name = AppTestSupport.findViewWithText(freeItemSheet().findViewById(R.id.ll_free_item), item);
        return ((CompoundButton) ((View) name.getParent()).findViewById(R.id.rb_free_item)).isChecked();
    }

    /** The loader shown over the screens while the cart is priced (a user waits for it to go), or null. */
    static Dialog loader() {
        return CartTest.shownDialog(R.id.iv_loader);
    }

    /** The coupon the server's copy of the app's cart carries. */
    static String serverCoupon() {
        try {
            return AppTestSupport.call("GET", "order-service/v20/cart", null, PrefManager.getInstance().getAccessToken()).get("usedCouponCode").getAsString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The "+" of the burger's row as the cart's list shows it now, scrolled back to it: the list's own row for its
     * position, not one an animation is still taking away (whose tap the list no longer takes).
     */
    static View burgerPlus(View cart) {
        RecyclerView list = cart.findViewById(R.id.rv_cart);
        CartTest.showing(cart, "Chicken Burger");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && AppTestSupport.findViewWithText(row.itemView, "Chicken Burger") != null) {
                return row.itemView.findViewById(R.id.iv_add_quantity);
            }
        }
        throw new AssertionError("the burger's row is not in the list");
    }

    /** From the cart's "Apply coupon" row: the offers, and this deal's "Apply". */
    public static void applyOffer(HomeActivity home, View cart, String code) {
        AppTestSupport.waitUntil("the coupon row", 20000, () -> CartTest.showing(cart, "Apply coupon") != null);
        AddToCartTest.menuRow(cart.findViewById(R.id.rv_cart), "Apply coupon").performClick();
        AppTestSupport.waitUntil(code, 20000, () -> shown(home, "DealsAndOffersFragment") != null
                && ((RecyclerView) shown(home, "DealsAndOffersFragment").findViewById(R.id.rv_deals)).getAdapter().getItemCount() > 2
                && scrolledTo(shown(home, "DealsAndOffersFragment").findViewById(R.id.rv_deals), code));
        AppTestSupport.findViewWithText(AddToCartTest.menuRow(shown(home, "DealsAndOffersFragment"), code), "Apply").performClick();
    }

    @Test
    public void theServersDealsAreListedAndOnePickedIsTheCartsCoupon() {
        // A guest picks up at the nearest store and puts one Chicken Burger (18) in the cart.
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        PlaceOrderTest.pickUpNearby(home, "Al Sadd");
        View menu = BrowseMenuTest.openMenu(home);
        AppTestSupport.waitUntil("the burger", 20000, () -> AddToCartTest.menuRow(menu, "Chicken Burger") != null);
        AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        AppTestSupport.waitUntil("one item in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(home)));
        View cart = CartTest.openCart(home);

        // SAVE10 (10% from 20) picked from the offers: the server refuses it for 18.
        AppTestSupport.waitUntil("the coupon row", 20000, () -> CartTest.showing(cart, "Apply coupon") != null);
        View remove = CartTest.showing(cart, "Remove");
        assertTrue("no Remove without a coupon", remove == null || !remove.isShown());
        AddToCartTest.menuRow(cart.findViewById(R.id.rv_cart), "Apply coupon").performClick();
        AppTestSupport.waitUntil("the deals", 20000, () -> shown(home, "DealsAndOffersFragment") != null
                && AppTestSupport.findViewWithText(shown(home, "DealsAndOffersFragment"), "SAVE10") != null);
        View deal = AddToCartTest.menuRow(shown(home, "DealsAndOffersFragment"), "SAVE10");
        assertNotNull("its offer", AppTestSupport.findViewWithText(deal, "10% off"));
        assertNotNull("its minimum at the pickup rate", AppTestSupport.findViewWithText(deal, "Add 2 QAR more to apply this coupon"));
        AppTestSupport.findViewWithText(deal, "Apply").performClick();
        AppTestSupport.waitUntil("the coupon refused", 20000, () -> CartTest.showing(cart, "Offer code SAVE10 not applied") != null);

        // A second burger: 36, and the cart's coupon now gives 3.60 off, on the bill as well.
        burgerPlus(cart).performClick();
        AppTestSupport.waitUntil("the coupon applied", 20000, () -> CartTest.showing(cart, "Offer code SAVE10 applied") != null);
        AppTestSupport.waitUntil("the saving, the bill's discount and the total", 20000, () -> CartTest.showing(cart, "You saved 3.60 QAR on this order") != null
                && CartTest.showing(cart, "Discount") != null && CartTest.showing(cart, "- 3.60 QAR") != null
                && "32.40 QAR".contentEquals(((TextView) cart.findViewById(R.id.tv_price)).getText()));

        // SAVE10 removed and FREEFRIES (fries free from 30) picked: its free-item sheet offers the fries, taken as the cart's free line.
        CartTest.showing(cart, "Offer code SAVE10 applied"); // the list scrolled back to the coupon row
        AddToCartTest.menuRow(cart.findViewById(R.id.rv_cart), "Offer code SAVE10 applied").findViewById(R.id.tv_delete_coupon).performClick();
        AppTestSupport.waitUntil("the coupon removed", 20000, () -> CartTest.showing(cart, "Apply coupon") != null);
        AddToCartTest.menuRow(cart.findViewById(R.id.rv_cart), "Apply coupon").performClick();
        AppTestSupport.waitUntil("FREEFRIES", 20000, () -> shown(home, "DealsAndOffersFragment") != null
                && AppTestSupport.findViewWithText(shown(home, "DealsAndOffersFragment"), "SAVE10") != null
                && ((RecyclerView) shown(home, "DealsAndOffersFragment").findViewById(R.id.rv_deals)).getAdapter().getItemCount() > 2
                && scrolledTo(shown(home, "DealsAndOffersFragment").findViewById(R.id.rv_deals), "FREEFRIES"));
        AppTestSupport.findViewWithText(AddToCartTest.menuRow(shown(home, "DealsAndOffersFragment"), "FREEFRIES"), "Apply").performClick();
        AppTestSupport.waitUntil("the free-item sheet", 20000, () -> freeItemSheet() != null);
        assertEquals("its confirm says what it does", "Add to cart", ((TextView) freeItemSheet().findViewById(R.id.btn_confirm)).getText().toString());
        // Coleslaw tapped: its radio is checked and Fries' cleared (the mark stayed on Fries); Fries tapped again for the rest.
        AppTestSupport.waitUntil("Coleslaw offered", 20000, () -> AppTestSupport.findViewWithText(freeItemSheet().findViewById(R.id.ll_free_item), "Coleslaw") != null);
        LoyaltyRewardsTest.tap(freeItemSheet(), "Coleslaw");
        assertTrue("Coleslaw's radio checked", freeItemChecked("Coleslaw"));
        assertFalse("Fries' radio cleared", freeItemChecked("Fries"));
        LoyaltyRewardsTest.tap(freeItemSheet(), "Fries");
        assertTrue("Fries' radio checked again, Coleslaw's cleared", freeItemChecked("Fries") && !freeItemChecked("Coleslaw"));
        freeItemSheet().findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitUntil("the free fries", 20000, () -> CartTest.showing(cart, "Fries") != null);
        assertNotNull("its line reads Free", AppTestSupport.findViewWithText(AddToCartTest.menuRow(cart, "Fries"), "Free"));
        // Its "View details" arrow opens and closes the fries' details (it crashed). Under load a late pricing of the
        // cart redraws the line closed, so only the taps are checked here.
        AppTestSupport.waitUntil("the cart priced with its free line, the loader gone", 20000, () -> loader() == null);
        View arrow = AddToCartTest.menuRow(cart, "Fries").findViewById(R.id.iv_details);
        assertTrue("the free line's View details shown", arrow.isShown());
        arrow.performClick();
        AppTestSupport.idle();
        AddToCartTest.menuRow(cart, "Fries").findViewById(R.id.iv_details).performClick();
        AppTestSupport.idle();

        // A third burger: the cart, priced again with its free line, is not offered the free item a second time.
        burgerPlus(cart).performClick();
        AppTestSupport.waitUntil("the three burgers' total", 20000, () -> "54 QAR".contentEquals(((TextView) cart.findViewById(R.id.tv_price)).getText()));
        assertNull("no free-item sheet again once its free line is in the cart", freeItemSheet());

        // FREEFRIES removed, a code typed on the coupon page: HUNGRY24 refused, Remove, then "save10" is the cart's coupon, at the server too.
        CartTest.showing(cart, "Offer code FREEFRIE... applied"); // the list scrolled back to the coupon row (a long code cut short)
        AddToCartTest.menuRow(cart.findViewById(R.id.rv_cart), "Offer code FREEFRIE... applied").findViewById(R.id.tv_delete_coupon).performClick();
        AppTestSupport.waitUntil("FREEFRIES removed", 20000, () -> CartTest.showing(cart, "Apply coupon") != null);
        AddToCartTest.menuRow(cart.findViewById(R.id.rv_cart), "Apply coupon").performClick();
        AppTestSupport.waitUntil("the coupon page, the cart's loader gone", 20000, () -> shown(home, "DealsAndOffersFragment") != null && loader() == null);
        View page = shown(home, "DealsAndOffersFragment");
        TextView code = page.findViewById(R.id.et_coupon_code), apply = page.findViewById(R.id.tv_apply);
        code.setText("HUNGRY24");
        apply.performClick();
        AppTestSupport.waitUntil("HUNGRY24 refused", 20000, () -> AppTestSupport.findViewWithText(page, "This coupon is not valid") != null && "Remove".contentEquals(apply.getText()));
        apply.performClick();
        AppTestSupport.waitUntil("the code cleared, the cart's loader gone", 20000, () -> code.getText().length() == 0 && "Apply".contentEquals(apply.getText()) && loader() == null);
        code.setText("save10");
        apply.performClick();
        AppTestSupport.waitUntil("the typed coupon applied in the cart", 20000, () -> shown(home, "DealsAndOffersFragment") == null
                && CartTest.showing(cart, "Offer code SAVE10 applied") != null && "48.60 QAR".contentEquals(((TextView) cart.findViewById(R.id.tv_price)).getText()));
        AppTestSupport.waitUntil("SAVE10 in the server's cart", 20000, () -> "SAVE10".equals(serverCoupon()));
    }
}
