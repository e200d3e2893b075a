package com.sydevan.me.scratch;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchCouponTest {
    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.2860,51.5010");
        AppTestSupport.startServer();
    }

    static View shown(HomeActivity home, String tag) {
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag(tag);
        return shown == null || !shown.isResumed() ? null : shown.getView();
    }

    @Test
    public void explore() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        View pickup = DeliveryLocationTest.openOrderMode(home, "Pickup").getView();
        pickup.findViewById(R.id.btn_use_my_current_location).performClick();
        AppTestSupport.waitUntil("the nearest store", 30000, () -> AppTestSupport.findViewWithText(pickup.findViewById(R.id.et_store_auto), "Al Sadd") != null && pickup.findViewById(R.id.btn_pickup_proceed).isEnabled());
        pickup.findViewById(R.id.btn_pickup_proceed).performClick();
        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            TextView store = home.findViewById(R.id.tv_address);
            return store != null && "Al Sadd".contentEquals(store.getText());
        });
        View menu = BrowseMenuTest.openMenu(home);
        AppTestSupport.waitUntil("row", 20000, () -> AddToCartTest.menuRow(menu, "Chicken Burger") != null);
        AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        AppTestSupport.waitUntil("one item in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(home)));
        View cart = CartTest.openCart(home);
        AppTestSupport.waitUntil("the coupon row", 20000, () -> CartTest.showing(cart, "Apply coupon") != null);
        com.sydevan.me.ui.home.menu.cart.CartFragment cf = (com.sydevan.me.ui.home.menu.cart.CartFragment) home.getSupportFragmentManager().findFragmentByTag("CartFragment");
        for (int i = 0; i < 20; i++) { AppTestSupport.idle(); Thread.sleep(200); }
        System.out.println("VALIDATION " + new com.google.gson.Gson().toJson(cf.cartValidation));
        Object fe = cf.cartViewModel.failureEvent.getValue();
        System.out.println("FAILURE " + (fe == null ? null : new com.google.gson.Gson().toJson(((com.torlevex.api.model.base.Event) fe).peekContent())));
        AddToCartTest.menuRow(cart.findViewById(R.id.rv_cart), "Apply coupon").performClick();
        AppTestSupport.waitUntil("the deals", 20000, () -> shown(home, "DealsAndOffersFragment") != null
                && AppTestSupport.findViewWithText(shown(home, "DealsAndOffersFragment"), "SAVE10") != null);
        View deal = AddToCartTest.menuRow(shown(home, "DealsAndOffersFragment"), "SAVE10");
        System.out.println("DEAL:\n" + AppTestSupport.viewTree(deal));
        AppTestSupport.findViewWithText(deal, "Apply").performClick();
        for (int i = 0; i < 30; i++) { AppTestSupport.idle(); Thread.sleep(200); }
        System.out.println("VALIDATION2 " + new com.google.gson.Gson().toJson(cf.cartValidation) + " code=" + cf.couponCode);
        fe = cf.cartViewModel.failureEvent.getValue();
        System.out.println("FAILURE2 " + (fe == null ? null : new com.google.gson.Gson().toJson(((com.torlevex.api.model.base.Event) fe).peekContent())));
        RecyclerView list = cart.findViewById(R.id.rv_cart);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i); AppTestSupport.idle();
            RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(i);
            System.out.println("ROW " + i + (vh == null ? "null" : vh.getClass().getSimpleName() + "\n" + AppTestSupport.viewTree(vh.itemView)));
        }
        System.out.println("CARTVIEW\n" + AppTestSupport.viewTree(cart));
    }
}
