package lib.common.shared.support.core.internal

import androidx.lifecycle.MutableLiveData
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.address.NearestStore
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result

/**
 * Hands the nearest-store answer to the screen once, success or failure alike. kind names the
 * request: 1 is the lookup of EventViewModel.fetchNearestStore.
 */
class NearestStoreCallback(val kind: Int, val target: MutableLiveData<Event<Result<NearestStore>>>) :
    ResponseListener<NearestStore> {
    override fun success(result: Result<NearestStore>) {
        target.postValue(Event(result))
    }
}
