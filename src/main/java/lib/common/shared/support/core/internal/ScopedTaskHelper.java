/*
 * A checkout manager subclass that also keeps its config sync manager in a public field.
 */
package lib.common.shared.support.core.internal;

public final class ScopedTaskHelper extends CheckoutManager {
    public final ConfigSyncManager manager;

    public ScopedTaskHelper(ConfigSyncManager configSyncManager) {
        super(configSyncManager);
        this.manager = configSyncManager;
    }
}
