package com.sydevan.me.ui.home.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: review and edit the cart: its instructions, change an item's quantity, remove it through its sheet. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** From the menu with something in the cart: its cart bar opens the cart; returns the cart's view. */
    public static View openCart(HomeActivity home) {
        home.findViewById(R.id.fl_full_menu_container).findViewById(R.id.cl_view_cart).performClick();
        AppTestSupport.waitUntil("the cart", 20000, () -> cart(home) != null);
        return cart(home);
    }

    static View cart(HomeActivity home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag("CartFragment");
        return shown == null || !shown.isResumed() ? null : shown.getView();
    }

    /** The view of the cart's list that shows this text, the list scrolled row by row to it; or null. */
    public static View showing(View cart, String text) {
        RecyclerView list = cart.findViewById(R.id.rv_cart);
        View found = AppTestSupport.findViewWithText(list, text);
        for (int i = 0; found == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTestSupport.idle();
            found = AppTestSupport.findViewWithText(list, text);
        }
        return found;
    }

    @Test
    public void theCartIsReviewedAndEdited() {
        HomeActivity home = AddToCartTest.putProductInCart();
        View cart = openCart(home);
        View stepper = AddToCartTest.menuRow(cart, "Chicken Burger").findViewById(R.id.tv_add_to_cart);
        TextView quantity = stepper.findViewById(R.id.tv_quantity);
        TextView count = cart.findViewById(R.id.tv_no_of_cart_items);
        AppTestSupport.waitUntil("one burger", 20000, () -> "1".equals(quantity.getText().toString()));

        // Instructions: one of the config's, one typed; after Done both stay on the cart as chips.
        AppTestSupport.waitUntil("the instructions row", 20000, () -> showing(cart, "Add cooking instructions") != null);
        showing(cart, "Add cooking instructions").performClick();
        AppTestSupport.waitUntil("the config's instructions", 20000, () -> AppTestSupport.findViewWithText(cart, "No onions") != null);
        AppTestSupport.findViewWithText(cart, "No onions").performClick();
        AppTestSupport.idle();
        TextView typed = cart.findViewById(R.id.et_instruction);
        typed.setText("Less salt");
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.idle();
        cart.findViewById(R.id.tv_instructions_done).performClick();
        AppTestSupport.idle();
        View chips = cart.findViewById(R.id.chip_container);
        assertTrue("the instructions kept", chips.getVisibility() == View.VISIBLE && typed.getVisibility() != View.VISIBLE
                && AppTestSupport.findViewWithText(chips, "No onions") != null && AppTestSupport.findViewWithText(chips, "Less salt") != null);
        stepper.findViewById(R.id.iv_add_quantity).performClick();
        AppTestSupport.waitUntil("two burgers", 20000, () -> "2".equals(quantity.getText().toString())
                && "2 items".equals(count.getText().toString()));
        stepper.findViewById(R.id.iv_remove_quantity).performClick();
        AppTestSupport.waitUntil("one burger again", 20000, () -> "1 item".equals(count.getText().toString()));

        // The last one goes only once its sheet is confirmed; then the cart is empty.
        stepper.findViewById(R.id.iv_remove_quantity).performClick();
        AppTestSupport.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the remove sheet", sheet != null && sheet.isShowing());
        assertEquals("1 item", count.getText().toString());
        sheet.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitUntil("an empty cart", 20000,
                () -> cart.findViewById(R.id.cl_empty_error_container).getVisibility() == View.VISIBLE);
    }
}
