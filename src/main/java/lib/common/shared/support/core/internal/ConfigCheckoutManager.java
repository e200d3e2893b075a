package lib.common.shared.support.core.internal;

/**
 * getContext returns configSyncManager, not the context passed to super.
 */
public final class ConfigCheckoutManager extends CheckoutManager {
    public ConfigSyncManager configSyncManager;

    @Override
    public final ConfigSyncManager getContext() {
      return this.configSyncManager;
   }

    public ConfigCheckoutManager(ConfigSyncManager context) {
      super(context);
   }
}
