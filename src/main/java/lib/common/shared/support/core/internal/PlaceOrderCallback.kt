package lib.common.shared.support.core.internal

import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidateForCheckoutModel
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.googlepayment.PaymentDataModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Places the order once the menu of the selected store is known: the menu config the server
 * answers (or, when that request fails, the one already stored) goes with the order, together with
 * what the checkout screen collected. The place-order answer lands in the view model's
 * checkoutResponse, which the screen observes through checkoutResult. Whether and how the order
 * is paid is the server's answer; nothing here marks it paid.
 */
class PlaceOrderCallback(
    private val viewModel: CheckoutViewModel,
    private val menuConfig: MenuConfigModel?,
    private val cartItems: List<CartTable>?,
    private val couponCode: String?,
    private val paymentName: String?,
    private val methodId: Int,
    private val orderType: String?,
    private val goGreenNames: String?,
    private val contactless: Boolean,
    private val savedCardToken: String?,
    private val isDeliveryMode: Boolean,
    private val paymentData: PaymentDataModel?,
    private val notes: String?,
    private val futureOrderTime: String?,
    private val cartHash: String?,
    private val orderSource: Int,
    private val lightningPayStatus: String?,
    private val deliveryOption: String?,
    private val tableNo: Int
) : ResponseListener<MenuConfigModel> {

    override fun success(result: Result<MenuConfigModel>?) {
        val prefManager = PrefManager.getInstance()
        val answered = if (result != null && result.isSuccessful) result.data else null
        if (answered != null) {
            viewModel.repository.saveMenuConfig(answered)
        }
        val menuConfigId = answered?.menuConfigId ?: menuConfig?.menuConfigId ?: viewModel.repository.menuConfigId
        // The order goes to the address for a delivery and to the store for every other mode.
        val address = prefManager.getSelectedAddress()
        val addressId = when {
            address == null -> null
            address.deliveryType == 2 && address.address != null -> address.address.id
            address.store != null -> address.store.id
            else -> null
        }
        // A future order carries the chosen slot's start ("yyyy-MM-dd HH:mm") in milliseconds;
        // "now" sends none.
        val advanceTime = if (TextFormatUtils.isEmpty(futureOrderTime)) 0L else try {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(futureOrderTime!!)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
        // The order's type is the one the checkout's pre-check sends (orderType2): a carhop is CARHOP, which
        // the checkout's orderType reads as PICKUP.
        val subType = if (orderType == "PICKUP" && "CARHOP".equals(address?.store?.addressSubType, true)) "CARHOP" else orderType
        val order = CartValidateForCheckoutModel(
            addressId,
            subType,
            methodId,
            prefManager.getCartId(),
            couponCode,
            cartHash,
            "v20",
            advanceTime,
            menuConfigId,
            notes,
            if (tableNo > 0) tableNo.toString() else null
        )
        viewModel.orderRepository.callOrderApi(order, ResponseListener { answer ->
            viewModel.checkoutResponse.postValue(answer)
        })
    }
}
