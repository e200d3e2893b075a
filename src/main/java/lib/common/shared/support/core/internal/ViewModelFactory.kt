/*
 * Gives ViewModelProvider a new EventViewModel over the shared repository on each create call; any
 * class not assignable from it throws.
 */
package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the location screens' view model (EventViewModel) over the address repository. */
class ViewModelFactory(val repository: AddressRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(EventViewModel::class.java)) {
            return EventViewModel(repository) as T
        }
        // Any other class fails at once instead of returning a wrong type.
        throw IllegalArgumentException("Unknown view model: " + modelClass.name)
    }
}
