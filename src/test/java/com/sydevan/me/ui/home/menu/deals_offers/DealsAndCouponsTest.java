package com.sydevan.me.ui.home.menu.deals_offers;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the deals and offers, from the cart's "Apply coupon" row: the server's coupons listed. */
@RunWith(RobolectricTestRunner.class)
public class DealsAndCouponsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    static View shown(HomeActivity home, String tag) {
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag(tag);
        return shown == null || !shown.isResumed() ? null : shown.getView();
    }

    @Test
    public void theCartsCouponRowListsTheServersDeals() {
        HomeActivity home = AddToCartTest.putProductInCart();
        View cart = CartTest.openCart(home);
        RecyclerView list = cart.findViewById(R.id.rv_cart);
        AppTestSupport.waitUntil("the coupon row", 20000, () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppTestSupport.idle();
            return AppTestSupport.findViewWithText(list, "Apply coupon") != null;
        });
        AddToCartTest.menuRow(list, "Apply coupon").performClick();
        AppTestSupport.waitUntil("the deals", 20000, () -> shown(home, "DealsAndOffersFragment") != null
                && AppTestSupport.findViewWithText(shown(home, "DealsAndOffersFragment"), "SAVE10") != null);
        View deal = AddToCartTest.menuRow(shown(home, "DealsAndOffersFragment"), "SAVE10");
        assertNotNull("its offer", AppTestSupport.findViewWithText(deal, "10% off"));
        assertNotNull("its apply button", AppTestSupport.findViewWithText(deal, "Apply"));
    }
}
