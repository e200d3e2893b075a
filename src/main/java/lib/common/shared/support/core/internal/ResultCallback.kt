package lib.common.shared.support.core.internal

import android.os.ResultReceiver
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.repo.OrderAdpRepo
import io.reactivex.functions.Consumer
import androidx.lifecycle.MutableLiveData

/**
 * One callback class serves several roles; target is cast to a different type per method, so each
 * method works only with the target it was built for.
 */
class ResultCallback(
    val target: Any,
    val type: Int
) : Consumer<Any?>, OnFailureListener, ResponseListener {


    override fun success(response: Result?) {
        val presenter = target as MenuViewModel
        if (response != null && response.isSuccessful && response.data != null) {
            val menuConfigModel = response.data as MenuConfigModel
            presenter.dataSource.saveMenuConfig(menuConfigModel)
        }
        // Price config loads even when the menu response failed or was empty, so a bad menu result
        // does not stall the screen.
        presenter.loadPriceConfig()
    }

    override fun onFailure(e: Exception) {
        val login = target as HiddenActivity
        var errorName = "GET_NO_CREDENTIALS"
        // Only API status codes in RetryErrorCodes are reported as interrupted; every other
        // failure reads as no credentials.
        if (e is ApiException && RetryErrorCodes.codes.contains(e.statusCode)) {
            errorName = "GET_INTERRUPTED"
        }
        // Throws if the receiver is unset, so this listener must be attached only after it is
        // assigned.
        val receiver: ResultReceiver = login.a!!
        login.a(receiver, errorName, "During begin sign in, failure response from one tap: ${e.message}")
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(responseObject: Any?) {
        // type 0 means target is the go-green live data; any other value treats target as a
        // function.
        if (type == 0) {
            (target as MutableLiveData<Event<OptionalGoGreenConfig>>).setValue(Event<OptionalGoGreenConfig>(responseObject as OptionalGoGreenConfig))
        } else {
            OrderAdpRepo.deliverResponse(target as (Any?) -> Any?, responseObject)
        }
    }
}
