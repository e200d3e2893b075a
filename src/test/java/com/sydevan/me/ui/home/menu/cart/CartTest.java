package com.sydevan.me.ui.home.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Predicate;

/** Job: review and edit the cart: remove a row in edit mode, its instructions, change an item's quantity, remove it through its sheet. */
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

    /**
     * The first row the list shows now that passes the test, scrolled to; or null. The list's own row for each position
     * (not a row an animation is still taking away, nor one recycled since), looked up anew at each call.
     */
    static RecyclerView.ViewHolder row(View cart, Predicate<RecyclerView.ViewHolder> which) {
        RecyclerView list = cart.findViewById(R.id.rv_cart);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTestSupport.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && which.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** The instructions row the list shows now, scrolled to (a null if it has none). */
    static CartInstructionsViewHolder instructions(View cart) {
        return (CartInstructionsViewHolder) row(cart, row -> row instanceof CartInstructionsViewHolder);
    }

    /** The stepper of the burger's row as the list shows it now, scrolled to; or null. */
    static View burger(View cart) {
        RecyclerView.ViewHolder row = row(cart, r -> r instanceof CommonMenuCartViewHolder
                && AppTestSupport.findViewWithText(r.itemView, "Chicken Burger") != null);
        return row == null ? null : row.itemView.findViewById(R.id.tv_add_to_cart);
    }

    /** The burger's stepper once the list shows it, to act on at once. */
    static View burgerRow(View cart) {
        View[] stepper = new View[1];
        AppTestSupport.waitUntil("the burger's row in the list", 20000, () -> (stepper[0] = burger(cart)) != null);
        return stepper[0];
    }

    /** The quantity the burger's row shows now ("" while the list shows no such row). */
    static String burgers(View cart) {
        View stepper = burger(cart);
        return stepper == null ? "" : ((TextView) stepper.findViewById(R.id.tv_quantity)).getText().toString();
    }

    /** The instructions row once the list shows it: a validation that rebinds the list may hide it for a moment. */
    static CartInstructionsViewHolder instructionsRow(View cart) {
        CartInstructionsViewHolder[] row = new CartInstructionsViewHolder[1];
        AppTestSupport.waitUntil("the instructions row in the list", 20000, () -> (row[0] = instructions(cart)) != null);
        return row[0];
    }

    /** The chip with this text in the instructions row now shown: among the user's or the offered ones. */
    static View instruction(View cart, String text, boolean taken) {
        CartInstructionsViewHolder row = instructions(cart);
        return row == null ? null : AppTestSupport.findViewWithText(taken ? row.chipContainer : row.prefetchedChipContainer, text);
    }

    /** The showing dialog that holds the view, if one does (other dialogs, such as the progress of a validation, may show after it). */
    public static Dialog shownDialog(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The edit mode's row that shows this text, its list scrolled to it; or null. */
    static View editRow(HomeActivity home, String text) {
        Fragment edit = home.getSupportFragmentManager().findFragmentByTag("EditCartFragment");
        RecyclerView list = edit == null || !edit.isResumed() ? null : edit.requireView().findViewById(R.id.rv_cart);
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTestSupport.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && AppTestSupport.findViewWithText(row.itemView, text) != null) return row.itemView;
        }
        return null;
    }

    /**
     * What a user waits for before the next tap on the cart: a second without the loader of a validation over the cart (it
     * takes the taps), by the looper's clock, which the wait moves on as the time passes; by then the validation's answer
     * is back in the cart's rows.
     */
    static void settled(HomeActivity home) {
        long[] free = {SystemClock.uptimeMillis()};
        AppTestSupport.waitUntil("a second with no loader over the cart", 20000, () -> {
            if (home.progressDialog != null && home.progressDialog.isShowing()) free[0] = SystemClock.uptimeMillis();
            return SystemClock.uptimeMillis() - free[0] >= 1000;
        });
    }

    /** The names of the lines in the server's copy of the app's cart. */
    static String serverCart() throws IOException {
        JsonObject cart = AppTestSupport.call("GET", "order-service/v20/cart", null, PrefManager.getInstance().getAccessToken());
        StringBuilder names = new StringBuilder();
        cart.getAsJsonArray("items").forEach(item -> names.append(item.getAsJsonObject().get("name").getAsString()).append(';'));
        return names.toString();
    }

    /** Whether the view, drawn on the white of its row, shows: some of its pixels stand out from the white (3:1, as a control must). */
    public static boolean showsOnWhite(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        view.draw(new Canvas(drawn));
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (ColorUtils.calculateContrast(drawn.getPixel(x, y), Color.WHITE) >= 3) return true;
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows' arrow drawn
    public void theCartIsReviewedAndEdited() throws IOException {
        HomeActivity home = AddToCartTest.putProductInCart();
        View menu = home.findViewById(R.id.fl_full_menu_container);
        ((View) AppTestSupport.findViewWithText(menu.findViewById(R.id.tb), "Drinks").getParent()).performClick();
        AppTestSupport.waitUntil("the cola", 20000, () -> AddToCartTest.menuRow(menu, "Cola") != null);
        AddToCartTest.menuRow(menu, "Cola").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        AppTestSupport.waitUntil("two items in the cart", 20000, () -> "2".equals(AddToCartTest.cartCount(home)));
        View opened = openCart(home);

        // Edit mode: a row's delete asks through the sheet; its Cancel keeps the row, its Remove takes it away here and on the server.
        AppTestSupport.waitUntil("the cart's Edit", 20000, () -> opened.findViewById(R.id.tv_edit).isShown());
        assertTrue("Back", AppTestSupport.findViewWithWord(opened, "Back") != null); // the controls had no word
        settled(home);
        opened.findViewById(R.id.tv_edit).performClick();
        // the edit list is submitted 5 ms after the cart's rows arrive (the main looper's clock moves on)
        AppTestSupport.waitUntil("the cola's row in edit mode", 20000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return editRow(home, "Cola") != null;
        });
        for (String stray : new String[] {"Remove item", "Explore menu"}) { // the row never shows them
            View text = AppTestSupport.findViewWithText(editRow(home, "Cola"), stray);
            assertTrue(stray + " not on the row", text == null || !text.isShown());
        }
        View arrow = AppTestSupport.findViewWithWord(editRow(home, "Chicken Burger"), "View details"); // the burger row's arrow was a white box, with no word
        assertTrue("the arrow shown", arrow != null && showsOnWhite(arrow));
        AppTestSupport.findViewWithWord(editRow(home, "Cola"), "Delete").performClick();
        AppTestSupport.waitUntil("the remove sheet", 20000, () -> shownDialog(R.id.btn_cancel) != null);
        shownDialog(R.id.btn_cancel).findViewById(R.id.btn_cancel).performClick();
        AppTestSupport.idle();
        assertTrue("the row kept", shownDialog(R.id.btn_cancel) == null && editRow(home, "Cola") != null);
        editRow(home, "Cola").findViewById(R.id.iv_delete).performClick();
        AppTestSupport.waitUntil("the remove sheet again", 20000, () -> shownDialog(R.id.btn_confirm) != null);
        View remove = shownDialog(R.id.btn_confirm).findViewById(R.id.btn_confirm);
        assertTrue("Remove on the sheet", remove.isShown());
        remove.performClick();
        AppTestSupport.waitUntil("the row gone", 20000, () -> editRow(home, "Cola") == null && editRow(home, "Chicken Burger") != null);
        home.getSupportFragmentManager().findFragmentByTag("EditCartFragment").requireView().findViewById(R.id.tv_edit).performClick(); // Done
        AppTestSupport.waitUntil("the cart without the cola", 20000, () -> cart(home) != null
                && showing(cart(home), "Chicken Burger") != null && showing(cart(home), "Cola") == null);
        View cart = cart(home);
        // The list is built a second after the cart opens and again after each validation (rows may be redrawn by
        // other holders, the list scrolled back to the top): each step looks the rows up as the list shows them now.
        TextView count = cart.findViewById(R.id.tv_no_of_cart_items);
        AppTestSupport.waitUntil("one burger", 20000, () -> "1".equals(burgers(cart)));
        // A guest with no store chosen: the server takes the cart at the delivery rate (19.80 and the small-order fee), and its total is shown.
        AppTestSupport.waitUntil("the cart's total", 20000, () -> cart.findViewById(R.id.tv_price).getVisibility() == View.VISIBLE
                && "22.80 QAR".contentEquals(((TextView) cart.findViewById(R.id.tv_price)).getText()));
        assertEquals("Chicken Burger;", serverCart());
        // the bar's Place order reads on its red (it was dark red on red)
        assertTrue("Place order readable", AppTestSupport.contrast(cart.findViewById(R.id.cl_view_cart).findViewById(R.id.tv_add_to_cart), cart.findViewById(R.id.cl_view_cart)) >= 4.5);
        // the fee's info control says Info (it had no word)
        ArrayList<View> info = new ArrayList<>();
        AppTestSupport.waitUntil("the fee's Info", 20000, () -> {
            View fee = showing(cart, "Small order fee");
            info.clear();
            if (fee != null) ((View) fee.getParent()).findViewsWithText(info, "Info", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return info.size() == 1 && info.get(0).isShown();
        });
        // its pop-up's title says what its amount is: the order with the fee (19.80 + 3)
        info.get(0).performClick();
        AppTestSupport.idle();
        View popup = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Your order with the small order fee: 22.80 QAR", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        // and its words stand on the pop-up's own white, not on the cart under it (the popup window is clear)
        assertTrue("the pop-up's title on its backing", AppTestSupport.backingContrast(popup.findViewById(R.id.tv_title)) >= 4.5);
        popup.findViewById(R.id.iv_cross).performClick();

        // Instructions: one of the config's, one typed; after Done both stay on the cart as chips.
        // Each step goes through the row as the list shows it now (a validation may rebind it).
        AppTestSupport.waitUntil("the instructions row", 20000, () -> showing(cart, "Add cooking instructions") != null);
        instructionsRow(cart).tvAddInstructions.performClick();
        AppTestSupport.waitUntil("the config's instructions", 20000, () -> instruction(cart, "No onions", false) != null);
        instruction(cart, "No onions", false).performClick();
        AppTestSupport.waitUntil("the instruction taken", 20000, () -> instruction(cart, "No onions", true) != null);
        CartInstructionsViewHolder typing = instructionsRow(cart);
        typing.etInstruction.setText("Less salt");
        typing.etInstruction.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.waitUntil("the typed instruction", 20000, () -> instruction(cart, "Less salt", true) != null);
        // More text typed, then erased with the delete key: the presses that erase it take no chip, and the press on the
        // empty field after them only marks the last chip (a second one would take it), so Done keeps both.
        CartInstructionsViewHolder erasing = instructionsRow(cart);
        erasing.etInstruction.setText("ab");
        erasing.etInstruction.setSelection(2);
        for (int i = 0; i < 3; i++) {
            erasing.etInstruction.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            erasing.etInstruction.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        AppTestSupport.idle();
        assertEquals("", erasing.etInstruction.getText().toString());
        instructionsRow(cart).tvInstructionsDone.performClick();
        AppTestSupport.waitUntil("the instructions kept", 20000, () -> {
            CartInstructionsViewHolder row = instructions(cart);
            return row != null && row.chipContainer.getVisibility() == View.VISIBLE && row.etInstruction.getVisibility() != View.VISIBLE
                    && instruction(cart, "No onions", true) != null && instruction(cart, "Less salt", true) != null;
        });
        settled(home);
        AppTestSupport.findViewWithWord(burgerRow(cart), "Add").performClick();
        AppTestSupport.waitUntil("two burgers", 20000, () -> "2".equals(burgers(cart)) && "2 items".equals(count.getText().toString()));
        settled(home);
        AppTestSupport.findViewWithWord(burgerRow(cart), "Remove").performClick();
        AppTestSupport.waitUntil("one burger again", 20000, () -> "1".equals(burgers(cart)) && "1 item".equals(count.getText().toString()));

        // The last one goes only once its sheet is confirmed; then the cart is empty.
        settled(home);
        burgerRow(cart).findViewById(R.id.iv_remove_quantity).performClick();
        AppTestSupport.idle();
        Dialog sheet = shownDialog(R.id.btn_confirm); // the remove sheet
        assertTrue("the remove sheet", sheet != null);
        assertEquals("1 item", count.getText().toString());
        sheet.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitUntil("an empty cart", 20000,
                () -> cart.findViewById(R.id.cl_empty_error_container).getVisibility() == View.VISIBLE);
    }
}
