package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory2(@JvmField val repository: ModelRepository) :
    ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only DeleteAccountViewModel and its subclasses are built here with the repository; every
        // other class goes to the default factory.
        if (DeleteAccountViewModel::class.java.isAssignableFrom(
                modelClass
            )
        ) {
            // If construction throws, the default factory is tried instead.
            try {
                return DeleteAccountViewModel(repository) as T
            } catch (e: Exception) {
                // falls back to the default factory
            }
        }
        return super.create(modelClass)
    }
}
