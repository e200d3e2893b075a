package com.sydevan.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * What the start command and the job tests share: the local replacement server (one per test
 * process, started on first use) with the app's base-URL setting pointed at it, the launch of the
 * LAUNCHER activity as the system would do it, waiting while the main looper runs, and views.
 */
public final class AppTestSupport {

    private static LocalServer server;
    /** The application whose process has its manifest's content providers started. */
    private static Application providersStarted;

    private AppTestSupport() {
    }

    /**
     * Starts the server once and points the app at it. Call it before the Application is created
     * (from @BeforeClass): App reads the "app.base_url" setting in onCreate.
     */
    public static synchronized LocalServer startServer() {
        TestKeyStore.install();
        // Retrofit answers on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            try {
                server = new LocalServer().start(0);
                server.state().stopClock(); // only the test's own call to __test/clock moves it
            } catch (IOException e) {
                throw new IllegalStateException("local server did not start", e);
            }
        }
        System.setProperty("app.base_url", server.baseUrl());
        System.setProperty("app.maps_url", server.baseUrl());
        FirebaseFirestore.setServerUrl(server.baseUrl());
        return server;
    }

    /** The activity the launcher would open: the one with MAIN / LAUNCHER in the manifest. */
    public static Class<? extends Activity> launcherActivity() {
        Intent main = launcherIntent();
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no LAUNCHER activity in the manifest");
        }
        try {
            return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** A device on line: the active network has internet (screens check it before loading). */
    public static void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Starts the manifest's content providers (the libraries' init providers among them), as the system does when it
     * starts the app's process; Robolectric does not. Once per process (each test has an application of its own).
     */
    static void startProviders() {
        Application app = RuntimeEnvironment.getApplication();
        if (providersStarted == app) {
            return;
        }
        providersStarted = app;
        try {
            for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the app from the launcher: created, started and resumed, then its first frame. */
    public static ActivityController<? extends Activity> launch() {
        startProviders();
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(launcherActivity(), launcherIntent()).setup();
        idle();
        return controller;
    }

    /** Opens the activity the system picks for this intent (a link, say), as the system would. */
    public static ActivityController<? extends Activity> launch(Intent intent) {
        startProviders();
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (found.size() != 1) {
            throw new IllegalStateException(found.size() + " activities in the manifest for " + intent);
        }
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main looper (answers of the server arrive through it). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper run until the condition holds; fails after the time-out, which is given
     * for an unloaded machine and stretched fourfold so that a loaded one passes the same. After each
     * check that fails, the looper's clock moves on 25 ms (as long as the wait sleeps), so that delayed
     * tasks come due while the test waits, as they do while a user waits.
     */
    public static void waitUntil(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 4 * timeoutMillis;
        for (long step = 0; ; step = 25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the control once the screen shows it, as a user can (the splash shows Login and Skip once its intro moves). */
    public static void tapWhenShown(Activity screen, int id) {
        waitUntil(screen.getResources().getResourceEntryName(id) + " shown", 20000, () -> screen.findViewById(id).isShown());
        screen.findViewById(id).performClick();
    }

    /**
     * The screen once the one it started covers it (or it closed), as a phone leaves it: paused and stopped. A splash
     * left resumed starts home again at each loop of its video once someone is signed in.
     */
    public static void covered(ActivityController<? extends Activity> screen) {
        screen.pause().stop();
    }

    /** A JSON call to the local server as a client makes it; the answer's "data". */
    public static JsonObject call(String method, String path, String body, String token) throws IOException {
        HttpURLConnection c = open(method, path, body, token);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** A call to an API that answers a bare JSON object (rider API, Firestore documents). */
    public static JsonObject callBare(String method, String path, String body, String token) throws IOException {
        try (InputStream in = open(method, path, body, token).getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The same call, answered; fails on an HTTP error with the server's answer. */
    public static HttpURLConnection open(String method, String path, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(startServer().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() >= 300) {
            throw new IOException(method + " " + path + ": HTTP " + c.getResponseCode() + " "
                    + new String(c.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
        }
        return c;
    }

    /**
     * Someone who signed up with this number before (send-otp, the code the server sent,
     * verify-otp, a named profile); the session token of that sign-up.
     */
    public static String signUp(String cCode, String number, String name) throws IOException {
        String phone = "{\"cCode\":\"" + cCode + "\",\"phnNo\":\"" + number + "\"";
        call("POST", "user-service/v20/login/send-otp", phone + "}", null);
        String code = call("GET", "__test/otp?mobile=" + cCode + number, null, null).get("code").getAsString();
        String token = open("POST", "user-service/v20/login/verify-otp", phone + ",\"otp\":\"" + code + "\"}", null)
                .getHeaderField("accessToken");
        call("PUT", "user-service/v20/profile/create", "{\"name\":\"" + name + "\"}", token);
        return token;
    }

    /** The first view under root showing exactly this text, or null. */
    public static View findViewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findViewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view under root whose word (its content description) is exactly this word, or null. */
    public static View findViewWithWord(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (view.isShown() && word.contentEquals(view.getContentDescription())) {
                return view;
            }
        }
        return null;
    }

    /** The view tree, one view a line: class, id, text, visibility and position. */
    public static String viewTree(View root) {
        StringBuilder out = new StringBuilder();
        appendTree(root, 0, out);
        return out.toString();
    }

    private static void appendTree(View view, int depth, StringBuilder out) {
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        }
        out.append(" (").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(')');
        if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            out.append(" rtl");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                appendTree(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** How far the text stands out from the solid colour behind it: the contrast ratio, 1 (none) to 21. */
    public static double contrast(TextView text, View behind) {
        Drawable back = behind.getBackground().getCurrent();
        int colour = back instanceof ColorDrawable ? ((ColorDrawable) back).getColor()
                : ((GradientDrawable) back).getColor().getColorForState(behind.getDrawableState(), 0);
        return ColorUtils.calculateContrast(text.getCurrentTextColor(), colour);
    }

    /**
     * How far the text stands out from what its own window draws behind it (needs the native graphics mode): the
     * contrast ratio at the text's top-left corner, or 0 when the window draws nothing opaque there (the words would
     * stand on whatever lies under the window).
     */
    public static double backingContrast(TextView text) {
        View root = text.getRootView();
        int[] at = new int[2];
        int[] origin = new int[2];
        text.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        int pixel = drawn(root).getPixel(at[0] - origin[0], at[1] - origin[1]);
        return Color.alpha(pixel) < 255 ? 0 : ColorUtils.calculateContrast(text.getCurrentTextColor() | 0xFF000000, pixel);
    }

    /** The view as the screen draws it (needs the native graphics mode). */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the view into a PNG file (needs the native graphics mode). */
    public static File screenshot(View view, File file) throws IOException {
        Bitmap bitmap = drawn(view);
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
