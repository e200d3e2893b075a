package com.sydevan.me;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.kfc.qatar.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: starts the local replacement server, points the app at it, opens the
 * LAUNCHER activity under Robolectric the way the system would, waits for the config from the
 * server, prints the screen's view tree and saves target/screenshots/launcher.png.
 *
 *     mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Its name is not a test name, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @BeforeClass
    public static void startServer() {
        System.out.println("local server: " + AppTestSupport.startServer().baseUrl());
    }

    @Test
    public void launch() throws Exception {
        Activity activity = AppTestSupport.launch().get();
        System.out.println("launcher activity: " + activity.getClass().getName());
        // The splash shows the country of the server's config once it has arrived.
        TextView countryCode = activity.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000,
                () -> countryCode != null && countryCode.getText().length() > 0);
        View root = activity.getWindow().getDecorView();
        System.out.println(AppTestSupport.viewTree(root));
        File png = AppTestSupport.screenshot(root, new File("target/screenshots/launcher.png"));
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
