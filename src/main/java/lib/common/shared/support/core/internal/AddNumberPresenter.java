package lib.common.shared.support.core.internal;

/** The data side of the add-number screen: the app's config, preferences and API clients. */
public final class AddNumberPresenter extends CheckoutManager {
    /** The config sync manager, under the names the add-number screen uses. */
    public final ConfigSyncManager dataSource;
    public final ConfigSyncManager configSyncManager;

    public AddNumberPresenter(ConfigSyncManager configSyncManager) {
        super(configSyncManager);
        this.dataSource = configSyncManager;
        this.configSyncManager = configSyncManager;
    }
}
