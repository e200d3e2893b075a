package lib.common.shared.support.core.internal;

import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeAdapter;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.solmeno.presentation.NonAmrUserLoginBottomSheet;
import com.kfc.qatar.R;

/**
 * Updates the status bar color and refreshes the fragment that becomes visible
 * in the full menu container whenever the back stack changes.
 */
public final class HomeBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final HomeActivity homeActivity;

    public HomeBackStackListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onBackStackChanged() {
        // The listener only ever reads the activity's state at the moment the back stack settles,
        // so the visible fragment is resolved fresh on every change.
        HomeActivity activity = this.homeActivity;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Any back stack change ends a navigation in progress, so the flag is cleared before
        // branching on the visible fragment.
        activity.isNavigating = false;
        ResourceProvider.Companion resources = ResourceProvider.Companion;
        // Checkout, profile creation and OTP sit above the cart, so the cart found by tag is
        // marked as no longer on top.
        if (fragment instanceof CheckOutFragment || fragment instanceof CreateProfileFragment
                || fragment instanceof OTPVerificationFragment) {
            activity.setStatusBarColor(ColorCompat.getColor(resources.getInstance(App.instance).context, R.color.white), true);
            Fragment cartFragment = activity.getSupportFragmentManager().findFragmentByTag("CartFragment");
            if (cartFragment instanceof CartFragment) {
                ((CartFragment) cartFragment).isOnTop = false;
            }
        } else if (fragment instanceof CartFragment) {
            CartFragment cartFragment = (CartFragment) fragment;
            cartFragment.isOnTop = true;
            // A load state of 1 makes the cart reload when it returns to the top, with the
            // progress dialog shown first and isReloading set before the reload starts.
            if (cartFragment.loadState == 1) {
                cartFragment.showProgressDialog();
                cartFragment.isReloading = true;
                cartFragment.reloadCart();
            }
            activity.setStatusBarColor(ColorCompat.getColor(resources.getInstance(App.instance).context, R.color.white), true);
        } else {
            Handler handler = activity.handler;
            if (fragment instanceof MenuFragment) {
                activity.setStatusBarColor(ColorCompat.getColor(resources.getInstance(App.instance).context, R.color.white), true);
                MenuFragment menuFragment = (MenuFragment) fragment;
                // The resume work is delayed 5 ms and kept in pendingRunnable so the activity can
                // reach the last posted task; each branch overwrites it.
                handler.postDelayed(activity.pendingRunnable = new MenuResumeRunnable(menuFragment), 5L);
            } else if (fragment instanceof EditCartFragment) {
                activity.setStatusBarColor(ColorCompat.getColor(resources.getInstance(App.instance).context, R.color.white), true);
                EditCartFragment editCartFragment = (EditCartFragment) fragment;
                handler.postDelayed(activity.pendingRunnable = new EditCartResumeRunnable(editCartFragment, 2), 5L);
            } else if (fragment instanceof LocationFragment) {
                activity.setStatusBarColor(ColorCompat.getColor(resources.getInstance(App.instance).context, R.color.white), true);
                LocationFragment locationFragment = (LocationFragment) fragment;
                handler.postDelayed(activity.pendingRunnable = new LocationResumeRunnable(locationFragment, 1), 5L);
            } else if (fragment instanceof HomeFragment) {
                HomeFragment homeFragment = (HomeFragment) fragment;
                // Home state is reset before the refresh calls and isActive is only set true at
                // the end, after every refresh step has run.
                activity.viewModel.repository.session.homeState.reset();
                homeFragment.refreshToolbar();
                homeFragment.refreshAddress();
                // The login sheet is shown once; the flag is cleared after showing so later back
                // stack changes do not show it again.
                if (homeFragment.showNonAmrLoginSheet) {
                    NonAmrUserLoginBottomSheet loginSheet = NonAmrUserLoginBottomSheet.Companion.getInstance();
                    homeFragment.nonAmrLoginSheet = loginSheet;
                    loginSheet.show(homeFragment.getChildFragmentManager(), NonAmrUserLoginBottomSheet.class.getName());
                    homeFragment.showNonAmrLoginSheet = false;
                }
                // skipHomeRefresh suppresses one data refresh and is consumed below, so only the
                // next return to home skips it.
                if (!activity.skipHomeRefresh) {
                    homeFragment.refreshHomeData();
                }
                HomeAdapter homeAdapter = homeFragment.homeAdapter;
                if (homeAdapter != null) {
                    homeAdapter.refresh();
                }
                homeFragment.refreshBanners();
                homeFragment.updateHome(!activity.skipHomeRefresh);
                // Home cards are reloaded only when the login state differs from the last one
                // recorded, and the new state is stored first.
                if (homeFragment.wasLoggedIn != homeFragment.viewModel.dataManager.isLoggedIn()) {
                    homeFragment.wasLoggedIn = homeFragment.viewModel.dataManager.isLoggedIn();
                    homeFragment.loadHomeCards(0, false);
                }
                if (activity.skipHomeRefresh) {
                    activity.skipHomeRefresh = false;
                }
                activity.viewModel.repository.session.homeState.isActive = true;
            } else if (fragment instanceof SearchItemFragment) {
                SearchItemFragment searchItemFragment = (SearchItemFragment) fragment;
                handler.postDelayed(activity.pendingRunnable = new SearchResumeRunnable(searchItemFragment, 1), 5L);
            } else if (fragment instanceof RedStatusBarFragment) {
                activity.setStatusBarColor(ColorCompat.getColor(resources.getInstance(App.instance).context, R.color.red), true);
            } else if (fragment instanceof HomeBackgroundFragment) {
                activity.setStatusBarColor(ColorCompat.getColor(resources.getInstance(App.instance).context, R.color.home_background), true);
            } else {
                activity.hideProgressDialog();
                activity.setStatusBarColor(ColorCompat.getColor(resources.getInstance(App.instance).context, R.color.white), true);
            }
        }
    }
}
