package lib.common.shared.support.core.internal;

/**
 * Base of the repositories that write the local cart (the menu's {@link ProductCartHelper}): the
 * checkout repository over the app's {@link ConfigSyncManager}.
 */
public abstract class BasePresenter extends CheckoutManager {

    public final ConfigSyncManager configSyncManager;

    public final ConfigSyncManager configManager;

    public final ConfigSyncManager deps;

    protected BasePresenter(ConfigSyncManager configSyncManager) {
        super(configSyncManager);
        this.configSyncManager = configSyncManager;
        this.configManager = configSyncManager;
        this.deps = configSyncManager;
    }

    /**
     * Whether two saved customizations (JSON) pick the same options, so that adding the item
     * again only raises the quantity of the existing cart row.
     */
    public static boolean isSameCustomization(String customization, String other) {
        return CheckoutManager.isJsonEqual(customization, other);
    }
}
