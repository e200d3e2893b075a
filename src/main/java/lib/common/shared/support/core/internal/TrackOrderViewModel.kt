package lib.common.shared.support.core.internal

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
import com.torlevex.api.model.config.ValidationError
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.model.order.OrderHistoryResponse
import com.torlevex.api.repo.OrderAdpRepo

/**
 * View model of the "track an order" screens: the look-up by order id and mobile number
 * (TrackOrderFragment, with the user's recent active orders under it) and the tracking page of one
 * order (TrackOrderStatusFragment).
 */
class TrackOrderViewModel(@JvmField val repository: OrderRepository) : ViewModel() {
    @JvmField val orderIdError = MutableLiveData<Event<ValidationError>>()
    @JvmField val mobileError = MutableLiveData<Event<ValidationError>>()
    /** false: a submit ended without a request (invalid input). */
    @JvmField val submitState = MutableLiveData<Event<Boolean>>()
    /** Carries the look-up request; MultiEventObserver(this, 9) moves its result on. */
    @JvmField val trackOrderData = MediatorLiveData<Any>()
    @JvmField var trackSource: LiveData<*>? = null
    /** The order found by the look-up. */
    @JvmField val orderHistoryLiveData = MutableLiveData<Event<OrderHistoryList>>()
    /** Why the look-up failed. */
    @JvmField val failureLiveData = MutableLiveData<Event<FailureResponse?>>()
    /** The user's active orders (first page). */
    @JvmField val recentOrders = MutableLiveData<List<OrderHistoryList>>()
    /** Why reading an order's details failed. */
    @JvmField val failureEvent = MutableLiveData<Event<Any?>>()
    /** The order's current status, from a status poll. */
    @JvmField val orderStatusEvent = MutableLiveData<Event<OrderInfo.OrderStatus?>>()
    @JvmField val orderDetails = MutableLiveData<Event<OrderInfo?>>()

    @JvmField var pageTitle: String? = null
    @JvmField var screenName: String? = null
    @JvmField var mapScreenName: String? = null

    val language: String
        get() = repository.dataManager.prefManager.getLanguage()

    fun setPageTitle(title: String) {
        pageTitle = title
    }

    fun setScreenName(name: String) {
        screenName = name
    }

    fun setMapScreenName(name: String) {
        mapScreenName = name
    }

    fun logScreenView(screen: String) {
        val bundle = Bundle()
        bundle.putString("ScreenName", screen)
        AnalyticsTracker3.sendEvent(bundle, "ScreenView", screen)
    }

    /** The text of a form error: the config's empty-field message, or its invalid-number one. */
    fun getValidationErrorMessage(error: ValidationError?): String =
        if (error == ValidationError.EMPTY_DATA) repository.dataManager.prefManager.getEmptyDataErrorMessage()
        else repository.dataManager.prefManager.getDefaultErrorMessage()

    /** The expandable order-status panel is always offered: no config hides it. */
    fun isOrderStatusHidden(): Boolean = false

    /** Looks an order up by its id and the mobile number it was placed with. */
    fun trackOrder(orderId: String, countryCode: String?, mobileNumber: String) {
        trackSource?.let { trackOrderData.removeSource(it) }
        val source = MutableLiveData<Result<OrderHistoryList>>()
        OrderAdpRepo(repository.dataManager.adpDataManager).getTrackOrderStatus(orderId, countryCode, mobileNumber, source)
        trackSource = source
        trackOrderData.addSource(source, MultiEventObserver(this, 9))
    }

    /** The first page of the user's active orders; a failure leaves the list empty. */
    fun loadRecentOrders() {
        repository.dataManager.adpDataManager.apiManager.apiClient?.getOrderHistory(1, 1)
            ?.enqueue(object : NetworkCallback<OrderHistoryResponse>() {
                override fun onResponse(result: Result<OrderHistoryResponse>) {
                    if (result.isSuccessful) {
                        recentOrders.value = result.data?.orderList ?: emptyList()
                    }
                }
            })
    }

    /** Reads the full order; the answer arrives in orderDetails, a failure in failureEvent. */
    fun fetchOrderDetails(orderId: String?) {
        OrderAdpRepo(repository.dataManager.adpDataManager).getOrderDetails(orderId) { result ->
            if (result != null && result.isSuccessful) {
                orderDetails.postValue(Event(result.data))
            } else {
                failureEvent.postValue(Event(result?.failureResponse))
            }
        }
    }

    fun isClickCollectEnabled(order: OrderInfo?): Boolean = repository.isClickCollectEligible(order)

    /** Logs which order the user opened from the recent-orders list. */
    fun trackOrderSelected(order: OrderHistoryList, status: OrderHistoryList.OrderStatus?) {
        val bundle = Bundle()
        bundle.putString("EventAction", "click")
        bundle.putString("EventLabel", order.id)
        bundle.putString("order_status", status?.name)
        AnalyticsTracker3.sendEvent(bundle, "click_track_order", pageTitle ?: "TrackOrder")
    }
}

/** Builds TrackOrderViewModel over the repository set before use. */
class TrackOrderFactory : ViewModelProvider.Factory {
    @JvmField var repository: OrderRepository? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TrackOrderViewModel(repository ?: OrderRepository(ConfigSyncManager.getInstance())) as T
}
