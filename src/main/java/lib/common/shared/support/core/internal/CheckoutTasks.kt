package lib.common.shared.support.core.internal

import com.torlevex.api.db.entity.cart.CartTable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action

/*
 * The background jobs of CheckoutManager's cart and coupon work. Each runs on the IO scheduler
 * (CheckoutManager subscribes them) and works on the local database of [CheckoutManager.context].
 */

/** Stores the cart rows as they are (CheckoutManager.saveCartItems). */
class CartSaveTask(private val manager: CheckoutManager, private val cartItems: List<CartTable>) : Action {
    override fun run() {
        manager.context.adpDataManager.dbManager.cartTableDao.insert(cartItems)
    }
}

/**
 * After the cart rows were merged by customization (CheckoutManager.syncCartItems): deletes the
 * rows that were folded into another one and stores the merged rows.
 */
class CartIdSyncTask(
    private val manager: CheckoutManager,
    private val deleteIds: List<Int>,
    private val cartRows: List<CartTable>,
    private val kind: Int
) : Action {
    override fun run() {
        val cartTableDao = manager.context.adpDataManager.dbManager.cartTableDao
        if (deleteIds.isNotEmpty()) {
            cartTableDao.deleteCart(deleteIds)
        }
        // The rows are the ones the pricing sent: a row taken out of the cart since then stays out, and where
        // none were merged, a "+" or "-" made while the pricing was on the way stays (the rows sent hold the
        // quantities of before).
        val now = cartTableDao.getCarts().associateBy { it.id }
        cartTableDao.insert(cartRows.filter { now[it.id] != null }.onEach { if (deleteIds.isEmpty()) it.quantity = now[it.id]!!.quantity })
    }
}

/** Sets the cart quantity of each product row to the sum of its merged cart rows. */
class ProductIdSyncTask(
    private val manager: CheckoutManager,
    private val productIds: List<Int>,
    private val cartRows: List<CartTable>
) : Action {
    override fun run() {
        val productTableDao = manager.context.adpDataManager.dbManager.productTableDao
        val products = productTableDao.getProductListByProductIds(productIds) ?: return
        for (product in products) {
            product.quantity = cartRows.filter { it.productId == product.productId }.sumOf { it.quantity }
        }
        productTableDao.insert(products)
    }
}

/** Once the coupon is removed, the free item it brought leaves the cart. */
class CouponClearTask(private val manager: CheckoutManager) : Action {
    override fun run() {
        manager.context.adpDataManager.dbManager.cartTableDao.deleteDiscountedItem()
    }
}

/** Empties the local cart (CheckoutManager.resetCartLocally). */
class CartResetTask(private val manager: CheckoutManager) : Action {
    override fun run() {
        manager.context.adpDataManager.dbManager.cartTableDao.dropTable()
    }
}

/** After a failed sync or a logout the local cart of the old session is dropped. */
class FailureHandlerTask(private val manager: CheckoutManager) : Action {
    override fun run() {
        manager.context.adpDataManager.dbManager.cartTableDao.dropTable()
    }
}

/** First step of CheckoutManager.refreshCheckoutData: the discounted (free) rows leave the cart. */
class RefreshCheckoutAction(private val manager: CheckoutManager, private val kind: Int) : Action {
    override fun run() {
        manager.context.adpDataManager.dbManager.cartTableDao.deleteDiscountedItem()
    }
}

/** Second step of CheckoutManager.refreshCheckoutData: forgets the cart's free items in memory. */
class RefreshCheckoutSource(private val manager: CheckoutManager, private val kind: Int) : CompletableSource {
    override fun subscribe(observer: CompletableObserver) {
        observer.onSubscribe(Disposables.empty())
        manager.context.networkRepository.cartFreeItems = null
        observer.onComplete()
    }
}
