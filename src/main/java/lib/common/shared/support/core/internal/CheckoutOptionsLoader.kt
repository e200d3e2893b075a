package lib.common.shared.support.core.internal

import com.torlevex.api.db.entity.cart.CartTable
import java.util.concurrent.Callable

/** Reads the cart rows on a background thread; the checkout asks for its go-green options from them. */
class CheckoutOptionsLoader(private val holder: CartHolder) : Callable<List<CartTable>> {
    override fun call(): List<CartTable> =
        holder.configSync.adpDataManager.getDBManager().getCartTableDao().getCarts() ?: emptyList()
}
