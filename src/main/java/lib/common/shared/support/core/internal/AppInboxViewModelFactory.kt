package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel

class AppInboxViewModelFactory(
    val repository: ViewModelRepository
) : androidx.lifecycle.ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only ViewModelImpl gets the repository; if building it throws, the failure is passed on
        // with its cause. Any other class goes to the default factory.
        return if (ViewModelImpl::class.java.isAssignableFrom(modelClass)) {
            try {
                ViewModelImpl(repository)
            } catch (e: Exception) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        } else {
            super.create(modelClass)
        } as T
    }
}
