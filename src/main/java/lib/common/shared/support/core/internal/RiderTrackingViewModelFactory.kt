/*
 * Supplies view models to a ViewModelProvider, building RiderTrackingViewModel with the held
 * repository and leaving other classes to the default no-argument creation.
 */
package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import com.sydevan.me.riderTracking.repo.RiderTrackingRepo

class RiderTrackingViewModelFactory(val repository: RiderTrackingRepo) : androidx.lifecycle.ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T{
        // True when modelClass is RiderTrackingViewModel or a subclass of it.
        if (RiderTrackingViewModel::class.java.isAssignableFrom(modelClass)){
            return try {
                @Suppress("UNCHECKED_CAST")
                RiderTrackingViewModel(repository) as T
            } catch (e: Exception){
                // If construction throws, the failure is passed on with its cause.
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }
        // NewInstanceFactory builds the class through its no-argument constructor.
        return super.create(modelClass)
    }


}
