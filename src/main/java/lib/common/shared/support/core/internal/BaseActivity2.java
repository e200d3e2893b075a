package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's activities: shows every screen in the chosen language and layout direction,
 * swaps fragments in a container, and keeps one loader dialog and the status bar colour.
 */
public class BaseActivity2 extends AppCompatActivity {

    /** Saved sign-in credentials are asked for once per process. */
    public static boolean credentialsRequested;

    public Dialog progressDialog;

    /** The full-screen payment dialog of the checkout, kept so it is built once per activity. */
    public Dialog lightningDialog;
    /** When the payment dialog was first shown (ms). */
    public long lightningDialogShownAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyLanguage(LocaleManager2.getAppLanguage("En"));
        super.onCreate(savedInstanceState);
    }

    /**
     * Puts the language ("En" or "Ar") into this screen's and the application's resources and
     * lays the window out right-to-left for Arabic.
     */
    public void applyLanguage(String language) {
        LocaleManager2.getInstance().setAppLocale(this, getApplicationContext(),
                language == null ? null : language.toLowerCase());
        // Views inflated from now on take the direction from the new configuration; a window
        // already on screen is turned at once.
        View decor = getWindow().peekDecorView();
        if (decor != null) {
            decor.setLayoutDirection("Ar".equalsIgnoreCase(language) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
    }

    public void setLocale(String language) {
        applyLanguage(language);
    }

    /** A language switch made on this screen: the resources follow at once. */
    public void updateLanguage(String language) {
        applyLanguage(language);
    }

    /**
     * The display preference of the pages shown in web views: 1 is dark (black status bar with
     * light icons), anything else light (white bar with dark icons).
     */
    public void applyDisplayPreference(int preference) {
        if (preference == 1) {
            setStatusBarColor(Color.BLACK, false);
        } else {
            setStatusBarColor(Color.WHITE, true);
        }
    }

    public void applyAppTheme(int preference) {
        applyDisplayPreference(preference);
    }

    public void applyTheme(int preference) {
        applyDisplayPreference(preference);
    }

    /** Colours the status bar; lightBar asks for dark icons on it. */
    public void setStatusBarColor(int color, boolean lightBar) {
        Window window = getWindow();
        window.setStatusBarColor(color);
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(lightBar);
    }

    /** The call-to-action of a dialog shown by one of this activity's fragments. */
    public void handleCtaClick() {
    }

    public void showProgressDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = LoaderDialogs.buildLoaderDialog(this);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Adds the fragment over the container's content; back returns to what was there. */
    public void addFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Replaces the container's content; back returns to what was there. */
    public void replaceFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Makes the fragment the only content of the main container, with an empty back stack. */
    public void setRootFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        manager.beginTransaction()
                .replace(com.kfc.qatar.R.id.fl_container, fragment, tag)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }
}
