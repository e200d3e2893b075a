package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the order status page's view model (OrderStatusViewModel) over the order repository set on it. */
class OrderStatusViewModelFactory : ViewModelProvider.Factory {
    var repository: OrderRepository? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OrderStatusViewModel::class.java)) {
            return OrderStatusViewModel(repository ?: OrderRepository(ConfigSyncManager.getInstance())) as T
        }
        throw IllegalArgumentException("Unknown view model: " + modelClass.name)
    }
}
