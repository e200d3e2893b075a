package lib.common.shared.support.core.internal

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import io.reactivex.functions.Consumer

/**
 * Failure reporting shared by the view models and repositories: a failed API call is handed to
 * the screen through the view model's failure LiveData, and a failed Rx stream is written to the
 * log instead of crashing the app.
 */
class ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Log.e(TAG, "Stream failed", error)
    }

    companion object {
        private const val TAG = "ErrorLogConsumer"

        /**
         * Posts [failure] to [failureEvent] wrapped in an Event, so the observing screen shows it
         * once. postValue lets API callbacks on any thread report.
         */
        @JvmStatic
        fun postFailure(failure: FailureResponse, failureEvent: MutableLiveData<Event<FailureResponse>>) {
            failureEvent.postValue(Event(failure))
        }

        /** Same as [postFailure]; the name the login view models use. */
        @JvmStatic
        fun dispatch(failure: FailureResponse, failureEvent: MutableLiveData<Event<FailureResponse>>) {
            postFailure(failure, failureEvent)
        }

        /** Logs a failure that the screen handles itself; [errorContext] names the screen. */
        @JvmStatic
        fun logError(failure: FailureResponse, errorContext: String?) {
            Log.e(TAG, "$errorContext: ${failure.code} ${failure.message}")
        }
    }
}
