package com.sydevan.me.ui.orderstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.checkout.ReorderTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.ProfileTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import lib.common.shared.support.core.internal.HomeViewModel;

/**
 * Job: the status page of a placed order, opened from the home's tracking widget. The widget's row and the page follow the
 * server as the order advances, and the page's call button dials the store.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void theStatusPageFollowsTheOrderAndCallsTheStore() throws Exception {
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550077");
        RecyclerView widget = home.findViewById(R.id.orderTrackingRecyclerView);
        AppTestSupport.waitUntil("the order on the home's tracking widget", 30000, () -> widget.isShown() && widget.getChildCount() > 0);
        // the widget's row follows the server while home stays open
        AppTestSupport.waitUntil("the waiting row", 20000, () -> rowShows(widget, home.getString(R.string.we_are_waiting_on_the_restaurant_to_confirm_your_order)));
        // the waiting order's page: its title bar's control says Refresh (it had no word); back to home
        widget.getChildAt(0).performClick();
        AppTestSupport.waitUntil("the waiting order's page with Refresh and Home", 20000, () -> {
            View page = home.findViewById(R.id.fl_full_menu_container);
            ArrayList<View> refresh = new ArrayList<>();
            page.findViewsWithText(refresh, "Refresh", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            TextView pending = page.findViewById(R.id.tv_order_estimation_status);
            return pending != null && pending.getText().length() > 0 && refresh.size() == 1 && refresh.get(0).isShown()
                    && AppTestSupport.findViewWithWord(page, "Home") != null;
        });
        pendingThroughThePoll((OrderStatusFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container));
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.call("POST", "__test/clock?advance=15", null, null); // confirmed
        AppTestSupport.waitUntil("the confirmed row", 30000, () -> rowShows(widget, home.getString(R.string.order_confirmed)));
        widget.getChildAt(0).performClick();
        AppTestSupport.waitUntil("the status page", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof OrderStatusFragment);
        TextView status = home.findViewById(R.id.fl_full_menu_container).findViewById(R.id.tv_order_estimation_status);
        // received: the server's clock stands still until the test moves it
        AppTestSupport.waitUntil("the order's status", 20000, () -> status.getText().length() > 0);
        AppTestSupport.call("POST", "__test/clock?advance=300", null, null); // ready to collect
        AppTestSupport.waitUntil("the ready order", 30000, () -> "Order ready".contentEquals(status.getText()));
        // what the page shows only for a failed order, an empty feedback or a missing background location stays hidden
        for (int text : new int[] {R.string.something_went_wrong, R.string.tell_us_more, R.string.enable_location}) {
            View shown = AppTestSupport.findViewWithText(home.findViewById(R.id.fl_full_menu_container), home.getString(text));
            assertTrue(home.getString(text), shown == null || !shown.isShown());
        }

        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the screens before started
        }
        home.findViewById(R.id.iv_call_store).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + PrefManager.getInstance().supportPhoneNumberValue(), dial.getDataString());

        home.getOnBackPressedDispatcher().onBackPressed(); // home, as it stayed under the page
        AppTestSupport.waitUntil("the ready row", 30000, () -> rowShows(widget, home.getString(R.string.label_collect_order_from_counter)));
        AppTestSupport.call("POST", "__test/clock?advance=300", null, null); // collected
        AppTestSupport.waitUntil("the collected row", 30000, () -> rowShows(widget, "Served your order in"));

        // The app again, the order's owner still signed in: the splash offers no Login, Skip or terms and hands on to home.
        home.getOnBackPressedDispatcher().onBackPressed();
        // Opened first, home's rating prompt opens the collected order's feedback screen; rated there (stars and a
        // reason), the next opening asks no more.
        HomeActivity asked = ReorderTest.reopenHome();
        String number = AppTestSupport.call("GET", "order-service/v20/order?page=1", null, PrefManager.getInstance().getAccessToken())
                .getAsJsonArray("orderList").get(0).getAsJsonObject().get("orderDisplayNumber").getAsString();
        AppTestSupport.waitUntil("the rating prompt for the order", 30000, () -> asked.getSupportFragmentManager().findFragmentByTag("FeedbackFragment") != null
                && ((TextView) asked.findViewById(R.id.fl_full_menu_container).findViewById(R.id.tv_order_no)).getText().toString().endsWith(number));
        View prompt = asked.getSupportFragmentManager().findFragmentByTag("FeedbackFragment").requireView();
        ((RatingBar) prompt.findViewById(R.id.rating_bar)).setRating(4f);
        ((Spinner) prompt.findViewById(R.id.dropdown_reason)).setSelection(2);
        AppTestSupport.waitUntil("the reason picked", 20000, () -> "Packaging".contentEquals(((TextView) prompt.findViewById(R.id.tv_select_reason)).getText()));
        prompt.findViewById(R.id.btn_send).performClick();
        AppTestSupport.waitUntil("the feedback sent", 20000, () -> asked.getSupportFragmentManager().findFragmentByTag("FeedbackFragment") == null);
        asked.getOnBackPressedDispatcher().onBackPressed();
        org.robolectric.android.controller.ActivityController<? extends Activity> launched = AppTestSupport.launch();
        Activity reopened = launched.get();
        AppTestSupport.waitUntil("the owner's home again", 30000, () -> {
            for (int control : new int[] {R.id.tv_login, R.id.tv_skip_login, R.id.tv_tandc}) {
                assertFalse("a login control on the signed-in member's splash", reopened.findViewById(control).isShown());
            }
            return reopened.isFinishing();
        });
        AppTestSupport.covered(launched);
        HomeActivity owner = Robolectric.buildActivity(HomeActivity.class, shadowOf(reopened).getNextStartedActivity()).setup().get();
        // home's last-order check (its loader hidden) finds the order rated: no feedback screen
        HomeViewModel vm = ((HomeFragment) owner.getSupportFragmentManager().findFragmentByTag("HomeFragment")).homeViewModel;
        AppTestSupport.waitUntil("home's last-order check", 30000, () -> vm.orderInfoEvent.getValue() != null
                && vm.orderInfoEvent.getValue().isAlreadyHandled() && (owner.progressDialog == null || !owner.progressDialog.isShowing()));
        AppTestSupport.idle();
        assertNull(owner.getSupportFragmentManager().findFragmentByTag("FeedbackFragment"));
        // The owner logs out (side menu, profile); someone else on this device: the splash's Login and a number nobody has
        // give the empty profile form of a new account, whose home shows no tracking row (it showed the owner's order).
        ProfileTest.openProfile(owner);
        owner.findViewById(R.id.tv_logout).performClick();
        Intent[] out = new Intent[1];
        AppTestSupport.waitUntil("the splash after the log-out", 20000, () -> (out[0] = shadowOf(owner).getNextStartedActivity()) != null
                && AppTestSupport.launcherActivity().getName().equals(out[0].getComponent().getClassName()));
        org.robolectric.android.controller.ActivityController<? extends Activity> loggedOut = Robolectric.buildActivity(AppTestSupport.launcherActivity(), out[0]).setup();
        Activity splash = loggedOut.get();
        AppTestSupport.tapWhenShown(splash, R.id.tv_login);
        AppTestSupport.covered(loggedOut);
        OnBoardingActivity login = Robolectric.buildActivity(OnBoardingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.et_mobile_number)).setText("66550079");
        CreateProfileTest.tickTerms(login.findViewById(R.id.checkbox_tmc));
        login.findViewById(R.id.bt_select).performClick();
        AppTestSupport.waitUntil("the code screen", 20000, () -> login.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof OTPVerificationFragment);
        String code = AppTestSupport.call("GET", "__test/otp?mobile=97466550079", null, null).get("code").getAsString();
        OrderHistoryTest.enterCode(login.findViewById(R.id.fl_container), code);
        AppTestSupport.waitUntil("the profile form", 20000, () -> login.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof CreateProfileFragment);
        View form = login.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        assertEquals("", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        ((TextView) form.findViewById(R.id.et_name)).setText("Next Member");
        ((TextView) form.findViewById(R.id.et_email)).setText("next.member@example.com");
        CreateProfileTest.tickTerms(form.findViewById(R.id.checkbox_tmc));
        form.findViewById(R.id.bt_save).performClick();
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil("the new member's home", 20000, () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class, started[0]).setup().get();
        View nextWidget = next.findViewById(R.id.orderTrackingWidget);
        AppTestSupport.waitUntil("the orders asked for", 30000, () -> nextWidget.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) next.findViewById(R.id.orderTrackingRecyclerView)).getChildCount());
        // Its pickup at Al Wakrah (a store with a menu of its own), home set there, collected; the app reopened: home's
        // rating prompt opens for it, as the order carries that store's menu.
        String token = PrefManager.getInstance().getAccessToken();
        AppTestSupport.call("POST", "order-service/v20/cart", "{\"addressSubType\":\"PICKUP\",\"storeId\":1003,\"items\":[{\"id\":101,\"qty\":1}]}", token);
        String wakrah = AppTestSupport.call("POST", "order-service/v20/order", "{}", token).getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo").get("orderDisplayNumber").getAsString();
        BrowseMenuTest.storeByCode(DeliveryLocationTest.openOrderMode(next, "Pickup").getView(), "1003");
        AppTestSupport.waitUntil("home at Al Wakrah", 30000, () -> next.findViewById(R.id.tv_address) != null
                && "Al Wakrah".contentEquals(((TextView) next.findViewById(R.id.tv_address)).getText()));
        AppTestSupport.call("POST", "__test/clock?advance=900", null, null); // collected
        HomeActivity atWakrah = ReorderTest.reopenHome();
        AppTestSupport.waitUntil("the rating prompt for the Al Wakrah order", 30000, () -> atWakrah.getSupportFragmentManager().findFragmentByTag("FeedbackFragment") != null
                && ((TextView) atWakrah.findViewById(R.id.fl_full_menu_container).findViewById(R.id.tv_order_no)).getText().toString().endsWith(wakrah));
    }

    /** A pending order's page: its status line reads Pending confirmation, and still does once the page's own poll (10 s) has bound it again. */
    public static void pendingThroughThePoll(OrderStatusFragment page) {
        TextView line = page.requireView().findViewById(R.id.tv_status);
        String pending = page.getString(R.string.pending_confirmation);
        AppTestSupport.waitUntil(pending, 20000, () -> line.isShown() && pending.contentEquals(line.getText()));
        Object bound = page.order;
        AppTestSupport.waitUntil("the page's poll", 30000, () -> page.order != bound);
        assertTrue("the status line after the poll: " + line.getText(), line.isShown() && pending.contentEquals(line.getText()));
    }

    /** Whether the widget's first row shows a text that starts with the given one. */
    public static boolean rowShows(View view, String text) {
        if (view instanceof RecyclerView) {
            view = ((RecyclerView) view).getChildAt(0);
        }
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (rowShows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
