package lib.common.shared.support.core.internal;

/**
 * getContext returns configSyncManager, the context passed to the constructor.
 */
public final class ConfigCheckoutManager extends CheckoutManager {
    public ConfigSyncManager configSyncManager;

    @Override
    public final ConfigSyncManager getContext() {
      return this.configSyncManager;
   }

    public ConfigCheckoutManager(ConfigSyncManager context) {
      super(context);
      this.configSyncManager = context;
   }
}
