/*
 * Builds the view model factories and repositories that screens use, wiring each to the manager
 * returned by ConfigSyncManager.getInstance() at call time. Each create method in the companion
 * makes fresh objects on every call, and only the ServiceFactory instance itself is kept. Some
 * builders get their dependency through a property set after construction, while others take it in
 * their constructor.
 */
package lib.common.shared.support.core.internal

class ServiceFactory {

    companion object {

        @JvmField
        var instance: ServiceFactory? = null
        @JvmStatic
        fun getInstance(): ServiceFactory {
            // The first call creates the instance and later calls return that same one; because
            // the field is a public var, setting it to null makes the next call build a new
            // instance.
            instance = if (instance == null) ServiceFactory() else instance
            return instance!!
        }

        fun createOrderStatusViewModelFactory(): OrderStatusViewModelFactory {
            val manager = ConfigSyncManager.getInstance()
            return OrderStatusViewModelFactory().also {
                it.repository = OrderRepository(manager)
            }
        }

        /**
         * The track-order factory over the order repository; the same shared ConfigSyncManager
         * backs every factory here.
         */
        fun createTrackOrderFactory(): TrackOrderFactory {
            val manager = ConfigSyncManager.getInstance()
            return TrackOrderFactory().also {
                it.repository = OrderRepository(manager)
            }

        }

        fun createCartViewModelFactory(): CartComponent {
            val manager = ConfigSyncManager.getInstance()
            return CartComponent().also {
                it.host = CartHost(manager)
            }
        }

        @JvmStatic
        fun createHomeViewModelFactory(): StaticPageRepository {
            val manager = ConfigSyncManager.getInstance()
            return StaticPageRepository(
                HomeAddressPresenter(manager)
            )
        }

        fun createDeleteAccountViewModelFactory(): DeleteAccountViewModelFactory {
            val manager = ConfigSyncManager.getInstance()
            return DeleteAccountViewModelFactory(ModelRepository(manager))
        }

        fun createQrScanViewModelFactory(): KioskRepository {
            val manager = ConfigSyncManager.getInstance()

            return KioskRepository().also {
                // The same manager reaches KioskRepositoryImpl twice, once through its constructor
                // and again through its configSyncManager property.
                it.repository = KioskRepositoryImpl(manager).also { repo ->
                    repo.configSyncManager = manager
                }
            }
        }
    }
}
