package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel

class ViewModelFactory3(
    val repository: ViewModelRepository
) : androidx.lifecycle.ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only ViewModelImpl gets the repository; if building it throws, or for any other class,
        // the default factory handles it.
        return if (ViewModelImpl::class.java.isAssignableFrom(modelClass)) {
            try {
                ViewModelImpl(repository)
            } catch (e: Exception) {
                super.create(modelClass)
            }
        } else {
            super.create(modelClass)
        } as T
    }
}
