package com.sydevan.me.ui.home.menu.checkout;

import static com.sydevan.me.AppTestSupport.call;
import static com.sydevan.me.ui.home.menu.checkout.ReorderTest.later;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.LoyaltyRewardsTest;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndCouponsTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusTest;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileTest;
import com.sydevan.me.ui.home.location.addlocation.PickupMenuChangeTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Job: check out the cart: the sign-in gate a guest meets and signs in at; the member's pickup order paid at the store. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.3200,51.5200"); // the device stands in West Bay, Doha
        AppTestSupport.startServer();
    }

    /** The cart's "Place order", tapped once the cart is priced (its total shown, the loader gone); then the next screen. */
    static void placeOrder(HomeActivity home, BooleanSupplier nextScreen) {
        placeOrder(home, CartTest.openCart(home), nextScreen);
    }

    /** The same, from the cart on screen. */
    public static void placeOrder(HomeActivity home, View cart, BooleanSupplier nextScreen) {
        TextView total = cart.findViewById(R.id.tv_price);
        TextView button = cart.findViewById(R.id.cl_view_cart).findViewById(R.id.tv_add_to_cart); // the bar's, not a row's stepper
        AppTestSupport.waitUntil("the priced cart", 30000, () -> later(100) && total.length() > 0
                && (home.progressDialog == null || !home.progressDialog.isShowing()) && home.getString(R.string.place_order).contentEquals(button.getText()));
        cart.findViewById(R.id.cl_view_cart).performClick();
        AppTestSupport.waitUntil("the screen after the cart", 30000, () -> later(100) && nextScreen.getAsBoolean());
    }

    /**
     * What the system does to an activity another one covers (ActivityController's pause, then stop): its screens stop
     * watching. Left resumed, the guest's cart would price again at each change of the cart rows the next user's screens make.
     */
    static void coveredByAnother(Activity activity) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performStop",
                ReflectionHelpers.ClassParameter.from(boolean.class, true), ReflectionHelpers.ClassParameter.from(String.class, "stop()"));
        AppTestSupport.idle();
    }

    /** Home's "Pickup": the store nearest to the device (this one), then home shows it. */
    public static void pickUpNearby(HomeActivity home, String store) {
        View pickup = DeliveryLocationTest.openOrderMode(home, "Pickup").getView();
        pickup.findViewById(R.id.btn_use_my_current_location).performClick();
        AppTestSupport.waitUntil("the nearest store", 30000, () -> pickup.findViewById(R.id.btn_pickup_proceed).isEnabled()
                && AppTestSupport.findViewWithText(pickup.findViewById(R.id.et_store_auto), store) != null);
        pickup.findViewById(R.id.btn_pickup_proceed).performClick();
        AppTestSupport.waitUntil("home showing the store", 30000, () -> home.findViewById(R.id.tv_address) != null
                && store.contentEquals(((TextView) home.findViewById(R.id.tv_address)).getText()));
    }

    @Test
    public void aGuestIsSentToLogInAndAUserPlacesAPickupOrder() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        // A guest with a store chosen and a burger in the cart: "Place order" opens the login, for the checkout.
        HomeActivity guest = BrowseMenuTest.openHomeAsGuest();
        pickUpNearby(guest, "West Bay");
        View menu = BrowseMenuTest.openMenu(guest);
        AppTestSupport.waitUntil("the burger", 20000, () -> AddToCartTest.menuRow(menu, "Chicken Burger") != null);
        AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        Intent[] login = new Intent[1];
        placeOrder(guest, () -> {
            for (Intent next = shadowOf(guest).getNextStartedActivity(); login[0] == null && next != null; next = shadowOf(guest).getNextStartedActivity()) {
                login[0] = OnBoardingActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return login[0] != null;
        });
        assertEquals("CheckOutFragment", login[0].getStringExtra("screen"));
        // The login covers the guest's home: the system pauses and stops it (its cart no longer watches the cart rows).
        coveredByAnother(guest);

        // The guest creates a profile there, on the "Create your profile" form (name, e-mail, a new number, Get OTP); a
        // wrong code is refused (the server's message, the loader gone), then the right one signs the member in. The login
        // answers home, which the system brings back on top: the member is signed in, and the checkout opens at once (the
        // store is chosen) with the guest's burger.
        String cCode = PrefManager.getInstance().getDialCode().replaceAll("[^0-9]", "");
        OnBoardingActivity boarding = Robolectric.buildActivity(OnBoardingActivity.class, login[0]).setup().get();
        View form = boarding.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        ((TextView) form.findViewById(R.id.et_name)).setText("Order User");
        ((TextView) form.findViewById(R.id.et_email)).setText("order.user@example.com");
        ((TextView) form.findViewById(R.id.et_mobile_number)).setText("66558010");
        CreateProfileTest.tickTerms(form.findViewById(R.id.checkbox_tmc));
        PickupMenuChangeTest.tap(form.findViewById(R.id.bt_otp_sms));
        AppTestSupport.waitUntil("the code screen", 20000, () -> boarding.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof OTPVerificationFragment);
        String code = call("GET", "__test/otp?mobile=" + cCode + "66558010", null, null).get("code").getAsString();
        OrderHistoryTest.enterCode(boarding.findViewById(R.id.fl_container), "0000".equals(code) ? "1111" : "0000");
        AppTestSupport.waitUntil("the wrong code refused", 20000, () -> later(100) && "Invalid OTP".equals(ShadowToast.getTextOfLatestToast())
                && (boarding.progressDialog == null || !boarding.progressDialog.isShowing()));
        OrderHistoryTest.enterCode(boarding.findViewById(R.id.fl_container), code);
        AppTestSupport.waitUntil("the login done", 20000, boarding::isFinishing);
        String member = AppTestSupport.signUp(cCode, "66558010", "Order User"); // the member's own token, from the login service
        ReflectionHelpers.callInstanceMethod(Activity.class, guest, "performRestart", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(guest).receiveResult(login[0], shadowOf(boarding).getResultCode(), shadowOf(boarding).getResultIntent());
        ReflectionHelpers.callInstanceMethod(Activity.class, guest, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "resume()"));
        HomeActivity user = guest;
        AppTestSupport.waitUntil("the checkout", 30000, () -> later(100) && shown(user) instanceof CheckOutFragment && idle(user)
                && user.getString(R.string.select_payment_mode).contentEquals(((TextView) shown(user).getView().findViewById(R.id.tv_make_payment)).getText()));
        assertEquals("1 Chicken Burger", ((TextView) shown(user).getView().findViewById(R.id.tv_detail)).getText().toString());

        // The member's pickup order paid at the store: the app moves to its status page, and the order is the member's.
        JsonObject order = pay(user, (CheckOutFragment) shown(user), "Pay at store");
        assertEquals("PICKUP", order.get("orderType").getAsString());
        assertEquals(order.get("_id").getAsString(), call("GET", "order-service/v20/order?page=1", null, member).getAsJsonArray("orderList").get(0).getAsJsonObject().get("_id").getAsString());
        // Back on home, its tracking widget shows the new order; confirmed, the row shows its number.
        user.getOnBackPressedDispatcher().onBackPressed();
        call("POST", "__test/clock?advance=15", null, null);
        RecyclerView widget = user.findViewById(R.id.orderTrackingRecyclerView);
        String number = user.getString(R.string.order_no, order.get("orderDisplayNumber").getAsString());
        AppTestSupport.waitUntil("the new order on home's widget", 30000, () -> later(100) && widget.isShown()
                && scrolledTo(widget, widget.getAdapter().getItemCount() - 1) && OrderStatusTest.rowShows(widget, number));
        // Its side menu heads with the member, not the guest's "Log in".
        PickupMenuChangeTest.tap(user.findViewById(R.id.iv_menu));
        AppTestSupport.waitUntil("the member in the side menu", 20000, () -> user.findViewById(R.id.rl_login).isShown()
                && AppTestSupport.findViewWithText(user.findViewById(R.id.rl_login), "Order User") != null);
        user.onBackPressed();
        AppTestSupport.waitUntil("the side menu closed", 20000, () -> !user.findViewById(R.id.side_menu_container).isShown());

        // A second order with a coupon's free item: the one picked is in the order, at no cost.
        orderWithAFreeItem(user);
    }

    /** Two Chicken Burgers and FREEFRIES from the offers, its free Coleslaw picked; the cart, once it lists it. */
    static View twoBurgersWithAFreeColeslaw(HomeActivity user) {
        twoBurgers(user);
        View cart = CartTest.openCart(user);
        DealsAndCouponsTest.applyOffer(user, cart, "FREEFRIES");

        // Its sheet offers the coupon's free category; the second item, Coleslaw, is picked and goes into the cart free.
        AppTestSupport.waitUntil("the sheet offering Coleslaw", 20000, () -> DealsAndCouponsTest.freeItemSheet() != null
                && AppTestSupport.findViewWithText(DealsAndCouponsTest.freeItemSheet().findViewById(R.id.ll_free_item), "Coleslaw") != null);
        LoyaltyRewardsTest.tap(DealsAndCouponsTest.freeItemSheet(), "Coleslaw");
        DealsAndCouponsTest.freeItemSheet().findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitUntil("the free Coleslaw", 20000, () -> CartTest.showing(cart, "Coleslaw") != null);
        return cart;
    }

    /** From home, picking up at West Bay: two Chicken Burgers (36) and FREEFRIES (free fries from 30) from the offers; the order holds the free item picked, at 0. */
    static void orderWithAFreeItem(HomeActivity user) throws Exception {
        View cart = twoBurgersWithAFreeColeslaw(user);
        assertTrue("its line reads Free", AppTestSupport.findViewWithText(AddToCartTest.menuRow(cart, "Coleslaw"), "Free") != null);
        // The cart the server prices holds the item picked (not the first one offered), at 0.
        AppTestSupport.waitUntil("the free Coleslaw in the server's cart", 20000, () -> {
            JsonObject free = line(serverCart().getAsJsonArray("items"), "Coleslaw");
            return free != null && free.get("sellingPrice").getAsDouble() == 0;
        });

        // Once the cart is priced (its loader gone), back to the menu and the cart opened again: it is priced anew (its
        // loader goes), the free Coleslaw still in it.
        AppTestSupport.waitUntil("the cart priced with it", 30000, () -> later(100) && idle(user));
        user.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.waitUntil("the menu", 20000, () -> user.getCurrentFragment() instanceof MenuScreenFragment);
        View again = CartTest.openCart(user);
        AppTestSupport.waitUntil("the free Coleslaw again", 20000, () -> CartTest.showing(again, "Coleslaw") != null);

        // Checked out: the checkout lists it; paid at the store, the order holds it at 0.
        CheckOutFragment checkout = checkOutCart(user, again);
        assertEquals("3 items", ((TextView) checkout.getView().findViewById(R.id.tv_total_items)).getText().toString());
        assertEquals("2 Chicken Burger, 1 Coleslaw", ((TextView) checkout.getView().findViewById(R.id.tv_detail)).getText().toString());
        JsonObject order = pay(user, checkout, "Pay at store");
        JsonObject free = line(order.getAsJsonArray("items"), "Coleslaw");
        assertTrue("the free item in the order: " + order.get("items"), free != null && free.get("qty").getAsInt() == 1);
        assertEquals(0, free.get("sellingPrice").getAsDouble(), 0);
        assertEquals(2, line(order.getAsJsonArray("items"), "Chicken Burger").get("qty").getAsInt());

        // Back on home, a burger put in a new cart: it counts 1 (the order's free Coleslaw is not taken back), and the
        // cart opened lists no free line and prices it without the coupon the order took (the server's cart was asked
        // for no code: none used, none refused).
        user.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.waitUntil("home", 20000, () -> later(100) && shown(user) == null);
        View menu = BrowseMenuTest.openMenu(user);
        AppTestSupport.waitUntil("the burger", 20000, () -> AddToCartTest.menuRow(menu, "Chicken Burger") != null);
        AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        AppTestSupport.waitUntil("the burger in the cart", 20000, () -> "1".equals(AddToCartTest.cartCount(user)));
        View next = CartTest.openCart(user);
        AppTestSupport.waitUntil("the new cart priced", 30000, () -> later(100) && idle(user)
                && ((TextView) next.findViewById(R.id.tv_price)).length() > 0);
        assertNull("the order's free line", CartTest.showing(next, "Coleslaw"));
        JsonObject priced = serverCart();
        assertEquals("the new cart's coupon", "", priced.get("usedCouponCode").getAsString());
        assertEquals("the coupon asked for: " + priced.get("couponErrRsn"), 0, priced.get("couponErrRsn").getAsInt());
    }

    /** The line of these items (a cart's, an order's) that names this product, or null. */
    public static JsonObject line(Iterable<JsonElement> items, String name) {
        for (JsonElement item : items) {
            if (name.equals(item.getAsJsonObject().get("name").getAsString())) return item.getAsJsonObject();
        }
        return null;
    }

    /** The server's copy of the app's cart. */
    public static JsonObject serverCart() {
        try {
            return call("GET", "order-service/v20/cart", null, PrefManager.getInstance().getAccessToken());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A signed-in user's cart from the menu (two Chicken Burgers), "Place order", and the checkout once it asks for a payment method. */
    public static CheckOutFragment checkOut(HomeActivity user) {
        return checkOut(user, false);
    }

    /** The same; with meals, then also two Burger Meals and two Colas (each second one by its row's "+"). */
    static CheckOutFragment checkOut(HomeActivity user, boolean meals) {
        View menu = twoBurgers(user);
        if (meals) {
            addTwice(user, menu, "Meals", "Burger Meal", "Double Burger", "Coleslaw", "Orange Juice");
            addTwice(user, menu, "Drinks", "Cola");
        }
        return checkOutCart(user, CartTest.openCart(user));
    }

    /** Two Chicken Burgers from the menu (the second by its row's "+"); returns the menu. */
    static View twoBurgers(HomeActivity user) {
        View menu = BrowseMenuTest.openMenu(user);
        AppTestSupport.waitUntil("the burger", 20000, () -> AddToCartTest.menuRow(menu, "Chicken Burger") != null);
        AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        long added = System.currentTimeMillis();
        // The row's stepper takes the next tap a second after the last one (by the device's wall clock).
        AppTestSupport.waitUntil("one in the cart, a second ago", 20000, () -> "1".equals(AddToCartTest.cartCount(user))
                && System.currentTimeMillis() - added > 1100);
        AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.iv_add_quantity).performClick();
        AppTestSupport.waitUntil("two in the cart", 20000, () -> "2".equals(AddToCartTest.cartCount(user)));
        return menu;
    }

    /** The cart on screen: "Place order", and the checkout once it asks for a payment method. */
    public static CheckOutFragment checkOutCart(HomeActivity user, View cart) {
        placeOrder(user, cart, () -> shown(user) instanceof CheckOutFragment && idle(user) && user.getString(R.string.select_payment_mode)
                .contentEquals(((TextView) shown(user).getView().findViewById(R.id.tv_make_payment)).getText()));
        return (CheckOutFragment) shown(user);
    }

    /** In the menu's tab, the product's "Add to cart" (a meal with these choices), then its row's "+" a second later. */
    static void addTwice(HomeActivity user, View menu, String tab, String product, String... choices) {
        ((View) AppTestSupport.findViewWithText(menu.findViewById(R.id.tb), tab).getParent()).performClick();
        AppTestSupport.waitUntil(product, 20000, () -> AddToCartTest.menuRow(menu, product) != null);
        int before = Integer.parseInt(AddToCartTest.cartCount(user));
        AddToCartTest.menuRow(menu, product).findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title).performClick();
        if (choices.length > 0) {
            AppTestSupport.waitUntil("the choices of " + product, 20000, () -> customization(user) != null
                    && AppTestSupport.findViewWithText(customization(user), "Add-ons") != null);
            for (String choice : choices) {
                AddToCartTest.choiceRow(customization(user), choice).findViewById(R.id.iv_add_quantity).performClick();
                AppTestSupport.idle();
            }
            customization(user).findViewById(R.id.tv_add_to_cart).performClick();
        }
        long added = System.currentTimeMillis();
        AppTestSupport.waitUntil("one " + product + " in the cart, a second ago", 20000, () -> String.valueOf(before + 1).equals(AddToCartTest.cartCount(user))
                && System.currentTimeMillis() - added > 1100);
        AddToCartTest.menuRow(menu, product).findViewById(R.id.tv_add_to_cart).findViewById(R.id.iv_add_quantity).performClick();
        AppTestSupport.waitUntil("more " + product + " in the cart", 20000, () -> Integer.parseInt(AddToCartTest.cartCount(user)) > before + 1);
    }

    /** The product's choices (the customization screen) while they show. */
    static View customization(HomeActivity home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag("CustomizeItemsFragmentMenu");
        return shown == null || !shown.isResumed() ? null : shown.getView();
    }

    /** Picks the method in the checkout's payment sheet, then the pay button; the order's status page follows. Returns the order as the server holds it, paid with that method. */
    public static JsonObject pay(HomeActivity user, CheckOutFragment checkout, String method) throws Exception {
        payWith(checkout, method);
        View payButton = checkout.getView().findViewById(R.id.cl_make_payment_fast);
        AppTestSupport.waitUntil("the pay button", 30000, () -> later(100) && idle(user) && payButton.isShown());
        assertEquals(user.getString(R.string.place_order), ((TextView) payButton.findViewById(R.id.tv_make_payment_fast)).getText().toString());
        // The red bar's "Total" readable and whole (one line within its width, clear of the screen's edge); the chosen
        // method's row: its radio checked, its arrow (which opens the methods again) reads "Change".
        TextView total = checkout.getView().findViewById(R.id.tv_total);
        int[] at = new int[2];
        total.getLocationOnScreen(at);
        assertTrue("Total readable", AppTestSupport.contrast(total, checkout.getView().findViewById(R.id.cl_make_payment)) >= 4.5);
        assertTrue("Total whole", total.getLayout().getLineCount() == 1 && total.getLayout().getLineWidth(0) <= total.getWidth() && at[0] > 0);
        assertTrue("the method's radio checked", ((CompoundButton) checkout.getView().findViewById(R.id.rb_payment)).isChecked());
        assertEquals(user.getString(R.string.change), checkout.getView().findViewById(R.id.iv_arrow).getContentDescription());
        later(1000); // the device has been on longer than the pay button's 1 s double-tap guard (the test's clock starts near 0)
        payButton.performClick();
        AppTestSupport.waitUntil("the order's status page", 30000, () -> later(100) && shown(user) instanceof OrderStatusFragment);
        JsonObject order = lastOrder();
        assertEquals(method, order.getAsJsonObject("payment").get("name").getAsString());
        return order;
    }

    /** Picks the method in the checkout's payment sheet, then the sheet's button (a card pays with it at once). */
    static void payWith(CheckOutFragment checkout, String method) {
        checkout.getView().findViewById(R.id.tv_make_payment).performClick();
        AppTestSupport.waitUntil("the payment methods", 30000, () -> later(100) && checkout.addressBottomSheet != null && checkout.addressBottomSheet.isShowing()
                && row(checkout.addressBottomSheet.findViewById(R.id.rv_payments), method) != null);
        // The method's row shows its logo from the config's image host: a loaded image of a visible size, not faded out.
        ImageView logo = row(checkout.addressBottomSheet.findViewById(R.id.rv_payments), method).findViewById(R.id.iv_image);
        AppTestSupport.waitUntil(method + "'s logo", 20000, () -> later(100) && logo.isShown() && logo.getWidth() > 1 && logo.getHeight() > 1
                && logo.getDrawable() instanceof BitmapDrawable && logo.getImageAlpha() == 255);
        row(checkout.addressBottomSheet.findViewById(R.id.rv_payments), method).performClick();
        later(1000); // past the pay button's 1 s double-tap guard (the test's clock starts near 0)
        checkout.addressBottomSheet.findViewById(R.id.btn_payment).performClick();
    }

    /** The list's row that shows this text, scrolled to (the sheet is short: a few rows show at a time). */
    static View row(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTestSupport.idle();
            View found = AppTestSupport.findViewWithText(list, text);
            for (; found != null && !(found.getParent() instanceof RecyclerView); found = (View) found.getParent());
            if (found != null) return found;
        }
        return null;
    }

    /** The list scrolled to that row, as a user swipes. */
    static boolean scrolledTo(RecyclerView list, int row) {
        list.scrollToPosition(row);
        AppTestSupport.idle();
        return true;
    }

    /** The user's latest order on the server. */
    static JsonObject lastOrder() throws Exception {
        return call("GET", "order-service/v20/order?page=1", null, PrefManager.getInstance().getAccessToken())
                .getAsJsonArray("orderList").get(0).getAsJsonObject();
    }

    public static Fragment shown(HomeActivity home) {
        Fragment top = home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        return top == null || top.getView() == null ? null : top;
    }

    /** No loader over the screen. */
    static boolean idle(HomeActivity home) {
        return home.progressDialog == null || !home.progressDialog.isShowing();
    }
}

