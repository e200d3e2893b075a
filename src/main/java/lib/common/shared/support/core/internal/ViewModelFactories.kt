package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Factories of the view models the order screens share. */
object ViewModelFactories {

    /** The rating and feedback view model (OrderSelector). */
    @JvmStatic
    fun feedbackViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(OrderSelector::class.java)) {
                return OrderSelector(ConfigSyncManager.getInstance()) as T
            }
            throw IllegalArgumentException("Unknown view model: " + modelClass.name)
        }
    }

    /** The home view model the order screens share with the home screen. */
    @JvmStatic
    fun homeViewModelFactory(): ViewModelProvider.Factory =
        StaticPageRepository(HomeAddressPresenter(ConfigSyncManager.getInstance()))
}
