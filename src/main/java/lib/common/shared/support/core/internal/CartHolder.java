package lib.common.shared.support.core.internal;

import com.sydevan.me.data.api.ApiClientFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * What the checkout view model works with: the app's config and network state, the repository
 * that reads and writes the cart, the address and the profile, and the API clients.
 */
public final class CartHolder {
    public final ConfigSyncManager configSync;
    public final CheckoutManager repository;
    public final ApiClientFactory apiService;
    /** The checkout's running address check, replaced when a new one starts, and all of them. */
    public Disposable cartValidationDisposable;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CartHolder(ConfigSyncManager configSync) {
        this.configSync = configSync;
        this.repository = new CheckoutManager(configSync);
        this.apiService = configSync.apiService;
    }
}
