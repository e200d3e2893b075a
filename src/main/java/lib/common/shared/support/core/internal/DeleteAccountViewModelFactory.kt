/*
 * Gives a ViewModelProvider DeleteAccountViewModel instances bound to one ModelRepository, and
 * falls back to the default no-argument factory for any other class.
 */
package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DeleteAccountViewModelFactory(@JvmField val repository: ModelRepository) :
    ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches when modelClass is DeleteAccountViewModel or a subclass of it; the cast to T is
        // unchecked, hence the suppression above.
        if (DeleteAccountViewModel::class.java.isAssignableFrom(
                modelClass
            )
        ) {
            // If construction throws, the failure is passed on with its cause.
            try {
                return DeleteAccountViewModel(repository) as T
            } catch (e: Exception) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }
        return super.create(modelClass)
    }
}
