package com.sydevan.me.amrLogin;

import static com.sydevan.me.AppTestSupport.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kfc.qatar.R;
import com.solmeno.common.base_response.AMRPelroliaFailureResponse;
import com.solmeno.common.base_response.Result;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.solmeno.data.remote.NetworkCallback;
import com.solmeno.presentation.adapter.AmrBenefitsAdapter;
import com.solmeno.presentation.adapter.AmrBenefitsQuickLoginAdapter;
import com.solmeno.presentation.QuickLoginBottomSheet;
import com.solmeno.presentation.UserSelectionBottomSheet;
import com.sydevan.gms.location.OfflineLocationSource;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.amrLogin.model.OTPVerificationAmrFragment;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryLocationTest;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.checkout.PlaceOrderTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileTest;
import com.sydevan.me.ui.onboarding.splash.ChooseCountryAndLanguageTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job: log in through the single sign-on login part, on in Bahrain by the server's config. On a
 * first run the login shows the service's texts, and its terms page is left with Back. The
 * account the sign-on service knows on this device is offered in the quick sign-in sheet; another
 * number gets its code, is verified and gets its profile, and its first checkout welcomes it once;
 * next time both accounts are offered in the account sheet and the one picked signs in straight away.
 * A country with no sign-on login, picked on it, gets its own (phone) login and session.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleSignOnTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /** The splash, in Bahrain (picked in the country sheet the first time). */
    private static ActivityController<? extends Activity> splashInBahrain() {
        AppTestSupport.online();
        ActivityController<? extends Activity> launched = AppTestSupport.launch();
        Activity splash = launched.get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        if (!"BH".contentEquals(countryCode.getText())) {
            splash.findViewById(R.id.tv_change_country).performClick();
            AppTestSupport.idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            View country = AppTestSupport.findViewWithText(sheet.getWindow().getDecorView(), "Bahrain");
            while (!country.hasOnClickListeners() && country.getParent() instanceof View) {
                country = (View) country.getParent();
            }
            country.performClick();
            sheet.findViewById(R.id.btn_done).performClick();
            AppTestSupport.waitUntil("Bahrain on the splash", 10000, () -> "BH".contentEquals(countryCode.getText()));
        }
        // The country's config is stored by a task of its own after the code shows.
        AppTestSupport.waitUntil("Bahrain's config", 20000, () -> PrefManager.getInstance().isAmrLoginEnabled());
        return launched;
    }

    /** The splash's login link: the single sign-on login. */
    private static AmrOnBoardingActivity openLogin() {
        ActivityController<? extends Activity> launched = splashInBahrain();
        Activity splash = launched.get();
        AppTestSupport.tapWhenShown(splash, R.id.tv_login);
        AppTestSupport.covered(launched);
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(AmrOnBoardingActivity.class.getName(), login.getComponent().getClassName());
        AmrOnBoardingActivity activity = Robolectric.buildActivity(AmrOnBoardingActivity.class, login).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    private static View sheet(AmrOnBoardingActivity activity, Class<? extends Fragment> type) {
        AppTestSupport.waitUntil(type.getSimpleName(), 20000, () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                    .getChildFragmentManager().findFragmentByTag(type.getName());
            return f != null && f.getView() != null && f.isResumed();
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager()
                .findFragmentByTag(type.getName()).requireView();
    }

    private static HomeActivity home(Activity activity) {
        AppTestSupport.waitUntil("the home screen", 20000, activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** A call to the sign-on service as this device makes it (its device id). */
    private static JsonObject fromThisDevice(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.startServer().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("deviceid", PrefManager.getInstance().getDeviceId());
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                        .getAsJsonObject("data");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the link of these words in the login's terms line, then the page it opens, left with Back. */
    private static void tapTermsLine(AmrOnBoardingActivity login, String words, String page) {
        TextView line = login.findViewById(R.id.tv_checkbox_tmc);
        Spanned text = new SpannedString(line.getText());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertTrue(line.getMovementMethod() instanceof LinkMovementMethod);
        for (ClickableSpan link : links) {
            if (words.contentEquals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)))) {
                link.onClick(line);
            }
        }
        AppTestSupport.waitUntil(page, 20000, () -> login.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                instanceof StaticPageFragment && AppTestSupport.findViewWithText(login.findViewById(R.id.fl_container), page) != null);
        login.onBackPressed();
        AppTestSupport.idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the sheet's height is the font's
    public void aNewNumberSignsUpThenTheKnownAccountsAreOffered() throws Exception {
        // Known to the sign-on service on this device: a number signed in here before.
        String otpId = fromThisDevice("user-service/v1/user/login", "{\"cCode\":\"973\",\"phnNo\":\"36001002\"}")
                .get("otpId").getAsString();
        fromThisDevice("user-service/v1/user/verifyOtp", "{\"otpId\":\"" + otpId + "\",\"otp\":\"" + codeFor("97336001002") + "\"}");
        // A first run, straight from the splash: the service's texts; the consent sheet's terms link
        // covers its words and opens the page; Back leaves the page to the login, then the login.
        AmrOnBoardingActivity first = openLogin();
        // The quick sheet opens on the service's texts, which a first run loads first.
        View firstQuick = sheet(first, QuickLoginBottomSheet.class);
        assertTrue(AppTestSupport.findViewWithText(firstQuick, "Welcome back") != null);
        assertTrue(((RecyclerView) firstQuick.findViewById(R.id.rvBenefits)).getAdapter().getItemCount() > 0);
        View another = firstQuick.findViewById(R.id.btn_another);
        AppTestSupport.waitUntil("the sheet's buttons whole", 20000, () -> {
            int[] at = new int[2];
            another.getLocationInWindow(at);
            return at[1] + another.getHeight() <= another.getRootView().getHeight();
        });
        another.performClick();
        AppTestSupport.idle();
        TextView title = first.findViewById(R.id.tv_amr_login);
        AppTestSupport.waitUntil("the sign-on texts", 20000, () -> title.getText().length() > 0);
        assertEquals("Log in with your single sign-on account", title.getText().toString());
        TextView offers = first.findViewById(R.id.tv_checkbox_amr);
        TextView termsLine = first.findViewById(R.id.tv_checkbox_tmc);
        assertTrue(offers.isShown() && offers.length() > 0 && termsLine.isShown() && termsLine.length() > 0);
        // The terms line's marked words are two links: the terms, and the privacy policy.
        tapTermsLine(first, "Terms & Conditions", "Terms and conditions");
        tapTermsLine(first, "Privacy Policy", "Privacy policy");
        // Back from the terms page (then the privacy page loaded) the quick sheet, left, stays closed.
        assertNull(first.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager()
                .findFragmentByTag(QuickLoginBottomSheet.class.getName()));
        ((TextView) first.findViewById(R.id.et_mobile_number)).setText("36001003");
        first.findViewById(R.id.bt_select).performClick();
        AppTestSupport.idle();
        TextView consent = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        Spanned line = (Spanned) consent.getText();
        ClickableSpan termsLink = line.getSpans(0, line.toString().indexOf("Terms") + 1, ClickableSpan.class)[0];
        assertEquals("Terms & Conditions", line.subSequence(line.getSpanStart(termsLink), line.getSpanEnd(termsLink)).toString());
        termsLink.onClick(consent);
        AppTestSupport.waitUntil("the terms page", 20000, () -> first.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof StaticPageFragment);
        first.onBackPressed();
        AppTestSupport.idle();
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof AmrOnBoardingFragment);
        first.onBackPressed();
        assertTrue(first.isFinishing());

        // Then a guest in Bahrain: the home keeps the sign-on service's texts.
        AppTestSupport.covered(splashInBahrain());
        BrowseMenuTest.openHomeAsGuest();
        AppTestSupport.waitUntil("the sign-on texts", 20000,
                () -> !SolmeNoPrefManager.getInstance().getTNCConsentText().isEmpty());

        AmrOnBoardingActivity login = openLogin();
        assertEquals("Log in with your single sign-on account", ((TextView) login.findViewById(R.id.tv_amr_login)).getText().toString());
        View quick = sheet(login, QuickLoginBottomSheet.class);
        assertTrue(AppTestSupport.findViewWithText(quick, "Welcome back") != null);
        assertTrue(AppTestSupport.findViewWithText(quick, "97336001002") != null);
        quick.findViewById(R.id.btn_another).performClick();
        AppTestSupport.idle();

        // Another number: one too short is refused, then the code, a wrong one first.
        TextView number = login.findViewById(R.id.et_mobile_number);
        CreateProfileTest.tickTerms(login.findViewById(R.id.checkbox_tmc));
        number.setText("3600");
        login.findViewById(R.id.bt_select).performClick();
        AppTestSupport.idle();
        assertEquals("Please enter a valid mobile number", String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) login.findViewById(R.id.tl_phone_number)).getError()));
        number.setText("36001001");
        login.findViewById(R.id.bt_select).performClick();
        AppTestSupport.waitUntil("the code screen", 20000, () -> login.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof OTPVerificationAmrFragment);
        View otp = login.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        assertTrue(((TextView) otp.findViewById(R.id.tv_detail)).getText().toString().contains("+973 36001001"));
        String code = codeFor("97336001001");
        OrderHistoryTest.enterCode(otp, code.equals("1111") ? "2222" : "1111");
        AppTestSupport.waitUntil("the wrong code refused", 20000, () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        OrderHistoryTest.enterCode(otp, code);

        // A new account: its own profile form, then home, signed in.
        AppTestSupport.waitUntil("the profile form", 20000, () -> login.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof CreateProfileAmrFragment);
        View form = login.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        ((TextView) form.findViewById(R.id.et_name)).setText("Sso User");
        ((TextView) form.findViewById(R.id.et_email)).setText("fatema.jalahma@batelco,bh");
        CreateProfileTest.tickTerms(form.findViewById(R.id.checkbox_tmc));
        AppTestSupport.idle();
        form.findViewById(R.id.bt_save).performClick();
        // A mistyped e-mail is refused with its error under the field; the corrected one goes on.
        AppTestSupport.waitUntil("the e-mail error under its field", 20000, () -> "Please enter a valid email address".equals(
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) form.findViewById(R.id.tl_email)).getError())));
        ((TextView) form.findViewById(R.id.et_email)).setText("sso.user@example.com");
        AppTestSupport.idle();
        form.findViewById(R.id.bt_save).performClick();
        HomeActivity signedUp = home(login);
        assertTrue(PrefManager.getInstance().isLoggedIn());
        assertEquals("Sso User", PrefManager.getInstance().getUserData().getName());

        // A pickup at Seef (where the device stands): the new account's first checkout welcomes it, on the welcome's
        // white card; Continue closes it, and the next checkout (back to the cart, then the menu) does not welcome again.
        DeliveryLocationTest.onLineWithLocation();
        OfflineLocationSource.setLocation(26.2340, 50.5370);
        PlaceOrderTest.pickUpNearby(signedUp, "Seef");
        OfflineLocationSource.clear();
        CheckOutFragment checkout = PlaceOrderTest.checkOut(signedUp);
        AppTestSupport.waitUntil("the welcome", 20000, () -> welcome(checkout) != null);
        TextView welcomeTitle = welcome(checkout).findViewById(R.id.tv_amr_login_title);
        assertTrue(welcomeTitle.isShown() && AppTestSupport.backingContrast(welcomeTitle) >= 4.5);
        // Its pictures (the confetti at the top corners, the banner, the member's status where shown) are drawn.
        for (int id : new int[] {R.id.iv_confetti_left, R.id.iv_confetti_Right, R.id.iv_banner}) {
            assertTrue(welcomeTitle.getResources().getResourceEntryName(id), pictureDrawn(welcome(checkout).findViewById(id)));
        }
        View status = welcome(checkout).findViewById(R.id.iv_login_status);
        assertTrue(status.getVisibility() == View.GONE || pictureDrawn(status));
        View continueButton = welcome(checkout).findViewById(R.id.btn_click);
        assertTrue(continueButton.isShown() && continueButton.getWidth() > 0);
        continueButton.performClick();
        AppTestSupport.waitUntil("the welcome closed", 20000, () -> welcome(checkout) == null);
        signedUp.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        signedUp.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
        assertNull(welcome(PlaceOrderTest.checkOutCart(signedUp, CartTest.openCart(signedUp))));

        // Next time both accounts are offered; the one picked signs in without a code.
        PrefManager.getInstance().clearPreferences(null);
        AmrOnBoardingActivity again = openLogin();
        View accounts = sheet(again, UserSelectionBottomSheet.class);
        RecyclerView list = accounts.findViewById(R.id.rv_account);
        assertEquals(2, list.getAdapter().getItemCount());
        View picked = AppTestSupport.findViewWithText(list, "97336001001");
        while (picked.getParent() != list) {
            picked = (View) picked.getParent();
        }
        picked.performClick();
        AppTestSupport.idle();
        accounts.findViewById(R.id.btn_continue).performClick();
        home(again);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("OTPVerificationAmrFragment"));
        assertEquals("Sso User", PrefManager.getInstance().getUserData().getName());
    }

    /**
     * Kuwait, which has no sign-on login, picked in the login's country sheet: its phone login on
     * Kuwait's rules, a Kuwait number's code sent to 965, and home in Kuwait.
     */
    @Test
    public void anotherCountryPickedOnTheLoginIsTheSessionsCountry() throws IOException {
        AmrOnBoardingActivity login = openLogin();
        ChooseCountryAndLanguageTest.pickInSheet(login.findViewById(R.id.tv_country_code), "Kuwait");
        AppTestSupport.waitUntil("Kuwait's login", 20000, login::isFinishing);
        OnBoardingActivity phone = Robolectric.buildActivity(OnBoardingActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        assertEquals("KW", ((TextView) phone.findViewById(R.id.tv_country_code)).getText().toString());
        assertEquals("e.g. 5000 1234", String.valueOf(((TextInputLayout) phone.findViewById(R.id.tl_phone_number)).getHelperText()));
        AppTestSupport.signUp("965", "50261847", "Kuwait User");
        ((TextView) phone.findViewById(R.id.et_mobile_number)).setText("50261847");
        CreateProfileTest.tickTerms(phone.findViewById(R.id.checkbox_tmc));
        phone.findViewById(R.id.bt_select).performClick();
        AppTestSupport.waitUntil("the code screen", 20000, () -> phone.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof OTPVerificationFragment);
        OrderHistoryTest.enterCode(phone.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView(), codeFor("96550261847"));
        HomeActivity home = home(phone);
        TextView country = home.findViewById(R.id.tv_country_name);
        AppTestSupport.waitUntil("Kuwait on home", 20000, () -> "Kuwait".contentEquals(country.getText()));
        View menu = BrowseMenuTest.openMenu(home);
        AppTestSupport.waitUntil("Kuwait's price", 20000, () -> "1.584 KWD".contentEquals(((TextView)
                AddToCartTest.menuRow(menu, "Chicken Burger").findViewById(R.id.tv_latest_price)).getText()));
    }

    /** The sign-on welcome over the checkout, while it shows. */
    private static View welcome(CheckOutFragment checkout) {
        Fragment shown = checkout.getChildFragmentManager().findFragmentByTag("LoginSuccessfullDailogFragment");
        return shown == null || !shown.isResumed() ? null : shown.getView();
    }

    /** A picture shown at a size, its middle painted. */
    private static boolean pictureDrawn(View picture) {
        return picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0 && android.graphics.Color.alpha(
                AppTestSupport.drawn(picture).getPixel(picture.getWidth() / 2, picture.getHeight() / 2)) == 255;
    }

    private static String codeFor(String mobile) {
        try {
            return call("GET", "__test/otp?mobile=" + mobile, null, null).get("code").getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The sign-on service answering 401 with an empty or a non-JSON body: the failure still tells an
     * expired session (no screen shows the status, and the local server's errors are JSON, so the
     * answer is handed to the login's callback as the client gives it).
     */
    @Test
    public void a401WithoutAJsonBodyIsAnExpiredSession() {
        for (String body : new String[] {"", "<html>Unauthorized</html>"}) {
            AMRPelroliaFailureResponse[] failure = new AMRPelroliaFailureResponse[1];
            new NetworkCallback<Object>() {
                @Override
                public void onResponse(Result<Object> result) {
                    failure[0] = result.getPelroliaFailureResponse();
                }
            }.onResponse(null, Response.error(401, ResponseBody.create(null, body)));
            assertEquals(body, AMRPelroliaFailureResponse.Status.SESSION_EXPIRED,
                    failure[0].getStatus());
        }
    }

    /**
     * Before the sign-on service's texts are stored (a first run, no login opened yet), its benefit
     * lists, which the sign-on sheets show, are empty. No sheet opens then, so the lists are read
     * into the sheets' adapters directly.
     */
    @Test
    public void theBenefitsBeforeAnyConfigAreEmpty() {
        AppTestSupport.launch();
        SolmeNoPrefManager prefs = SolmeNoPrefManager.getInstance();
        assertEquals(0, new AmrBenefitsAdapter(prefs.getBenefitsList()).getItemCount());
        assertEquals(0, new AmrBenefitsQuickLoginAdapter(prefs.getBenefitsListAtLogin()).getItemCount());
    }
}
