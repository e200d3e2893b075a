package com.sydevan.me.ui.home.profile.savedcards;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Job: saved cards from the profile. A user who paid by card twice and kept both cards lists them,
 * turns Lightning Pay on and off for one, and deletes cards (one already gone from the server).
 */
@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void cardsAreListedSwitchedAndDeleted() throws IOException {
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66550071");
        String token = PrefManager.getInstance().getAccessToken();
        payByCardAndKeepIt(token, "1111");
        payByCardAndKeepIt(token, "2222");

        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        home.findViewById(R.id.rl_login).performClick();
        AppTestSupport.waitUntil("the profile", 20000, () -> home.findViewById(R.id.tv_save_cards) != null);
        home.findViewById(R.id.tv_save_cards).performClick();
        AppTestSupport.waitUntil("the two cards", 20000, () -> home.findViewById(R.id.rv_save_cards) != null
                && ((RecyclerView) home.findViewById(R.id.rv_save_cards)).getChildCount() == 2);
        RecyclerView list = home.findViewById(R.id.rv_save_cards);
        assertNotNull(AppTestSupport.findViewWithText(list.getChildAt(0), "1111"));
        // Each card shows its brand's logo from the config's image host.
        AppTestSupport.waitUntil("the card's logo", 20000, () -> ((ImageView) list.getChildAt(0).findViewById(R.id.iv_card)).getDrawable() instanceof BitmapDrawable);
        assertNotNull(AppTestSupport.findViewWithText(list.getChildAt(1), "2222"));

        // Lightning Pay (on for a new card) off for the second card, then on again: the server keeps each choice.
        assertTrue(((SwitchCompat) list.getChildAt(1).findViewById(R.id.switchview)).isChecked());
        list.getChildAt(1).findViewById(R.id.switchview).performClick();
        AppTestSupport.waitUntil("Lightning Pay off", 20000, () -> lightningPay(token, 1) == 2
                && !((SwitchCompat) list.getChildAt(1).findViewById(R.id.switchview)).isChecked());
        // The loader stands over the page until the app has the server's answer: a user taps again after it.
        AppTestSupport.waitUntil("the answer shown", 20000, () -> !home.progressDialog.isShowing());
        list.getChildAt(1).findViewById(R.id.switchview).performClick();
        AppTestSupport.waitUntil("Lightning Pay on", 20000, () -> lightningPay(token, 1) == 1
                && ((SwitchCompat) list.getChildAt(1).findViewById(R.id.switchview)).isChecked());

        // The first card was removed on another device: deleting it here says so and keeps the row.
        String first = cards(token).get(0).getAsJsonObject().get("token").getAsString();
        AppTestSupport.open("DELETE", "user-service/v20/cards?token=" + first, null, token).getResponseCode();
        list.getChildAt(0).findViewById(R.id.iv_delete_card).performClick();
        AppTestSupport.waitUntil("the error", 20000, () -> "Card not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getChildCount());

        // Deleting the second card removes it here and on the server.
        AppTestSupport.findViewWithWord(list.getChildAt(1), "Delete").performClick(); // it had no word
        AppTestSupport.waitUntil("the card gone", 20000, () -> list.getChildCount() == 1);
        assertEquals(0, cards(token).size());
    }

    /** An order paid on the card page with "keep this card" ticked (the test pays it). */
    private static void payByCardAndKeepIt(String token, String last4) throws IOException {
        call("POST", "order-service/v20/cart", "{\"addressSubType\":\"PICKUP\",\"storeId\":1001,\"items\":[{\"id\":101,\"qty\":1}]}", token);
        String orderId = call("POST", "order-service/v20/order", "{\"paymentMethodId\":\"2\"}", token)
                .getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo").get("orderId").getAsString();
        call("POST", "__test/payment?orderId=" + orderId + "&status=PAID&saveCard=1&last4=" + last4, null, null);
    }

    private static JsonArray cards(String token) throws IOException {
        return call("GET", "user-service/v20/cards/", null, token).getAsJsonArray("cards");
    }

    private static int lightningPay(String token, int index) {
        try {
            return cards(token).get(index).getAsJsonObject().get("enableLightningPayInNextPay").getAsInt();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
