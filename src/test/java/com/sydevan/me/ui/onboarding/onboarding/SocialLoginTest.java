package com.sydevan.me.ui.onboarding.onboarding;

import static com.sydevan.me.AppTestSupport.call;
import static com.sydevan.me.AppTestSupport.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;

import org.json.JSONException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


/**
 * Job: log in with Google. The login screen's Google button opens Google's account picker; the
 * account it returns goes to the server's social-validate: a known user reaches home, a new one
 * the profile form.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @BeforeClass
    public static void startServer() throws IOException {
        AppTestSupport.startServer();
        routeFacebookToTheLocalServer();
    }

    /**
     * This device's network: Facebook's hosts answer from the local server's Graph API stand-in
     * (the library only builds https://graph.<domain> addresses); any other https host as before.
     */
    static void routeFacebookToTheLocalServer() throws IOException {
        URL jdkHttps = new URL("https://localhost/");
        URL server = new URL(AppTestSupport.startServer().baseUrl());
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return u.getHost().endsWith("facebook.com") ? new DeviceConnection(u, new URL(server, u.getFile().substring(1)))
                        : new URL(jdkHttps, u.toExternalForm()).openConnection();
            }
        });
    }

    /**
     * A connection as Android's behaves for the library: a GET set to stream in chunks writes
     * nothing (the JDK's refuses); the request goes out when the answer is first read.
     */
    static final class DeviceConnection extends HttpURLConnection {
        private final URL target;
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private HttpURLConnection sent;

        DeviceConnection(URL shown, URL target) {
            super(shown);
            this.target = target;
        }

        @Override
        public OutputStream getOutputStream() {
            return body;
        }

        @Override
        public void connect() throws IOException {
            if (sent == null) {
                HttpURLConnection c = (HttpURLConnection) target.openConnection();
                c.setRequestMethod(method);
                getRequestProperties().forEach((k, values) -> values.forEach(v -> c.addRequestProperty(k, v)));
                if (getDoOutput()) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(body.toByteArray());
                }
                sent = c;
                connected = true;
            }
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return sent.getResponseCode();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            return sent.getInputStream();
        }

        @Override
        public InputStream getErrorStream() {
            return sent == null ? null : sent.getErrorStream();
        }

        @Override
        public String getHeaderField(String name) {
            return sent == null ? null : sent.getHeaderField(name);
        }

        @Override
        public void disconnect() {
            if (sent != null) {
                sent.disconnect();
            }
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }

    /** The login screen, opened from the splash's login link. */
    public static OnBoardingActivity openLogin() {
        AppTestSupport.online();
        ActivityController<? extends Activity> launched = AppTestSupport.launch();
        Activity splash = launched.get();
        TextView countryCode = splash.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        AppTestSupport.tapWhenShown(splash, R.id.tv_login);
        AppTestSupport.covered(launched);
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /**
     * Taps Google with the terms accepted, and hands back the account the user picks as Google's
     * sign-in screen returns it (the library's own account and status extras).
     */
    public static void signInWithGoogle(OnBoardingActivity activity, String id, String name, String email)
            throws JSONException {
        CreateProfileTest.tickTerms(activity.findViewById(R.id.checkbox_tmc));
        activity.findViewById(R.id.tv_google).performClick();
        AppTestSupport.idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        StringBuilder seen = new StringBuilder();
        while (picker != null && picker.requestCode != 1) {
            seen.append(picker.intent).append(' ').append(picker.requestCode).append('\n');
            picker = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertTrue("Google's account picker; started: " + seen, picker != null);
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"" + id + "\"" + (email.isEmpty() ? "" : ",\"email\":\"" + email + "\"")
                + ",\"displayName\":\"" + name + "\",\"expirationTime\":\"" + Long.MAX_VALUE / 1000
                + "\",\"obfuscatedIdentifier\":\"" + id + "\",\"grantedScopes\":[\"email\",\"profile\"]}");
        Intent result = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        AppTestSupport.idle();
    }

    /**
     * Someone who signed up with Google before and finished the profile with a number (set up on
     * the server) logs in with Google from the splash; returns the home screen.
     */
    public static HomeActivity logInWithGoogleAndOpenHome(String id, String name, String email, String number)
            throws Exception {
        String known = "{\"provider\":\"GOOGLE\",\"socialId\":\"" + id + "\",\"email\":\"" + email
                + "\",\"name\":\"" + name + "\"}";
        String token = open("POST", "user-service/v20/login/social-validate", known, null).getHeaderField("accessToken");
        call("PUT", "user-service/v20/profile/create", "{\"name\":\"" + name + "\",\"cCode\":\"974\",\"phnNo\":\""
                + number + "\"}", token);
        OnBoardingActivity activity = openLogin();
        signInWithGoogle(activity, id, name, email);
        AppTestSupport.waitUntil("the home screen", 20000, activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppTestSupport.idle();
        return home;
    }

    @Test
    public void aNewFacebookUserIsSignedInWithFacebooksNameAndEmail() throws Exception {
        // A new user: the app's preference singleton outlives the last test's application, and so would its member.
        PrefManager.getInstance().clearPreferences(null);
        // The Facebook account the user signs in with (held by the Graph API stand-in).
        call("POST", "__test/facebook", "{\"token\":\"fb-token-6006\",\"id\":\"fb-6006\",\"name\":\"Face User\","
                + "\"email\":\"face.user@example.com\"}", null);
        OnBoardingActivity activity = openLogin();
        CreateProfileTest.tickTerms(activity.findViewById(R.id.checkbox_tmc));
        activity.findViewById(R.id.tv_facebook).performClick();
        AppTestSupport.idle();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        while (login != null && !FacebookActivity.class.getName().equals(login.intent.getComponent().getClassName())) {
            login = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertTrue("Facebook's login screen", login != null);

        // Facebook's login screen returns the user's token, as its activity hands it back.
        LoginClient.Request request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token-6006", FacebookSdk.getApplicationId(), "fb-6006", request.getPermissions(),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent result = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.Companion.createTokenResult(request, token));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, result);
        AppTestSupport.waitUntil("the home screen", 20000, activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefManager.getInstance().isLoggedIn());
        assertEquals("Face User", PrefManager.getInstance().getUserData().getName());
        assertEquals("face.user@example.com", PrefManager.getInstance().getUserData().getEmail());
    }

    @Test
    public void aKnownGoogleUserReachesHomeAndANewOneTheProfileForm() throws Exception {
        // Known: signed up with Google before and finished the profile with a number.
        logInWithGoogleAndOpenHome("g-1001", "Known G", "known.g@example.com", "66557001");
        assertTrue(PrefManager.getInstance().isLoggedIn());
        assertEquals("Known G", PrefManager.getInstance().getUserData().getName());
        assertEquals("known.g@example.com", PrefManager.getInstance().getUserData().getEmail());

        // New, and Google shares no e-mail: the server makes the account, the profile form follows.
        PrefManager.getInstance().clearPreferences(null);
        OnBoardingActivity second = openLogin();
        signInWithGoogle(second, "g-2002", "New G", "");
        AppTestSupport.waitUntil("the profile form", 20000, () -> second.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof CreateProfileFragment);
        assertFalse(PrefManager.getInstance().isLoggedIn());

        // The form has Google's name; the number given there (with an e-mail) gets its code, which
        // signs the user in.
        View form = second.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        assertEquals("New G", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        ((TextView) form.findViewById(R.id.et_mobile_number)).setText("66557002");
        ((TextView) form.findViewById(R.id.et_email)).setText("new.g@example.com");
        CreateProfileTest.tickTerms(form.findViewById(R.id.checkbox_tmc));
        form.findViewById(R.id.bt_otp_sms).performClick();
        AppTestSupport.waitUntil("the code screen", 20000, () -> second.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container) instanceof OTPVerificationFragment);
        String cCode = PrefManager.getInstance().getDialCode().replaceAll("[^0-9]", "");
        String code = call("GET", "__test/otp?mobile=" + cCode + "66557002", null, null).get("code").getAsString();
        OrderHistoryTest.enterCode(second.findViewById(R.id.fl_container), code);
        AppTestSupport.waitUntil("the home screen", 20000, second::isFinishing);
        assertEquals("New G", PrefManager.getInstance().getUserData().getName());
    }
}
