package lib.common.shared.support.core.internal

import com.sydevan.me.App
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.checkoutapi.OrderInfo

/**
 * The marketing (CleverTap) events of the cart, the order and the location pick, sent through
 * App.eventTracker.
 */
object ProductAddEvents {

    /** An item put in the cart from the menu. */
    @JvmStatic
    fun logProductAdded(name: String?, id: Int, catId: Int, price: Float, storeId: String?, categoryName: String?) {
        val values = HashMap<String, Any?>()
        values["Product Name"] = name
        values["Product Id"] = id
        values["Category Id"] = catId
        values["Category Name"] = categoryName
        values["Price"] = price
        values["Currency"] = storeId
        App.eventTracker?.pushEvent("Added To Cart", values)
    }

    /** A placed order: its id, type, store and total. */
    @JvmStatic
    fun logOrder(orderInfo: OrderInfo?, language: String?, storeId: String?) {
        if (orderInfo == null) {
            return
        }
        val values = HashMap<String, Any?>()
        values["Order Id"] = orderInfo.orderId
        values["Order Type"] = orderInfo.orderType
        values["Store Id"] = storeId
        values["Language"] = language
        values["Items"] = orderInfo.items?.size ?: 0
        // The TOTAL amount of the order; 0 without one.
        var total = 0.0f
        orderInfo.amount?.forEach { if ("TOTAL".equals(it.type, ignoreCase = true)) total = it.amount }
        values["Amount"] = total
        App.eventTracker?.pushEvent("Charged", values)
    }

    /** The user asked to be told when ordering opens for the address. */
    @JvmStatic
    fun trackNotifyMe(address: SavedAddress?, regionCode: String?, image: String?, language: String?) {
        val values = HashMap<String, Any?>()
        values["Country"] = regionCode
        values["Language"] = language
        values["Image"] = image
        values["Delivery Type"] = address?.deliveryType
        values["Address Id"] = address?.address?.id
        values["Store Id"] = address?.store?.id
        App.eventTracker?.pushEvent("Notify Me", values)
    }

    /** A delivery address or a store picked on the location screens; source is Home, Cart or Checkout. */
    @JvmStatic
    fun trackLocationSelected(address: Address?, store: Store?, language: String?, source: String?) {
        val values = HashMap<String, Any?>()
        values["Source"] = source
        values["Language"] = language
        values["Address Id"] = address?.id
        values["Country"] = address?.country
        values["Store Id"] = store?.id
        values["Store Name"] = store?.name
        App.eventTracker?.pushEvent("Location Selected", values)
    }
}
