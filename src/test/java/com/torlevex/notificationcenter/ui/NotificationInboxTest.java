package com.torlevex.notificationcenter.ui;

import static com.sydevan.me.AppTestSupport.findViewWithText;
import static com.sydevan.me.AppTestSupport.waitUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CoreState;
import com.clevertap.android.sdk.response.InboxResponse;
import com.kfc.qatar.R;
import com.sydevan.me.App;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the notification inbox on CleverTap's app inbox. Two messages arrive as CleverTap's server
 * hands them to its SDK; the bell shows unread ones, the inbox lists them, one is deleted, and the
 * other, tapped, is read and opens the product it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest {

    @BeforeClass
    public static void startServer() {
        // The app's CleverTap account; its hosts are pointed at this machine, where nothing answers.
        CleverTapAPI.changeCredentials("TEST-000-000-0000", "TEST-000", "127.0.0.1", "127.0.0.1");
        AppTestSupport.startServer();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bell drawn
    public void messagesAreListedReadAndDeletedAndTheBellShowsUnreadOnes() throws Exception {
        AppTestSupport.online();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66552288");
        CleverTapAPI cleverTap = App.analytics.cleverTap;
        assertNotNull(cleverTap);
        CoreState core = cleverTap.getCoreState();
        long now = System.currentTimeMillis() / 1000;
        new InboxResponse(core.getConfig(), core.getCTLockManager(), core.getCallbackManager(), core.getControllerManager())
                .processResponse(new JSONObject("{\"inbox_notifs\":["
                        + message("m1", now, "Your meal is waiting", "exampleapp://menu?categoryId=2&productId=202") + ","
                        + message("m2", now - 60, "Weekend offer", null) + "]}"), null, home);
        ImageView bell = home.findViewById(R.id.iv_home_noti);
        waitUntil("the unread bell", 20000, () -> shadowOf(bell.getDrawable()).getCreatedFromResId()
                == R.drawable.ic_notification_bell_unread);
        assertEquals("the bell's word", bell, AppTestSupport.findViewWithWord(home.findViewById(R.id.cl_home_noti), "Inbox")); // it had none
        Bitmap unread = AppTestSupport.drawn(bell);

        home.findViewById(R.id.cl_home_noti).performClick();
        waitUntil("the messages", 20000, () -> findViewWithText(home.findViewById(R.id.fl_full_menu_container), "Weekend offer") != null
                && findViewWithText(home.findViewById(R.id.fl_full_menu_container), "Your meal is waiting") != null);
        View inbox = home.findViewById(R.id.rv_app_inbox);

        // Deleted: gone from the list and from CleverTap's inbox.
        AppTestSupport.findViewWithWord(row(inbox, "Weekend offer"), "Delete").performClick(); // it had no word
        waitUntil("the deletion", 20000, () -> findViewWithText(inbox, "Weekend offer") == null
                && cleverTap.getInboxMessageCount() == 1);

        // Read: the tapped message opens its product, the second of the meals, brought into view;
        // and the bell has nothing unread.
        row(inbox, "Your meal is waiting").performClick();
        waitUntil("the linked product", 20000, () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container) instanceof MenuScreenFragment
                && inView(findViewWithText(home.findViewById(R.id.fl_full_menu_container), "Family Bucket")));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("AppInboxFragment"));
        waitUntil("the message read", 20000, () -> cleverTap.getInboxMessageUnreadCount() == 0);
        waitUntil("the plain bell", 20000, () -> shadowOf(bell.getDrawable()).getCreatedFromResId()
                == R.drawable.ic_notification_home);
        assertFalse("read and unread apart", unread.sameAs(AppTestSupport.drawn(bell))); // both were the same grey square
        assertEquals(1, cleverTap.getInboxMessageCount());

        // Opened again: the message left, once, and not the deleted one.
        home.findViewById(R.id.cl_home_noti).performClick();
        waitUntil("the inbox again", 20000, () -> findViewWithText(home.findViewById(R.id.fl_full_menu_container), "Your meal is waiting") != null);
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_app_inbox)).getAdapter().getItemCount());
        // Read, and still readable: its body is not faded under 4.5:1 (the row at 0.6 drew it at 2.6:1).
        TextView body = row(home.findViewById(R.id.rv_app_inbox), "Your meal is waiting").findViewById(R.id.message);
        assertTrue("the read body readable", contrastAsDrawn(body) >= 4.5);
    }

    /** The text's contrast as drawn: its colour faded by its own and its parents' alpha, on the window's colour. */
    private static double contrastAsDrawn(TextView text) {
        float alpha = 1;
        for (View view = text; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            alpha *= view.getAlpha();
        }
        int back = ((ColorDrawable) text.getRootView().getBackground()).getColor();
        int colour = text.getCurrentTextColor();
        return ColorUtils.calculateContrast(ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(colour, Math.round(Color.alpha(colour) * alpha)), back), back);
    }

    /** An inbox message as CleverTap's server sends it: one simple content, with a link or none. */
    private static String message(String id, long date, String title, String link) {
        String action = link == null ? "{\"hasUrl\":false}"
                : "{\"hasUrl\":true,\"url\":{\"android\":{\"text\":\"" + link + "\"}}}";
        return "{\"_id\":\"" + id + "\",\"date\":" + date + ",\"wzrk_ttl\":" + (date + 86400) + ",\"wzrk_id\":\"" + id + "_0\","
                + "\"tags\":[],\"msg\":{\"type\":\"simple\",\"orientation\":\"p\",\"bg\":\"#ffffff\",\"content\":[{"
                + "\"title\":{\"text\":\"" + title + "\",\"color\":\"#000000\"},\"message\":{\"text\":\"Tap to see more\",\"color\":\"#000000\"},"
                + "\"action\":" + action + "}]}}";
    }

    /** Whether this view stands in a row of a list that starts within the list's bounds. */
    private static boolean inView(View view) {
        View row = view;
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row != null && row.getTop() >= 0 && row.getTop() < ((View) row.getParent()).getHeight();
    }

    /** The inbox row showing this title. */
    private static View row(View inbox, String title) {
        View view = findViewWithText(inbox, title);
        while (view.getParent() != inbox) {
            view = (View) view.getParent();
        }
        return view;
    }
}
