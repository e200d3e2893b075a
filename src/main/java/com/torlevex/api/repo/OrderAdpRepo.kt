/*
 * Wraps the order, cart, checkout and payment endpoints of the API client behind the OrderAdpApis
 * interface, and copies product ids from order history into a local table. Most methods walk the
 * nullable chain dataManager, apiManager, apiClient, enqueue one asynchronous call and hand the
 * Result to the caller. The Result goes back through a ResponseListener, a MutableLiveData the
 * caller supplies, or a LiveData the method creates and returns. If any link of that chain is
 * null, the request is never sent and the caller hears nothing. fetchPreviousOrders is the one
 * method with local side effects: it clears the previous-order table, then refills it from a
 * second history request on RxJava io threads.
 */
package com.torlevex.api.repo

import android.util.Log
import androidx.lifecycle.LiveData
import com.torlevex.api.db.entity.menu.PreviouslyOrderedIds
import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.OrderAdpApis
import com.torlevex.api.model.OptionalGoGreenConfig
import com.solmeno.common.base_response.BaseResponse
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidateForCheckoutModel
import com.torlevex.api.model.cartModel.CartValidateModel
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.checkoutapi.Data
import com.torlevex.api.model.checkoutapi.GetSmsRequest
import com.torlevex.api.model.checkoutapi.NoonPayCancelIdModel
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse
import com.torlevex.api.model.menu.PreviousOrderItem
import com.torlevex.api.model.order.FirstOrderModel
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.model.order.OrderHistoryResponse
import com.torlevex.api.model.order.OrderSatusModel
import com.torlevex.api.model.order.RescheduleOrderResponse
import com.torlevex.api.model.order.UpdateOrderHistoryListItemStatusRequest
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import com.torlevex.api.model.reorder.ReOrderRequest
import com.torlevex.api.model.reorder.ReorderResponse
import com.torlevex.api.network.ADPDataManager
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.internal.operators.completable.CompletableFromAction
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * dataManager is the only state the class holds. Every method reads it and none reassigns it, so
 * each instance talks to a single data manager for its whole life.
 */
internal class OrderAdpRepo(manager: ADPDataManager): OrderAdpApis {

    /**
     * Stored as a nullable var even though the constructor argument is non-null. Every use goes
     * through ?., so a null apiManager or apiClient turns the request into a silent no-op instead
     * of an exception.
     */
    private var dataManager: ADPDataManager? = manager

    /**
     * Returns a new LiveData on each call, empty until the response arrives. LiveData keeps its
     * last value, so an observer that attaches after the response still receives it.
     */
    fun updateOrderHistoryListItemStatus(request:UpdateOrderHistoryListItemStatusRequest): LiveData<Result<OrderHistoryResponse>> {
        val res = MutableLiveData<Result<OrderHistoryResponse>>()
         dataManager?.apiManager?.apiClient?.updateUserLatestOrdersListItemStatus(request)
             ?.enqueue(object : NetworkCallback<OrderHistoryResponse>() {
                 override fun onResponse(result: Result<OrderHistoryResponse>) {
                     // LiveData.setValue must run on the main thread, so this assignment relies on
                     // NetworkCallback delivering onResponse there.
                     res.value = result
                 }
             })
        return res
    }

    /**
     * Sends two history requests. Only the first one feeds the returned LiveData; the second one
     * only refills the previous-order table.
     */
    fun fetchPreviousOrders(): LiveData<Result<OrderHistoryResponse>> {
        // The table is cleared on every call, so ids left over from an earlier fetch are dropped
        // before new ones are written.
        deletePreviousOrderIds()
        val res = MutableLiveData<Result<OrderHistoryResponse>>()
        // Page 1 with size 1. This response is the only one the caller observes.
        dataManager?.apiManager?.apiClient?.getOrderHistory(1,1)
            ?.enqueue(object : NetworkCallback<OrderHistoryResponse>() {
                override fun onResponse(result: Result<OrderHistoryResponse>) {
                    res.value = result
                }
            })
        // Page 1 with size 0. Its response never reaches the caller; it only supplies the order
        // list that is copied into the database.
        dataManager?.apiManager?.apiClient?.getOrderHistory(1,0)
            ?.enqueue(object : NetworkCallback<OrderHistoryResponse>() {
                override fun onResponse(result: Result<OrderHistoryResponse>) {
                    // A failed or null result leaves the table empty after the earlier clear. When
                    // isSuccessful is true, the !! on data throws if the response carries no body
                    // data.
                    if(result != null && result.isSuccessful){
                        val list =result.data!!.orderList
                        insertIntoPendingOrderDb(list)
                    }

                }
            })

        return res
    }

    /**
     * Copies product ids from the given orders into the previous-order table. Two separate streams
     * run, one over productIds and one over previousOrderItem. Only the second also stores typeId.
     * An order whose list is null or empty maps to an empty list, which is skipped inside the
     * subscriber. Each id becomes its own row, so an id that shows up in two orders is inserted
     * twice unless the DAO itself handles conflicts.
     */
    private fun insertIntoPendingOrderDb(list: List<OrderHistoryList>) {

        // Orders whose productIds list is null or empty map to an empty list, so only orders with
        // ids reach the insert loop.
        ObservableMap<OrderHistoryList, List<Int>?>(Observable.fromIterable(list)) { item -> if (item.productIds != null && item.productIds!!.size >0) item.productIds else emptyList() }
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (it != null && it.size > 0) {
                    // If insert throws, RxJava catches the exception, disposes this stream and
                    // calls the error lambda. Any orders still waiting in this stream are then not
                    // stored. The second stream runs separately and is not affected.
                    for (i in it.indices) {
                        var previouslyOredredId = PreviouslyOrderedIds()
                        previouslyOredredId.productId = it.get(i)
                        dataManager?.dbManager?.previousOrderDao?.insert(previouslyOredredId)
                    }

                }
            },{Log.d("Error", "insertIntoPendingOrderDb: ")},{ })

        // filterNotNull drops null entries inside an order's previousOrderItem list, so the itemId
        // and typeId reads below never touch a null item. An order with [a, null, b] yields two
        // rows.
        ObservableMap<OrderHistoryList, List<PreviousOrderItem>?>(Observable.fromIterable(list)) { item -> if (item.previousOrderItem != null && item.previousOrderItem!!.size > 0) item.previousOrderItem!!.filterNotNull() else emptyList() }
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (it != null && it.size > 0) {
                    for (i in it.indices) {
                        var previouslyOredredId = PreviouslyOrderedIds()
                        // Here the product id comes from itemId rather than from productIds, and
                        // each row also gets the item's typeId. Rows from the first stream leave
                        // typeId unset.
                        previouslyOredredId.productId = it.get(i).itemId
                        previouslyOredredId.typeId = it.get(i).typeId
                        dataManager?.dbManager?.previousOrderDao?.insert(previouslyOredredId)
                    }
                }
            },{Log.d("Error", "insertIntoPendingOrderDb: ")},{ })
    }

    /**
     * Runs dropTable asynchronously and returns at once, so the caller does not wait for the table
     * to be cleared.
     */
    private fun deletePreviousOrderIds(){
        // CallbackCompletableObserver takes the error consumer first and the completion action
        // second. The log line fires only when dropTable throws; a normal completion does nothing.
        CompletableFromAction {
            dataManager?.dbManager?.previousOrderDao?.dropTable()               //database work kept off the UI thread
        }
            .subscribeOn(Schedulers.io())
            .subscribe( CallbackCompletableObserver(
                {Log.d("remove previous order","remove: " +it)},
                {
                })
            )
    }


    /**
     * Forwards whatever Result reaches onResponse straight to the listener. The listener is
     * non-null here, so it is always called once a response is delivered.
     */
    override fun callOrderApi(cartValidateModel: CartValidateForCheckoutModel, listener: ResponseListener<Data>) {
        dataManager?.apiManager?.apiClient?.callOrderAPI(cartValidateModel)
            ?.enqueue(object : NetworkCallback<Data>() {
                override fun onResponse(result: Result<Data>) {
                    listener.success(result)
                }
            })
    }

    /**
     * Hands back the raw Call without subscribing. The caller has to subscribe to it. Returns null
     * when the client chain is null.
     */
    override fun getLatestOrderStatus(orderId: String?): Call<BaseResponse<OrderSatusModel>>? {
          return  dataManager?.apiManager?.apiClient?.getCurrentOrderStatus(orderId)
    }

    /**
     * The order id is wrapped in a ReOrderRequest body as given, including null. A null listener
     * means the response is simply discarded.
     */
    override fun callReorderApi(orderId: String?, listener: ResponseListener<ReorderResponse>?) {
        dataManager?.apiManager?.apiClient?.callReorderApi(ReOrderRequest(orderId))?.
        enqueue(object : NetworkCallback<ReorderResponse>(){
            override fun onResponse(result: Result<ReorderResponse>) {
                listener?.success(result)
            }
        })
    }

    /**
     * Takes no arguments; the request is sent without parameters from this side. The listener is
     * optional.
     */
    override fun callFirstOrderApi(listener: ResponseListener<FirstOrderModel>?) {
        dataManager?.apiManager?.apiClient?.isUserFirstOrder()?.enqueue(object : NetworkCallback<FirstOrderModel>(){
            override fun onResponse(result: Result<FirstOrderModel>) {
                listener?.success(result)
            }
        })
    }

    /**
     * The response has no body type (Void), so the listener only learns whether the Result arrived
     * and what state it carries.
     */
    override fun markOrderFavorite(orderId: String?, listener: ResponseListener<Void>?) {
        dataManager?.apiManager?.apiClient?.markOrderFavorite(orderId)?.enqueue(object : NetworkCallback<Void>(){
            override fun onResponse(result: Result<Void>) {
                listener?.success(result)
            }
        })
    }

    /**
     * Writes into the LiveData the caller passes in rather than creating one. Repeated calls with
     * the same instance replace the previous value, so a polling caller sees only the latest
     * status.
     */
    override fun getTrackOrderStatus(
        storeId: String?,
        placeId: String?,
        orderId: String?,
        mutableLiveData: MutableLiveData<Result<OrderHistoryList>>
    ) {
        dataManager?.apiManager?.apiClient?.trackOrderStatus(
            storeId,
            placeId,
            orderId
        )
            ?.enqueue(object : NetworkCallback<OrderHistoryList>() {
                override fun onResponse(result: Result<OrderHistoryList>) {
                    mutableLiveData.value = result
                }
            })
    }

    /**
     * Calls the same client method as getLatestOrderStatus, but enqueues it here and reports
     * through the listener instead of returning the Call.
     */
    override fun getCurrentOrderStatus(orderId: String?, listener: ResponseListener<OrderSatusModel>) {
        dataManager?.apiManager?.apiClient?.getCurrentOrderStatus(orderId)?.
        enqueue(object : NetworkCallback<OrderSatusModel>() {
            override fun onResponse(result: Result<OrderSatusModel>) {
                listener.success(result)
            }
        })
    }


    /**
     * Posts the Result into the caller's LiveData, so the usual main-thread rule for setValue
     * applies to the callback.
     */
    override fun hitNoonpayRetryApi(orderId: String?, listener: MutableLiveData<Result<NoonpayRetryData>>) {
        dataManager?.apiManager?.apiClient?.hitNoonpayRetryApi(orderId)?.enqueue(object : NetworkCallback<NoonpayRetryData>(){
            override fun onResponse(result: Result<NoonpayRetryData>) {
                listener.value = result
            }
        })
    }

    /**
     * The validation response goes to a listener that is required, unlike the optional listeners
     * used by several other methods.
     */
    override fun callCartValidate(cartValidateModel: CartValidateModel, listener: ResponseListener<CartValidationResModel>) {
        dataManager?.apiManager?.apiClient?.callCartValidateApi(cartValidateModel)?.
        enqueue(object : NetworkCallback<CartValidationResModel>() {
            override fun onResponse(result: Result<CartValidationResModel>) {
                listener.success(result)
            }
        })
    }

    /**
     * The query map is passed through unchanged and may be null; the listener is optional.
     */
    override fun getOptionalGoGreenConfig(map: HashMap<String, Any?>?  , listener: ResponseListener<OptionalGoGreenConfig>?) {
        dataManager?.apiManager?.apiClient?.getOptionalGoGreenConfig(map)?.enqueue(object : NetworkCallback<OptionalGoGreenConfig>(){
            override fun onResponse(result: Result<OptionalGoGreenConfig>) {
                listener?.success(result)
            }
        })
    }

    /**
     * orderId and time go to the client as separate arguments. The list of slots is posted into
     * the caller's LiveData.
     */
    override fun callRescheduleAdvanceSlotsApi(orderId: String, time: Int, listener: MutableLiveData<Result<List<SlotResponse>>>) {
        dataManager?.apiManager?.apiClient?.callRescheduleAdvanceSlotsApi(orderId, time)?.
        enqueue(object : NetworkCallback<List<SlotResponse>>() {
            override fun onResponse(result: Result<List<SlotResponse>>) {
                listener.value = result
            }
        })
    }

    /**
     * Each response is wrapped in a new Event before it is posted, so every delivery is a distinct
     * Event object.
     */
    override fun callAdvanceOrderRescheduleApi(orderId: String,advanceTime:String, listener:MutableLiveData<Event<Result<RescheduleOrderResponse>>>){
        // A LinkedHashMap keeps insertion order, so the body holds orderId first and advanceTime
        // second.
        dataManager?.apiManager?.apiClient?.callAdvanceOrderRescheduleApi(LinkedHashMap<String,String>().also {
            it["orderId"] = orderId
            it["advanceTime"] = advanceTime
        })?.
        enqueue(object :NetworkCallback<RescheduleOrderResponse>(){
            override fun onResponse(result: Result<RescheduleOrderResponse>) {
                listener.value= Event(result)
            }
        })
    }


    /**
     * The shortest of three overloads. Each longer overload adds one more trailing field (name,
     * then contactNumber), and all three report the same Void Result.
     */
    @Deprecated("")
    override fun preCheckAddressForGooglePay(token: String?, signature: String?, storeId: Int, cartId: String, pinCode: String?, amount: Int, email: String?, clusterId: String, version: String, listener: MutableLiveData<Result<Void>>) {
        dataManager?.apiManager?.apiClient?.preCheckAddressForGooglePay(token, signature, storeId, cartId, pinCode, amount, email, clusterId, version)?.enqueue(object : NetworkCallback<Void>(){
            override fun onResponse(result: Result<Void>) {
                listener.value = result
            }
        })
    }


    /**
     * The overload with both name and contactNumber. The argument order must match the client
     * method exactly, because several adjacent parameters share the same type.
     */
    override fun preCheckAddressForGooglePay(token: String?, signature: String?, storeId: Int, cartId: String, pinCode: String?, amount: Int, email: String?, clusterId: String, version: String, name: String?, contactNumber: String?, listener: MutableLiveData<Result<Void>>) {
        dataManager?.apiManager?.apiClient?.preCheckAddressForGooglePay(token, signature, storeId, cartId, pinCode, amount, email, clusterId, version, name, contactNumber)?.enqueue(object : NetworkCallback<Void>(){
            override fun onResponse(result: Result<Void>) {
                listener.value = result
            }
        })
    }

    /**
     * Same as the overload above but without contactNumber. Kotlin picks the overload from how
     * many arguments come before the listener.
     */
    override fun preCheckAddressForGooglePay(token: String?, signature: String?, storeId: Int, cartId: String, pinCode: String?, amount: Int, email: String?, clusterId: String, version: String, name: String?, listener: MutableLiveData<Result<Void>>) {
        dataManager?.apiManager?.apiClient?.preCheckAddressForGooglePay(token, signature, storeId, cartId, pinCode, amount, email, clusterId, version, name)?.enqueue(object : NetworkCallback<Void>(){
            override fun onResponse(result: Result<Void>) {
                listener.value = result
            }
        })
    }

    /**
     * The cancel id model is sent as given. The listener is required and receives a Void Result.
     */
    override fun userCancelCardPayment(id: NoonPayCancelIdModel, listener: ResponseListener<Void>) {
        dataManager?.apiManager?.apiClient?.userCancelCardPayment(id)?.enqueue(object : NetworkCallback<Void>(){
            override fun onResponse(result: Result<Void>) {
                listener.success(result)
            }
        })
    }

    /**
     * Like updateOrderHistoryListItemStatus, returns a new LiveData per call that stays empty
     * until the response arrives or forever if the client chain is null.
     */
    fun fetchUserLatestOrdersList():LiveData<Result<List<OrderHistoryList>>>  {
        val res = MutableLiveData<Result<List<OrderHistoryList>>>()
        dataManager?.apiManager?.apiClient?.fetchUserLatestOrdersList()?.
        enqueue(object : NetworkCallback<List<OrderHistoryList>>(){
            override fun onResponse(result: Result<List<OrderHistoryList>>) {
                res.value = result
            }
        })
        return res
    }


    /**
     * Builds a one-entry ordered map holding only orderId. The OrderInfo Result is wrapped in a
     * new Event for each delivery.
     */
    override fun callPlaceOrderInKitchenApi(orderId: String, listener: MutableLiveData<Event<Result<OrderInfo>>>) {
        dataManager?.apiManager?.apiClient?.callPlaceOrderInKitchenApi(LinkedHashMap<String,String>().also {
            it["orderId"] = orderId
        })?.
        enqueue(object : NetworkCallback<OrderInfo>(){
            override fun onResponse(result: Result<OrderInfo>) {
                listener.value=Event(result)
            }
        })
    }

    /**
     * addressId and region may both be null and are passed through unchanged. The slots are posted
     * into the caller's LiveData.
     */
    override fun getFutureSlotsForAddress(addressId: String?, region: String?, listener: MutableLiveData<Result<List<SlotResponse>>>) {
        dataManager?.apiManager?.apiClient?.getFutureSlotsForAddress(addressId,region)?.enqueue(object : NetworkCallback<List<SlotResponse>>(){
            override fun onResponse(result: Result<List<SlotResponse>>) {
                listener.value =result
            }
        })
    }

    /**
     * orderID may be null and is passed as is. The listener type is non-null, so the ?. never
     * skips the call.
     */
    override fun getOrderDetails(orderID:String?, listener: ResponseListener<OrderInfo>) {
        dataManager?.apiManager?.apiClient?.getOrderDetails(orderID)?.enqueue(object : NetworkCallback<OrderInfo>(){
            override fun onResponse(result: Result<OrderInfo>) {
                listener?.success(result)
            }

        })
    }

    /**
     * Sends no parameters and forwards the Result carrying a String to the required listener.
     */
    override fun getKFCCareUrl(listener: ResponseListener<String>) {
        dataManager?.apiManager?.apiClient?.getKFCCareUrl()?.enqueue(object : NetworkCallback<String>(){
            override fun onResponse(result: Result<String>) {
               listener.success(result)
            }
        })
    }

    /**
     * Page and size go through unchecked; any range rules are left to the server.
     */
    override fun getOrderHistoryApi(page: Int, size: Int, listener: ResponseListener<OrderHistoryResponse>) {
        dataManager?.apiManager?.apiClient?.getOrderHistory(page, size)?.enqueue(object : NetworkCallback<OrderHistoryResponse>(){
            override fun onResponse(result: Result<OrderHistoryResponse>) {
                listener?.success(result)
            }
        })
    }

    /**
     * Same as the two-argument overload plus an integer filter passed to the three-argument client
     * method.
     */
    override fun getOrderHistoryApi(page: Int, size: Int, filter: Int, listener: ResponseListener<OrderHistoryResponse>) {
        dataManager?.apiManager?.apiClient?.getOrderHistory(page, size, filter)?.enqueue(object : NetworkCallback<OrderHistoryResponse>(){
            override fun onResponse(result: Result<OrderHistoryResponse>) {
                listener?.success(result)
            }
        })
    }

    /**
     * Uses a nullable String filter, unlike the integer filter of getOrderHistoryApi, and returns
     * the same OrderHistoryResponse type.
     */
    override fun getOrderFeedbackList(page: Int, size: Int, filter:String?, listener: ResponseListener<OrderHistoryResponse>) {
        dataManager?.apiManager?.apiClient?.getOrderFeedbackList(page, size,filter)?.enqueue(object : NetworkCallback<OrderHistoryResponse>(){
            override fun onResponse(result: Result<OrderHistoryResponse>) {
                listener?.success(result)
            }
        })
    }

    /** The orders of the list as OrderInfo (orderList of an OrderListModel). */
    fun getOrderInfoList(page: Int, size: Int, filter: String?, listener: ResponseListener<com.torlevex.api.model.order.OrderListModel>) {
        // The fully qualified OrderListModel name is used because that type is not in this file's
        // imports.
        dataManager?.apiManager?.apiClient?.getOrderInfoList(page, size, filter)?.enqueue(object : NetworkCallback<com.torlevex.api.model.order.OrderListModel>() {
            override fun onResponse(result: Result<com.torlevex.api.model.order.OrderListModel>) {
                listener.success(result)
            }
        })
    }


    /**
     * cartID is a non-null Long while changedLocationId may be null. Both reach the client
     * unchanged.
     */
    override fun syncCartFromServer(changedLocationId: String?, cartID: Long, listener: ResponseListener<CartValidationResModel>) {
        dataManager?.apiManager?.apiClient?.syncCartFromServer(changedLocationId,cartID)?.enqueue(object : NetworkCallback<CartValidationResModel>(){
            override fun onResponse(result: Result<CartValidationResModel>) {
                listener?.success(result)
            }
        })
    }


    /**
     * The request object is sent as is and the Void Result is posted into the caller's LiveData.
     */
    override fun getOrderStatusSms(getSmsRequest: GetSmsRequest, listener: MutableLiveData<Result<Void>>) {
        dataManager?.apiManager?.apiClient?.getOrderStatusSms(getSmsRequest)?.enqueue(object : NetworkCallback<Void>(){
            override fun onResponse(result: Result<Void>) {
                listener?.value =result
            }
        })
    }

    /**
     * storeId and country are sent as given. With a null listener, the prep time response is
     * discarded.
     */
    override fun fetchOrderPrepTime(storeId: Long, country: String, listener: ResponseListener<OrderPrepTime>?) {
        dataManager?.apiManager?.apiClient?.fetchOrderPrepTime(storeId, country)?.enqueue(object : NetworkCallback<OrderPrepTime>(){
        override fun onResponse(result: Result<OrderPrepTime>) {
            listener?.success(result)
        }
    })

    }

}
