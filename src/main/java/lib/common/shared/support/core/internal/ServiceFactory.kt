package lib.common.shared.support.core.internal

import com.torlevex.api.repo.OrderAdpRepo

class ServiceFactory {

    companion object {

        @JvmField
        var instance: ServiceFactory? = null
        /**
         * Lazy singleton with no locking; concurrent first calls can each build an instance.
         */
        fun getInstance(): ServiceFactory {
            instance = if (instance == null) ServiceFactory() else instance
            return instance!!
        }

        fun createConfigRepository(): ViewModelFactory4 {
            val manager = ConfigSyncManager.getInstance()
            return ViewModelFactory4().also {
                it.repository = ConfigRepositoryImpl(manager)
            }
        }

        /**
         * mode is set to 1 and the manager is assigned explicitly after construction; the same
         * shared ConfigSyncManager backs every factory here.
         */
        fun createOrderRepository(): OrderComponent {
            val manager = ConfigSyncManager.getInstance()
            return OrderComponent().also {
                it.repository = OrderRepositoryImpl(manager).also { repo ->
                    repo.configSyncManager = manager
                    repo.adpRepo = OrderAdpRepo(manager.adpDataManager)
                    repo.mode = 1
                }
            }

        }

        fun createCacheStore(): CartComponent {
            val manager = ConfigSyncManager.getInstance()
            return CartComponent().also {
                it.host = CartHost(manager)
            }
        }

        fun createLocalStore(): StaticPageRepository {
            val manager = ConfigSyncManager.getInstance()
            return StaticPageRepository(
                HomeAddressPresenter(manager)
            )
        }

        fun createDataStore(): ViewModelFactory2 {
            val manager = ConfigSyncManager.getInstance()
            return ViewModelFactory2(ModelRepository(manager))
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
