/*
 * Groups four optional stores in one mutable holder; each starts null until assigned.
 */
package lib.common.shared.support.core.internal

data class StoreRegistry(
    @JvmField var inAppStore: InAppStorage? = null,
    @JvmField var impressionStore: DeviceStore? = null,
    @JvmField var legacyInAppStore: LegacyInAppStore? = null,
    @JvmField var inAppAssetsStore: LocalStore2? = null
)
