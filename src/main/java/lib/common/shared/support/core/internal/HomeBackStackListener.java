package lib.common.shared.support.core.internal;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kfc.qatar.R;
import com.solmeno.presentation.NonAmrUserLoginBottomSheet;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * Runs whenever HomeActivity's back stack settles: the status bar follows the screen now on top,
 * and the home is refreshed when it is visible again (the cart or the sign-in state may have
 * changed while a flow was open over it).
 */
public final class HomeBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final HomeActivity homeActivity;

    public HomeBackStackListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onBackStackChanged() {
        HomeActivity activity = this.homeActivity;
        // Any back stack change ends a navigation in progress.
        activity.isNavigating = false;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment != null) {
            // A full-screen flow is on top: white bar with dark icons.
            activity.setStatusBarColor(ContextCompat.getColor(activity, R.color.white), true);
            // The cart reloads when it is back on top with its items; while they are still loading
            // its own first load validates it (a reload then would queue a validation that never ran).
            if (fragment instanceof CartFragment && ((CartFragment) fragment).cartTables != null) {
                ((CartFragment) fragment).reloadCart();
            }
            return;
        }
        activity.hideProgressDialog();
        activity.setStatusBarColor(ContextCompat.getColor(activity, R.color.red), false);
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (!(home instanceof HomeFragment) || home.getView() == null) {
            return;
        }
        HomeFragment homeFragment = (HomeFragment) home;
        homeFragment.refreshToolbar();
        homeFragment.refreshAddress();
        // The loyalty sign-in sheet is shown once; the flag is cleared after showing.
        if (homeFragment.showNonAmrLoginSheet) {
            NonAmrUserLoginBottomSheet loginSheet = NonAmrUserLoginBottomSheet.Companion.getInstance();
            homeFragment.nonAmrLoginSheet = loginSheet;
            loginSheet.show(homeFragment.getChildFragmentManager(), NonAmrUserLoginBottomSheet.class.getName());
            homeFragment.showNonAmrLoginSheet = false;
        }
        // skipHomeRefresh suppresses one data refresh and is consumed here.
        if (!activity.skipHomeRefresh) {
            homeFragment.refreshHomeData();
        }
        homeFragment.refreshBanners();
        homeFragment.updateHome(!activity.skipHomeRefresh);
        // The home cards are reloaded only when the sign-in state changed since they were built.
        boolean loggedIn = PrefManager.getInstance().isLoggedIn();
        if (homeFragment.wasLoggedIn != loggedIn) {
            homeFragment.wasLoggedIn = loggedIn;
            homeFragment.loadHomeCards(0, false);
        }
        activity.skipHomeRefresh = false;
    }
}
