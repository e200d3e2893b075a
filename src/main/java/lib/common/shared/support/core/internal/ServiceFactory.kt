package lib.common.shared.support.core.internal

class ServiceFactory {

    companion object {

        @JvmField
        var instance: ServiceFactory? = null
        /**
         * Lazy singleton with no locking; concurrent first calls can each build an instance.
         */
        @JvmStatic
        fun getInstance(): ServiceFactory {
            instance = if (instance == null) ServiceFactory() else instance
            return instance!!
        }

        fun createConfigRepository(): OrderStatusViewModelFactory {
            val manager = ConfigSyncManager.getInstance()
            return OrderStatusViewModelFactory().also {
                it.repository = OrderRepository(manager)
            }
        }

        /**
         * The track-order factory over the order repository; the same shared ConfigSyncManager
         * backs every factory here.
         */
        fun createOrderRepository(): TrackOrderFactory {
            val manager = ConfigSyncManager.getInstance()
            return TrackOrderFactory().also {
                it.repository = OrderRepository(manager)
            }

        }

        fun createCacheStore(): CartComponent {
            val manager = ConfigSyncManager.getInstance()
            return CartComponent().also {
                it.host = CartHost(manager)
            }
        }

        @JvmStatic
        fun createLocalStore(): StaticPageRepository {
            val manager = ConfigSyncManager.getInstance()
            return StaticPageRepository(
                HomeAddressPresenter(manager)
            )
        }

        fun createDataStore(): DeleteAccountViewModelFactory {
            val manager = ConfigSyncManager.getInstance()
            return DeleteAccountViewModelFactory(ModelRepository(manager))
        }

        fun createSessionRepository(): KioskRepository {
            val manager = ConfigSyncManager.getInstance()

            return KioskRepository().also {
                it.repository = KioskRepositoryImpl(manager).also { repo ->
                    repo.configSyncManager = manager
                }
            }
        }
    }
}
