package lib.common.shared.support.core.internal

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlevex.api.db.entity.rating.RatingFeedback
import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.model.rating.RatingModel
import io.reactivex.schedulers.Schedulers

/**
 * The rating and feedback of an order, shared by the order status, track order and feedback
 * screens: the stars and the written feedback go to the server (order-service feedback), and
 * whether each was given is kept per order in the local table t_rating_feedback, so the screens
 * do not ask twice.
 */
class OrderSelector(private val configSync: ConfigSyncManager) : ViewModel() {

    private val ratingFeedbackDao = configSync.adpDataManager.getDBManager().getRatingFeedbackDao()

    /** What is stored for the order (rating and feedback given or not), as events. */
    fun observeRatingFeedback(orderId: String?): LiveData<Event<RatingFeedback>> {
        val events = MediatorLiveData<Event<RatingFeedback>>()
        if (orderId != null) {
            events.addSource(ratingFeedbackDao.getRatingFeedbackById(orderId)) { stored ->
                if (stored != null) events.value = Event(stored)
            }
        }
        return events
    }

    fun getRatingFeedback(orderId: String?): LiveData<Event<RatingFeedback>> = observeRatingFeedback(orderId)

    fun saveRatingFeedback(feedback: RatingFeedback) {
        Schedulers.io().scheduleDirect { ratingFeedbackDao.insert(feedback) }
    }

    /** Sends the stars given to an order. */
    fun submitRating(rating: Int, order: OrderInfo?): LiveData<Event<Result<Void>>> =
        send(RatingModel(order?.id, rating, null, null))

    /**
     * Sends a written feedback: the stars (none when only the text is sent), the reason chosen and
     * the text, for an order of the history list or an order shown in full.
     */
    fun submitFeedback(
        rating: Int?,
        description: String?,
        reason: String?,
        orderHistory: OrderHistoryList?,
        order: OrderInfo?,
        fromOrderScreen: Boolean
    ): LiveData<Event<Result<Void>>> {
        val orderId = if (fromOrderScreen) order?.id else orderHistory?.id ?: order?.id
        return send(RatingModel(orderId, rating ?: 0, reason, description))
    }

    private fun send(model: RatingModel): LiveData<Event<Result<Void>>> {
        val answer = MutableLiveData<Event<Result<Void>>>()
        configSync.adpDataManager.apiManager.apiClient?.submitRating(model)?.enqueue(object : NetworkCallback<Void>() {
            override fun onResponse(result: Result<Void>) {
                answer.postValue(Event(result))
            }
        })
        return answer
    }

    /** Logs what was done with the "rate us on the store" sheet after a rating. */
    fun sendRatingEvent(rating: Int, action: String, screen: String) {
        val bundle = Bundle()
        bundle.putString("EventAction", action)
        bundle.putString("EventLabel", rating.toString())
        AnalyticsTracker3.sendEvent(bundle, "RateOnStore", screen)
    }

    fun trackFeedback(rating: Int, description: String?, reason: String?, orderRef: String?, fromOrderScreen: Boolean) {
        logFeedbackSubmit(rating, description, reason, orderRef, fromOrderScreen)
    }

    /** Logs an action taken on an order (e.g. cancelling the tracking of it). */
    fun onOrderAction(orderId: String?, action: String, screen: String) {
        val bundle = Bundle()
        bundle.putString("OrderID", orderId)
        bundle.putString("EventAction", action)
        AnalyticsTracker3.sendEvent(bundle, "OrderAction", screen)
    }

    companion object {
        @JvmStatic
        fun logFeedbackSubmit(rating: Int, description: String?, reason: String?, orderRef: String?, fromOrderScreen: Boolean) {
            val bundle = Bundle()
            bundle.putString("EventAction", "Submit")
            bundle.putString("EventLabel", rating.toString())
            bundle.putString("Reason", reason ?: "")
            bundle.putString("OrderRef", orderRef ?: "")
            bundle.putBoolean("HasDescription", !description.isNullOrEmpty())
            AnalyticsTracker3.sendEvent(bundle, "Feedback", if (fromOrderScreen) "ThankYou" else "Feedback")
        }
    }
}
