/*
 * When run, switches the home screen's country to QAT and observes the result with
 * CountryChangeObserver, which is given the currency code "QAR". The observation is tied to the
 * view's lifecycle, so it stops when the view is destroyed.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.CountryChangeObserver;
import com.sydevan.me.ui.home.HomeFragment;

public final class QatarCurrencyRunnable implements Runnable {
    public final HomeFragment homeFragment;

    public QatarCurrencyRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment fragment = this.homeFragment;
        // getViewLifecycleOwner() throws when the fragment has no view, so both attachment checks
        // must pass before it is called; the switch also needs isCurrencyRequired().
        if (fragment.getActivity() != null && fragment.getView() != null && fragment.viewModel.isCurrencyRequired()) {
            String countryCode = "QAT".toUpperCase();
            fragment.viewModel.switchCountry(countryCode)
                    .observe(fragment.getViewLifecycleOwner(), new CountryChangeObserver(fragment, "QAR", countryCode));
        }
    }
}
