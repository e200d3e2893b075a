/*
 * Only callReorderApi and callFirstOrderApi have bodies; both are empty and call no listener
 * unless overridden. Every other member is abstract. getLatestOrderStatus alone returns a value, a
 * Retrofit Call left for the caller to run. The rest report through the listener or live data
 * passed in. The three preCheckAddressForGooglePay overloads differ only after addrLine1, and the
 * ten-argument one is deprecated.
 */
package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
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
import com.torlevex.api.model.order.FirstOrderModel
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.model.order.OrderHistoryResponse
import com.torlevex.api.model.order.OrderSatusModel
import com.torlevex.api.model.order.RescheduleOrderResponse
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import com.torlevex.api.model.reorder.ReorderResponse
import androidx.lifecycle.MutableLiveData
import retrofit2.Call

/**
 * Order history, checkout, rescheduling and tracking calls; results arrive via ResponseListener,
 * MutableLiveData live data or Event-wrapped live data.
 */
interface OrderAdpApis {
    /**
     * This overload adds an ordertype Int; the later getOrderHistoryApi takes only paging and the
     * listener.
     */
    fun getOrderHistoryApi(
        page: Int, pageSize: Int, ordertype: Int, listener: ResponseListener<OrderHistoryResponse>
    )
    fun getOrderFeedbackList(
        page: Int,
        pageSize: Int,
        brand: String?,
        listener: ResponseListener<OrderHistoryResponse>
    )

    fun getOrderDetails(orderId: String?, listener: ResponseListener<OrderInfo>)

    fun callOrderApi(request: CartValidateForCheckoutModel, listener: ResponseListener<Data>)

    fun callCartValidate(
        cartValidateData: CartValidateModel, listener: ResponseListener<CartValidationResModel>
    )

    /**
     * The cart version travels with cartId, and the reply uses the same CartValidationResModel as
     * callCartValidate.
     */
    fun syncCartFromServer(
        cartId: String?, attCartVersion: Long, listener: ResponseListener<CartValidationResModel>
    )

    fun getOrderHistoryApi(page: Int, pageSize: Int, listener: ResponseListener<OrderHistoryResponse>)

    fun getKFCCareUrl(listener: ResponseListener<String>)

    /**
     * With a Void payload, the live data's Result carries only its status or error.
     */
    fun getOrderStatusSms(request: GetSmsRequest, liveData: MutableLiveData<Result<Void>>)

    /**
     * Parameters go in as a map of String keys to nullable values, so nothing in the signature
     * fixes which keys are sent.
     */
    fun getOptionalGoGreenConfig(
        params: HashMap<String, Any?>?,
        listener: ResponseListener<OptionalGoGreenConfig>?
    )




    fun callReorderApi(orderId: String?, listener: ResponseListener<ReorderResponse>?) {
    }

    /**
     * Slot lists for an address and for rescheduling both arrive as a Result of SlotResponse list.
     * slotId is an Int in callRescheduleAdvanceSlotsApi but a String in
     * callAdvanceOrderRescheduleApi.
     */
    fun getFutureSlotsForAddress(
        addressId: String?,
        orderType: String?,
        liveData: MutableLiveData<Result<List<SlotResponse>>>
    )


    fun callRescheduleAdvanceSlotsApi(
        orderId: String,
        slotId: Int,
        liveData: MutableLiveData<Result<List<SlotResponse>>>
    )

    /**
     * Here and in callPlaceOrderInKitchenApi the Result is wrapped in Event, unlike the plain
     * Result live data of the slot calls.
     */
    fun callAdvanceOrderRescheduleApi(
        orderId: String,
        slotId: String,
        liveData: MutableLiveData<Event<Result<RescheduleOrderResponse>>>
    )

    fun callPlaceOrderInKitchenApi(
        orderId: String,
        liveData: MutableLiveData<Event<Result<OrderInfo>>>
    )

    fun getCurrentOrderStatus(orderId: String?, listener: ResponseListener<OrderSatusModel>)

    /**
     * The caller must execute or enqueue the returned Call and unwrap the BaseResponse itself;
     * null may be returned.
     */
    fun getLatestOrderStatus(orderId: String?): Call<BaseResponse<OrderSatusModel>>?

    fun getTrackOrderStatus(
        brand: String?,
        language: String?,
        orderId: String?,
        liveData: MutableLiveData<Result<OrderHistoryList>>
    )

    /**
     * Void listeners here and in markOrderFavorite carry only success or failure.
     */
    fun userCancelCardPayment(request: NoonPayCancelIdModel, listener: ResponseListener<Void>)

    fun markOrderFavorite(orderId: String?, listener: ResponseListener<Void>?)

    fun callFirstOrderApi(listener: ResponseListener<FirstOrderModel>?) {
    }

    fun hitNoonpayRetryApi(orderId: String?, liveData: MutableLiveData<Result<NoonpayRetryData>>)

    /**
     * storeId is a Long here, while brand is a non-null String.
     */
    fun fetchOrderPrepTime(
        storeId: Long,
        brand: String,
        listener: ResponseListener<OrderPrepTime>?
    )

    /**
     * Shares its first nine parameters with the other two overloads. Only this one takes
     * arabicAddr; the next takes latitude and longitude. All three report through Result<Void>
     * live data.
     */
    fun preCheckAddressForGooglePay(
        brand: String?,
        country: String?,
        areaId: Int,
        language: String,
        channel: String?,
        id: Int,
        string: String?,
        string1: String,
        addrLine1: String,
        arabicAddr: String?,
        liveData: MutableLiveData<Result<Void>>
    )
    fun preCheckAddressForGooglePay(
        brand: String?,
        country: String?,
        areaId: Int,
        language: String,
        channel: String?,
        id: Int,
        string: String?,
        string1: String,
        addrLine1: String,
        latitude: String?,
        longitude: String?,
        liveData: MutableLiveData<Result<Void>>
    )

    /**
     * Deprecated with an empty message. A call to the arabicAddr overload that leaves out
     * arabicAddr resolves here.
     */
    @Deprecated("")
    fun preCheckAddressForGooglePay(
        brand: String?,
        country: String?,
        areaId: Int,
        language: String,
        channel: String?,
        id: Int,
        string: String?,
        string1: String,
        addrLine1: String,
        liveData: MutableLiveData<Result<Void>>
    )
}
