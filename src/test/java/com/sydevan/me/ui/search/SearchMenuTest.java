/*
 * Opens the home screen as a guest, goes into the menu and its search, and checks three searches
 * against the local server that is started once for the class. One word lists a known product,
 * another shows the empty-results panel, and a too-short word only raises a toast. search yields
 * the search fragment's view only once that fragment is resumed. searchFor keeps retrying within a
 * bounded wait until the caller's check holds.
 */
package com.sydevan.me.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: search the menu from its toolbar: the server's products for a word, none for another. */
@RunWith(RobolectricTestRunner.class)
public class SearchMenuTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    static View search(HomeActivity home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag("SearchItemFragment");
        // Null both before the fragment is added and before it is resumed, so the wait below keeps
        // polling until the screen is live.
        return shown == null || !shown.isResumed() ? null : shown.getView();
    }

    /** Types the word and presses the keyboard's search key (again while the screen shows no answer). */
    static void searchFor(View search, String word, java.util.function.BooleanSupplier answered) {
        TextView field = search.findViewById(R.id.et_search);
        field.setText(word);
        AppTestSupport.waitUntil("the answer for " + word, 20000, () -> {
            // Checked before pressing, so a search already answered is not sent again.
            if (answered.getAsBoolean()) {
                return true;
            }
            // A round with no answer presses search once more, and idling then runs the work the
            // press posted before the check.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppTestSupport.idle();
            return answered.getAsBoolean();
        });
    }

    @Test
    public void aWordFindsItsProductsAndAnotherNone() {
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        View menu = BrowseMenuTest.openMenu(home);
        menu.findViewById(R.id.iv_search).performClick();
        AppTestSupport.waitUntil("the search", 20000, () -> search(home) != null);
        View search = search(home);
        // Both views are taken once here; the checks that follow read only their current
        // visibility and contents.
        View results = search.findViewById(R.id.rv_menu_item);
        View none = search.findViewById(R.id.cl_error_container);
        searchFor(search, "chicken", () -> results.getVisibility() == View.VISIBLE
                && AppTestSupport.findViewWithText(results, "Chicken Burger") != null);
        // The results list must also be hidden, so the chicken results still showing cannot pass
        // for this answer.
        searchFor(search, "pizza", () -> none.getVisibility() == View.VISIBLE && results.getVisibility() != View.VISIBLE);
        assertNotNull(AppTestSupport.findViewWithText(none, "No products found"));
        // Two letters and a space are still too short a word: the hint, not a search.
        TextView field = search.findViewById(R.id.et_search);
        field.setText("ch ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the posted work so that the toast exists before it is read.
        AppTestSupport.idle();
        assertEquals("Please enter at least 3 characters", ShadowToast.getTextOfLatestToast());
    }
}
