package com.sydevan.me.ui.onboarding.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.qatar.R;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job: open the app. The launcher shows the intro video and the country of the server's config. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void theLauncherShowsTheSplashVideoWithTheServersCountry() {
        Activity activity = AppTestSupport.launch().get();
        assertTrue(activity instanceof SplashActivity);
        assertTrue(((SplashActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("SplashVideoFragment") instanceof SplashVideoFragment);
        PlayerView video = activity.findViewById(R.id.pv);
        assertNotNull(video.getPlayer());

        TextView countryCode = activity.findViewById(R.id.tv_country_code);
        AppTestSupport.waitUntil("the config from the server", 30000, () -> countryCode.getText().length() > 0);
        // The server's config lists Qatar, Kuwait and Bahrain; the one shown is the stored one.
        assertTrue(Arrays.asList("QA", "KW", "BH").contains(countryCode.getText().toString()));
        assertEquals(PrefManager.getCountryCode(), countryCode.getText().toString());
    }
}
