package lib.common.shared.support.core.internal

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.order.OrderHistoryResponse
import com.torlevex.api.repo.FeedBackADPRepo
import com.torlevex.api.repo.OrderAdpRepo

/**
 * View model of the user's past orders: the order history list (paged), one order's details and
 * the orders that may still be rated (the feedback screen).
 */
class OrderDetailsViewModel(@JvmField val repository: OrderRepository) : ViewModel() {
    /** Why the history or an order's details could not be read. */
    @JvmField val failureEvent = MutableLiveData<Event<FailureResponse?>>()
    /** Why the orders to rate could not be read (feedback screen). */
    @JvmField val failureLiveData = MutableLiveData<Event<FailureResponse?>>()
    /** Each page of the order history as it arrives. */
    @JvmField val orderHistory = MutableLiveData<OrderHistoryResponse>()
    /** The orders that may still be rated. */
    @JvmField val feedbackListLiveData = MediatorLiveData<OrderHistoryResponse>()
    /** The next history page to ask for; 0 once the last page arrived. */
    @JvmField var nextPage = 1
    @JvmField var screenName: String? = null
    @JvmField var screenClass: String? = null

    fun setScreenName(name: String) {
        screenName = name
    }

    fun setScreenClass(name: String) {
        screenClass = name
    }

    /** Names the screen and logs that it was viewed. */
    fun initialize(activity: Activity?, screen: String) {
        screenName = screen
        AnalyticsTracker3.sendEvent(Bundle(), "ScreenView", screen)
    }

    fun isLoggedIn(): Boolean = repository.dataManager.prefManager.isLoggedIn()

    /** The expandable order-status panel is always offered: no config hides it. */
    fun isOrderStatusHidden(): Boolean = false

    /** Asks for the next page of the user's orders; nothing is asked once the last page arrived. */
    fun fetchOrderHistory() {
        val page = nextPage
        if (page <= 0) return
        repository.dataManager.adpDataManager.apiManager.apiClient?.getOrderHistory(page, 0)
            ?.enqueue(object : NetworkCallback<OrderHistoryResponse>() {
                override fun onResponse(result: Result<OrderHistoryResponse>) {
                    val response = result.data
                    if (result.isSuccessful && response != null) {
                        nextPage = response.nextPage
                        orderHistory.value = response
                    } else {
                        failureEvent.value = Event(result.failureResponse)
                    }
                }
            })
    }

    /** Reads one order; a failure arrives in failureEvent. */
    fun fetchOrderDetails(orderId: String?): LiveData<Event<OrderInfo?>> = readOrder(orderId, failureEvent)

    /** Reads one order for the feedback screen; a failure arrives in failureLiveData. */
    fun fetchFeedbackOrder(orderId: String?): LiveData<Event<OrderInfo?>> = readOrder(orderId, failureLiveData)

    private fun readOrder(orderId: String?, failures: MutableLiveData<Event<FailureResponse?>>): LiveData<Event<OrderInfo?>> {
        val answer = MutableLiveData<Event<OrderInfo?>>()
        OrderAdpRepo(repository.dataManager.adpDataManager).getOrderDetails(orderId) { result ->
            if (result != null && result.isSuccessful) {
                answer.postValue(Event(result.data))
            } else {
                failures.postValue(Event(result?.failureResponse))
            }
        }
        return answer
    }

    /** A page of the delivered orders not rated yet; the answer arrives in feedbackListLiveData. */
    @JvmOverloads
    fun fetchFeedbackOrders(page: Int = 1) {
        FeedBackADPRepo(repository.dataManager.adpDataManager).getOrderFeedbackList(page, 0, "feedback") { result ->
            if (result != null && result.isSuccessful) {
                feedbackListLiveData.postValue(result.data)
            } else {
                failureLiveData.postValue(Event(result?.failureResponse))
            }
        }
    }
}

/** Builds OrderDetailsViewModel over the app's data. */
class OrderDetailsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        OrderDetailsViewModel(OrderRepository(ConfigSyncManager.getInstance())) as T
}
