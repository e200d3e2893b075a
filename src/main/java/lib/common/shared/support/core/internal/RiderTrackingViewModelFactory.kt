package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import com.sydevan.me.riderTracking.repo.RiderTrackingRepo

class RiderTrackingViewModelFactory(val repository: RiderTrackingRepo) : androidx.lifecycle.ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T{
        // RiderTrackingViewModel or any subclass is built with repository; any other class goes to
        // the default factory.
        if (RiderTrackingViewModel::class.java.isAssignableFrom(modelClass)){
            return try {
                @Suppress("UNCHECKED_CAST")
                RiderTrackingViewModel(repository) as T
            } catch (e: Exception){
                // If construction throws, the default factory is tried instead.
                super.create(modelClass)
            }
        }
        return super.create(modelClass)
    }


}
