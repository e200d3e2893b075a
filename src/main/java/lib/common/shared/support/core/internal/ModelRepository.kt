package lib.common.shared.support.core.internal

/** The repository of the account deletion screens (ServiceFactory.createDeleteAccountViewModelFactory). */
class ModelRepository(manager: ConfigSyncManager) : CheckoutManager(manager) {
    fun isArabic(): Boolean = context.prefManager.isArabic()
}
