/*
 * Fetches one order's status through OrderAdpRepo and posts each answer to LiveData. When a fetch
 * is not one-shot, the listener schedules the next one, so polling chains itself:
 * fetchOrderStatus, then OrderStatusListener.success, then setupNextPullingCall, then
 * fetchOrderStatus again after a delay. The delay is the model's nextPing, or 20 seconds when no
 * status came back. Every pending delay sits in the shared disposables container. The companion
 * also turns a JSONArray of hex segments into text through Base64 and UTF-8.
 */
package com.sydevan.me.riderTracking.repo

import android.util.Base64
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.order.OrderSatusModel
import com.torlevex.api.network.ADPDataManager
import com.torlevex.api.repo.OrderAdpRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import org.json.JSONArray
import lib.common.shared.support.core.internal.CheckoutManager
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.ErrorLogConsumer
import lib.common.shared.support.core.internal.ServiceFactory
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.ObjectHelper
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets

class RiderTrackingRepo constructor(dataManager: ConfigSyncManager) : CheckoutManager(dataManager) {

    /**
     * Holds each pending poll delay, and each delay removes itself when it ends; disposing or
     * clearing this container stops any poll that is still waiting.
     */
    public val disposables = CompositeDisposable()

    /** Built from the service factory: the repository works on the shared ConfigSyncManager. */
    constructor(factory: ServiceFactory) : this(ConfigSyncManager.getInstance())

    /** The data manager the calls go through (its apiManager, prefManager and adpDataManager). */
    val dataManager: ConfigSyncManager get() = context

    /** Where the login callbacks save their results (its prefManager). */
    @JvmField val localSource: ConfigSyncManager = dataManager

    @JvmField val localDataSource: ConfigSyncManager = dataManager

    /**
     * Handles one order status response and decides whether and when to poll again; it keeps the
     * LiveData targets and the order id so that the next fetch can be rebuilt from them.
     */
    class OrderStatusListener(
        private val orderStatusModelLiveData: MutableLiveData<Event<OrderSatusModel>>,
        private val isOneShot: Boolean,
        private val repo: RiderTrackingRepo,
        private val failureResponseLiveData: MutableLiveData<Event<FailureResponse>>,
        private val orderId: String,
        private val logFailure: Boolean
    ) : ResponseListener<OrderSatusModel> {

        override fun success(result: Result<OrderSatusModel?>?) {
            val orderStatusModel = result?.data
            if (orderStatusModel != null) {
                this.orderStatusModelLiveData.value = Event(orderStatusModel)

                // A one-shot fetch ends here; otherwise the next fetch waits nextPing seconds,
                // e.g. a nextPing of 15 gives a fetch 15 seconds after this response.
                if (!this.isOneShot) {
                    setupNextPullingCall(
                        this.repo,
                        this.orderStatusModelLiveData,
                        this.failureResponseLiveData,
                        this.orderId,
                        orderStatusModel.nextPing
                    )
                }
            } else {
                val failure = result?.failureResponse
                // A failure is posted only when logFailure is set; a null result posts no failure
                // and no status, yet it still takes the retry path below.
                if (failure != null && this.logFailure) {
                    ErrorLogConsumer.postFailure(failure, this.failureResponseLiveData)
                }
                // An empty event is posted so that observers learn this fetch gave no status.
                this.orderStatusModelLiveData.value = Event(null)

                if (!this.isOneShot) {
                    // Retry after 20 seconds when no status was returned
                    setupNextPullingCall(
                        this.repo,
                        this.orderStatusModelLiveData,
                        this.failureResponseLiveData,
                        this.orderId,
                        20
                    )
                }
            }
        }

    }

    companion object {


        // Polls the order status again after the given delay
        private fun setupNextPullingCall(
            repo: RiderTrackingRepo,
            orderStatusModelLiveData: MutableLiveData<Event<OrderSatusModel>>,
            failureResponseLiveData: MutableLiveData<Event<FailureResponse>>,
            orderId: String,
            delaySeconds: Int
        ) {
            // Fails early with "item is null", because ObservableJust needs a non-null item.
            ObjectHelper.requireNonNull(orderId, "item is null")
            // Emits the order id once after delaySeconds; delay runs on RxJava's computation
            // scheduler, and observeOn moves delivery to the main thread, where fetchOrderStatus
            // and the LiveData value assignments run.
            val delayedOrderId = ObservableJust(orderId)
                .subscribeOn(Schedulers.io())
                .delay(delaySeconds.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())

            // Declared before it is assigned so the error and completion callbacks can refer to
            // their own subscription; they are delivered on the main thread after the delay.
            lateinit var disposable: Disposable
            // Each scheduled fetch uses isOneShot false and logFailure true, so the caller's flags
            // apply only to the first response; both terminal callbacks use delete, which removes
            // the subscription from disposables without disposing it.
            disposable = delayedOrderId.subscribe(
                { it ->
                repo.fetchOrderStatus(orderStatusModelLiveData, failureResponseLiveData, false, orderId, true)
            },
            {
                // Errors are ignored
                repo.disposables.delete(disposable)
            },
            { repo.disposables.delete(disposable) }
        )

            repo.disposables.add(disposable)
        }

        /**
         * Joins the array's elements as strings separated by ':' and passes them on; the array
         * must not be empty, or substring(0, -1) throws.
         */
        fun decodeJsonArray(array: JSONArray): String {
            val sb = StringBuilder()
            var i = 0
            val length = array.length()

            while (i < length) {
                val segment = array.get(i).toString()
                sb.append("$segment:")
                i++
            }

            // Remove trailing ":"
            val cleanHexString = sb.substring(0, sb.length - 1)
            return decodeHexSegments(cleanHexString)
        }

        // --- Step 2: Convert hex to characters ---
        fun decodeHexSegments(cleanHexString: String): String {
            // Each segment is one character code in hex, e.g. "41" is 65, giving 'A'; a non-hex
            // segment throws NumberFormatException, and the joined characters must form Base64
            // text, which flag 0 (DEFAULT) decodes into bytes that are read as UTF-8.
            val hexValues = cleanHexString.split(":")
            val hexToText = StringBuilder()

            for (hex in hexValues) {
                // Hex string -> Int -> Char
                hexToText.append(hex.toInt(16).toChar())
            }

            // --- Step 3: Decode Base64 ---
            val rawBytes = Base64.decode(hexToText.toString(), 0)

            // Convert bytes to String
            return String(rawBytes, Charsets.UTF_8)
        }
    }

    fun fetchOrderStatus(
        orderStatusModelLiveData: MutableLiveData<Event<OrderSatusModel>>,
        failureResponseLiveData: MutableLiveData<Event<FailureResponse>>,
        isOneShot: Boolean,
        orderId: String,
        logFailure: Boolean
    ) {
        val adpDataManager: ADPDataManager = context.adpDataManager
        OrderAdpRepo(adpDataManager).getCurrentOrderStatus(
            orderId,
            OrderStatusListener(
                orderStatusModelLiveData,
                isOneShot,
                this,
                failureResponseLiveData,
                orderId,
                logFailure
            )
        )
    }
}
