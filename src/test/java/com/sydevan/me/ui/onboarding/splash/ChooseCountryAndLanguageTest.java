/*
 * Drives the splash, login and home screens against the local test server to check country and
 * language choices. Helpers open the country sheet and confirm a pick, switch home's language, and
 * find the live dialog among all shown so far. The first test changes the country and language on
 * the splash, then the country twice on home. For each country it checks the pickup cities, the
 * stores and a menu price, then relaunches in Arabic and signs in. The second test checks the
 * not-serviceable sheet's layout and texts in English and Arabic. Preferences persist across
 * launches within a test, so later steps depend on earlier choices.
 */
package com.sydevan.me.ui.onboarding.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.gms.location.OfflineLocationSource;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: choose country and language on the splash. The country sheet lists the server's countries
 * and the pick becomes the app's country; the language switch restarts the screen in that language
 * and layout direction. On home, "Change" moves the app to the country picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCountryAndLanguageTest {

    @BeforeClass
    public static void startServer() {
        // The property is read when Retrofit first picks its platform, so it is set here before
        // any app code builds a Retrofit client in this process.
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit answers on the main thread, as on a device
        AppTestSupport.startServer();
    }

    /** Taps the control that opens the country sheet, then the country and the sheet's button. */
    public static void pickInSheet(View change, String name) {
        change.performClick();
        // The sheet counts as shown only once a view with the country's name is inside it, so a
        // sheet still loading its list is not taken.
        Dialog sheet = shownDialog("the country sheet", d -> AppTestSupport.findViewWithText(d.getWindow().getDecorView(), name) != null);
        View country = AppTestSupport.findViewWithText(sheet.getWindow().getDecorView(), name);
        assertNotNull(name + " in the sheet", country);
        // The name is often a plain TextView inside a clickable row, so the code climbs parents
        // until one has a click listener. At the root the parent is no longer a View and the climb
        // stops.
        while (!country.hasOnClickListeners() && country.getParent() instanceof View) {
            country = (View) country.getParent();
        }
        country.performClick();
        // Done is asserted enabled before it is tapped, so a pick the sheet did not register fails
        // here rather than silently keeping the old country.
        assertTrue(name + " can be confirmed", sheet.findViewById(R.id.btn_done).isEnabled());
        sheet.findViewById(R.id.btn_done).performClick();
    }

    /** The side menu's language switch: home starts again in the other language. */
    public static HomeActivity switchLanguage(HomeActivity home) {
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        home.findViewById(R.id.tv_language).performClick();
        AppTestSupport.idle();
        // The language tap starts a new HomeActivity rather than recreating this one, so the new
        // screen is built from the intent it started.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        return next;
    }

    @Test
    public void aCountryFromTheSheetAndArabicThenEnglish() throws Exception {
        // The controller is kept because the language radio buttons recreate the splash in place,
        // and get() then returns the rebuilt instance.
        ActivityController<? extends Activity> controller = AppTestSupport.launch();
        Activity activity = controller.get();
        TextView countryCode = activity.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);

        // Another of the server's countries is picked in the sheet and confirmed.
        String target = "KW".contentEquals(countryCode.getText()) ? "QA" : "KW";
        // The target is whichever country the splash is not already on: a splash showing "QA"
        // gives KW and "Kuwait", anything else gives QA and "Qatar".
        String targetName = target.equals("KW") ? "Kuwait" : "Qatar";
        pickInSheet(activity.findViewById(R.id.tv_change_country), targetName);
        AppTestSupport.waitUntil("the new country on the splash", 10000,
                () -> target.contentEquals(countryCode.getText()));
        assertEquals(target, PrefManager.getCountryCode());

        // Arabic: the splash is built again, right to left, with the Arabic texts.
        activity.findViewById(R.id.rb_arabic).performClick();
        AppTestSupport.idle();
        // After the recreate, get() returns the new activity; assertNotSame proves the screen
        // really was rebuilt and not just relabelled.
        Activity arabic = controller.get();
        assertNotSame(activity, arabic);
        assertEquals("Ar", PrefManager.getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getResources().getConfiguration().getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.findViewById(R.id.tv_login).getLayoutDirection());
        String login = ((TextView) arabic.findViewById(R.id.tv_login)).getText().toString();
        assertEquals(arabic.getString(R.string.login_ar), login);
        // Matching the resource string alone would pass if that resource held English, so at least
        // one code point must also be in the Unicode Arabic block.
        assertTrue("the login text in Arabic: " + login,
                login.codePoints().anyMatch(c -> Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC));

        // And back to English, left to right.
        arabic.findViewById(R.id.rb_english).performClick();
        AppTestSupport.idle();
        Activity english = controller.get();
        assertNotSame(arabic, english);
        assertEquals("En", PrefManager.getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.findViewById(R.id.tv_login).getLayoutDirection());
        assertEquals(english.getString(R.string.login_en), ((TextView) english.findViewById(R.id.tv_login)).getText().toString());

        // Home's "Change": the country picked becomes the app's; home, the menu's prices and the pickup's stores follow it.
        AppTestSupport.online();
        // The app goes online before the tap so home can load its widgets from the server.
        AppTestSupport.tapWhenShown(english, R.id.tv_skip_login);
        AppTestSupport.waitUntil("the home screen", 20000, english::isFinishing);
        // The splash must count as covered by home before home is built from the splash's next
        // started intent.
        AppTestSupport.covered(controller);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(english).getNextStartedActivity()).setup().get();
        AppTestSupport.waitUntil("the home widgets", 30000, () -> home.findViewById(R.id.rv_home).getVisibility() == View.VISIBLE);
        // Each row holds the sheet's name, the expected country code, the Chicken Burger price
        // shown in that country, the first pickup city and that city's first store.
        for (String[] country : new String[][] {{"Bahrain", "BH", "1.980 BHD", "Manama", "Seef"}, {"Kuwait", "KW", "1.584 KWD", "Kuwait City", "Sharq"}}) {
            pickInSheet(home.findViewById(R.id.btn_change_country), country[0]);
            TextView name = home.findViewById(R.id.tv_country_name);
            // The new country name on home is read from the view in each loop, since home updates
            // it only after the country data arrives.
            AppTestSupport.waitUntil(country[0] + " on home", 20000, () -> country[0].contentEquals(name.getText()));
            assertEquals(country[1], PrefManager.getCountryCode());

            // The pickup's cities and stores are the country's.
            View pickup = DeliveryLocationTest.openOrderMode(home, "Pickup").requireView();
            KFCAutoCompleteView city = pickup.findViewById(R.id.et_city_auto), store = pickup.findViewById(R.id.et_store_auto);
            // The city drop-down is opened only after its adapter has items, otherwise there is
            // nothing to assert or select.
            AppTestSupport.waitUntil("the cities", 20000, () -> !city.adapter.items.isEmpty());
            city.textView.performClick();
            AppTestSupport.idle();
            assertEquals(country[3], ((PickupLocation) city.adapter.getItem(0)).getLocalizedName());
            city.textView.setListSelection(0);
            // Selecting row 0 and completing acts as a user choosing the first city, which starts
            // the store request the next wait depends on.
            city.textView.performCompletion();
            AppTestSupport.waitUntil("the stores of " + country[3], 20000, () -> !store.adapter.items.isEmpty());
            assertEquals(country[4], ((Store) store.adapter.getItem(0)).getLocalizedName());
            // Back closes the pickup screen so the menu and the next country's sheet open from
            // home itself.
            home.getOnBackPressedDispatcher().onBackPressed();
            AppTestSupport.idle();

            View menu = BrowseMenuTest.openMenu(home);
            AppTestSupport.waitUntil("the price in " + country[2], 20000, () -> country[2].contentEquals(((TextView)
                    AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_latest_price)).getText()));
            home.getOnBackPressedDispatcher().onBackPressed();
            AppTestSupport.idle();
        }

        // The app opened again, its login's Arabic, signed in: the menu shows the products in Arabic, not the English ones seen before.
        ActivityController<? extends Activity> launchedAgain = AppTestSupport.launch();
        Activity again = launchedAgain.get();
        AppTestSupport.waitUntil("the config again", 30000, () -> ((TextView) again.findViewById(R.id.tv_country_code)).getText().length() > 0);
        AppTestSupport.tapWhenShown(again, R.id.tv_login);
        AppTestSupport.covered(launchedAgain);
        Activity loginScreen = Robolectric.buildActivity(OnBoardingActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        // On the login screen the Arabic choice starts a new OnBoardingActivity instead of
        // recreating in place, hence the build from its started intent.
        loginScreen.findViewById(R.id.rb_arabic).performClick();
        AppTestSupport.idle();
        Activity arabicLogin = Robolectric.buildActivity(OnBoardingActivity.class, shadowOf(loginScreen).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        String cCode = PrefManager.getInstance().getDialCode().replaceAll("[^0-9]", "");
        // The number is made a known member first, so entering its code leads straight to home
        // rather than to the profile form.
        AppTestSupport.signUp(cCode, "99551602", "Arabic User");
        ((TextView) arabicLogin.findViewById(R.id.et_mobile_number)).setText("99551602");
        arabicLogin.findViewById(R.id.checkbox_tmc).performClick();
        arabicLogin.findViewById(R.id.bt_select).performClick();
        AppTestSupport.waitUntil("the code screen", 20000, () -> arabicLogin.findViewById(R.id.et1) != null && arabicLogin.findViewById(R.id.et1).isShown());
        String code = AppTestSupport.call("GET", "__test/otp?mobile=" + cCode + "99551602", null, null).get("code").getAsString();
        OrderHistoryTest.enterCode(arabicLogin.findViewById(R.id.fl_container), code);
        // A one-slot array lets the polling lambda keep the intent it found. Each poll consumes
        // one started intent, so anything started before HomeActivity is discarded.
        Intent[] next = new Intent[1];
        AppTestSupport.waitUntil("the home screen in Arabic", 20000, () -> (next[0] = shadowOf(arabicLogin).getNextStartedActivity()) != null
                && new ComponentName(arabicLogin, HomeActivity.class).equals(next[0].getComponent()));
        HomeActivity arabicHome = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        // The view-all link is found by its Arabic label, since home is now in Arabic.
        BrowseMenuTest.tapViewAll(arabicHome, "عرض الكل");
        View arabicMenu = arabicHome.findViewById(R.id.fl_full_menu_container);
        // The wait ends when either language's product name appears, so an English menu fails on
        // the clearer assertion below rather than by timeout.
        AppTestSupport.waitUntil("the menu's products", 20000, () -> AppTestSupport.findViewWithText(arabicMenu, "برغر دجاج") != null
                || AppTestSupport.findViewWithText(arabicMenu, "Chicken Burger") != null);
        assertNotNull("the products in Arabic", AppTestSupport.findViewWithText(arabicMenu, "برغر دجاج"));
    }

    /** A guest in Qatar, the device in Manama: Pickup's not-serviceable sheet moves the app to Bahrain; then Arabic from the side menu, and Pickup's sheet in Arabic. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the names' widths are the font's
    public void theNotServiceableSheetAndArabicHome() throws Exception {
        Activity splash = AppTestSupport.launch().get();
        // This test expects the server's default country to be Qatar on a fresh launch; any other
        // country code keeps this wait going until it times out.
        AppTestSupport.waitUntil("the config from the server", 30000, () -> "QA".contentEquals(((TextView) splash.findViewById(R.id.tv_country_code)).getText()));
        DeliveryLocationTest.onLineWithLocation();
        AppTestSupport.tapWhenShown(splash, R.id.tv_skip_login);
        AppTestSupport.waitUntil("the home screen", 20000, splash::isFinishing);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AppTestSupport.waitUntil("the home widgets", 30000, () -> home.findViewById(R.id.rv_home).getVisibility() == View.VISIBLE);

        // The location is set only after home is up, so the pickup screen's current-location check
        // reads these coordinates.
        OfflineLocationSource.setLocation(26.2235, 50.5876);
        View pickup = DeliveryLocationTest.openOrderMode(home, "Pickup").requireView();
        pickup.findViewById(R.id.btn_use_my_current_location).performClick();
        Dialog sheet = shownDialog("the not-serviceable sheet", d -> d.findViewById(R.id.rv_country_list) != null);
        View screen = sheet.getWindow().getDecorView();
        RecyclerView grid = sheet.findViewById(R.id.rv_country_list);
        // The not-serviceable grid must hold exactly three countries, and each one is then checked
        // for fit and placement.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.country_name);
            View radio = grid.getChildAt(i).findViewById(R.id.radio_button);
            int[] at = new int[2], by = new int[2];
            name.getLocationOnScreen(at);
            radio.getLocationOnScreen(by);
            assertTrue(name.getText() + " whole on one line", name.getLayout().getLineCount() == 1
                    && name.getLayout().getLineWidth(0) <= name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight());
            // The name must sit within one radio-button height vertically and within a third of
            // the grid's width horizontally of its own radio button.
            assertTrue(name.getText() + " by its radio button", Math.abs(at[1] - by[1]) <= radio.getHeight() && Math.abs(at[0] - by[0]) <= grid.getWidth() / 3);
        }
        View notNow = sheet.findViewById(R.id.btn_dismiss);
        int[] at = new int[2];
        notNow.getLocationOnScreen(at);
        // The button counts as whole when it is shown, at least its minimum height, and its bottom
        // edge is within the window's decor view.
        assertTrue("NOT NOW whole on the screen", notNow.isShown() && notNow.getHeight() >= notNow.getMinimumHeight() && at[1] + notNow.getHeight() <= screen.getHeight());
        notNow.performClick();
        AppTestSupport.idle();
        // The shown-dialog list also keeps closed dialogs, so this only fails if a country-list
        // sheet is still showing.
        assertFalse("NOT NOW closes the sheet", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.rv_country_list) != null));

        // Again, Bahrain picked: CHANGE COUNTRY moves the app there and the pickup lists Manama.
        pickInSheet(pickup.findViewById(R.id.btn_use_my_current_location), "Bahrain");
        AppTestSupport.waitUntil("Bahrain", 20000, () -> "BH".equals(PrefManager.getCountryCode()));
        KFCAutoCompleteView city = pickup.findViewById(R.id.et_city_auto);
        AppTestSupport.waitUntil("Bahrain's cities", 20000, () -> !city.adapter.items.isEmpty()
                && "Manama".equals(((PickupLocation) city.adapter.getItem(0)).getLocalizedName()));
        // The shown-dialog list still holds every sheet shown, so exactly two means one per tap on
        // current location and none opened twice.
        assertEquals("one sheet a tap", 2, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.rv_country_list) != null).count());
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();

        // Arabic from the side menu: home names the country in Arabic.
        HomeActivity arabic = switchLanguage(home);
        AppTestSupport.waitUntil("the home widgets", 30000, () -> arabic.findViewById(R.id.rv_home).getVisibility() == View.VISIBLE);
        assertEquals("البحرين", ((TextView) arabic.findViewById(R.id.tv_country_name)).getText().toString());
        assertEquals("the side menu's login", "تسجيل الدخول", ((TextView) arabic.findViewById(R.id.tv_login)).getText().toString());

        // Home's change-country sheet in Arabic: the names in Arabic, each whole on one line, Bahrain's radio button checked.
        arabic.findViewById(R.id.btn_change_country).performClick();
        Dialog arabicSheet = shownDialog("the Arabic country sheet", d -> AppTestSupport.findViewWithText(d.getWindow().getDecorView(), "الكويت") != null);
        RecyclerView countries = arabicSheet.findViewById(R.id.rv_countries);
        for (int i = 0; i < countries.getChildCount(); i++) {
            TextView name = countries.getChildAt(i).findViewById(R.id.country_name);
            View radio = countries.getChildAt(i).findViewById(R.id.radio_button);
            assertTrue(name.getText() + " whole on one line", name.getLayout().getLineCount() == 1
                    && name.getLayout().getLineWidth(0) <= name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight());
            // Comparing the two booleans checks both ways: Bahrain's radio button is shown and
            // checked, and no other row's is both shown and checked.
            assertEquals(name.getText() + "'s radio button", "البحرين".contentEquals(name.getText()), radio.isShown() && ((CompoundButton) radio).isChecked());
        }
        arabicSheet.findViewById(R.id.iv_cross).performClick();
        AppTestSupport.idle();

        // Pickup in Arabic, the device at Al Wakrah (Qatar): the not-serviceable sheet names the countries and Bahrain in Arabic.
        OfflineLocationSource.setLocation(25.1715, 51.6034);
        View arabicPickup = DeliveryLocationTest.openOrderMode(arabic, "استلام").requireView();
        arabicPickup.findViewById(R.id.btn_use_my_current_location).performClick();
        Dialog notServed = shownDialog("the Arabic not-serviceable sheet", d -> d.findViewById(R.id.rv_country_list) != null);
        RecyclerView arabicGrid = notServed.findViewById(R.id.rv_country_list);
        // A TreeSet makes the check ignore row order and any repeated row, comparing only which
        // names appear.
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < arabicGrid.getChildCount(); i++) {
            names.add(((TextView) arabicGrid.getChildAt(i).findViewById(R.id.country_name)).getText().toString());
        }
        assertEquals(new TreeSet<>(Arrays.asList("قطر", "الكويت", "البحرين")), names);
        String message = ((TextView) notServed.findViewById(R.id.tv_country_change_desc)).getText().toString();
        // The message must carry the Arabic name and not the English one, so an English country
        // name left inside the Arabic text fails.
        assertTrue("the message names Bahrain in Arabic: " + message, message.contains("البحرين") && !message.contains("Bahrain"));
    }

    /**
     * Waits for the last dialog shown that still shows and is the one looked for. Not the latest
     * dialog: home's loader can come after a sheet (the config's answer, arriving after the tap on a
     * loaded machine, tells home the country data changed and home reloads under its loader), and
     * once hidden it stays the latest.
     */
    static Dialog shownDialog(String what, Predicate<Dialog> which) {
        // The array carries the match out of the polling lambda. Reducing to the last element
        // keeps the most recently shown dialog that passes both filters.
        Dialog[] shown = new Dialog[1];
        AppTestSupport.waitUntil(what, 20000, () -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && which.test(d)).reduce((a, b) -> b).orElse(null)) != null);
        return shown[0];
    }
}
