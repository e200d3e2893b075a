package lib.common.shared.support.core.internal

import com.torlevex.api.model.checkoutapi.OrderInfo
import io.reactivex.disposables.CompositeDisposable

/**
 * What the order status page's view model works with: the app's config and data, how often a
 * pending order is asked for again, and the order rules the config sets (how long an order may
 * stay unconfirmed, which orders may be collected "click and collect").
 */
class OrderRepository(@JvmField var dataManager: ConfigSyncManager) {
    @JvmField var pollAttempt = 0
    @JvmField var pollIntervalSeconds = 0
    /** 1 while a status request runs. */
    @JvmField var loadingState = 0
    @JvmField val disposables = CompositeDisposable()

    fun isArabic(): Boolean = dataManager.prefManager.isArabic()

    /** Minutes after which an order nobody confirmed counts as "unable to confirm"; 0 is never. */
    fun getPendingOrderTimeout(): Int = dataManager.prefManager.preferences.getInt("PENDING_ORDER_TIMEOUT", 0)

    fun getExpiryMinutes(): Int = getPendingOrderTimeout()

    /** Whether the country has the loyalty programme switched on. */
    fun isLoyaltyEnabled(): Boolean = dataManager.prefManager.preferences.getInt("IS_PELROLIA_ENABLED", 0) == 1

    /**
     * Click and collect is offered for a pickup order (not drive-thru or dine-in) that is ready,
     * when the config turns it on.
     */
    fun isClickCollectEligible(order: OrderInfo?): Boolean {
        if (order == null || order.status != OrderInfo.OrderStatus.READY) return false
        if (!dataManager.prefManager.preferences.getBoolean("CLICK_COLLECT_ENABLE", false)) return false
        val subType = order.address?.addressSubType
        return order.orderType.equals("PICKUP", ignoreCase = true) &&
            !subType.equals("DRIVETHRU", ignoreCase = true) && !subType.equals("DINEIN", ignoreCase = true)
    }
}
