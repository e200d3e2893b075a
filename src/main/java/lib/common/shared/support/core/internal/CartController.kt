package lib.common.shared.support.core.internal

/**
 * The coupon page's repository: the saved order context (address, price config, cart) of
 * CheckoutManager, and the page of the promotions list to load next (-1 once the last page came).
 */
class CartController(context: ConfigSyncManager) : CheckoutManager(context) {

    @JvmField
    var pageNumber: Int = 1
}
