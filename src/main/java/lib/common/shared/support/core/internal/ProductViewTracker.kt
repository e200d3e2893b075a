package lib.common.shared.support.core.internal

import com.sydevan.me.App
import com.torlevex.api.model.checkoutapi.OrderInfo

/**
 * The product-viewed and order-placed events of the menu and the checkout, sent through
 * App.eventTracker.
 */
object ProductViewTracker {

    /** A product the customer acted on in the menu. */
    @JvmStatic
    fun track(productId: Int, customerKey: String?) {
        val values = HashMap<String, Any?>()
        values["Product Id"] = productId
        values["Customer Key"] = customerKey
        App.eventTracker?.pushEvent("Product Viewed", values)
    }

    /** A placed order with the currency of its amounts. */
    @JvmStatic
    fun trackOrder(orderInfo: OrderInfo?, language: String?, currency: String?) {
        if (orderInfo == null) {
            return
        }
        val values = HashMap<String, Any?>()
        values["Order Id"] = orderInfo.orderId
        values["Order Type"] = orderInfo.orderType
        values["Country"] = orderInfo.country
        values["Language"] = language
        values["Currency"] = currency
        App.eventTracker?.pushEvent("Order Placed", values)
    }
}
