package lib.common.shared.support.core.internal

import androidx.lifecycle.MutableLiveData
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.repo.OrderAdpRepo
import io.reactivex.functions.Consumer

/**
 * Asks the server which optional go-green choices (cutlery, ketchup...) the products of the cart
 * offer, for the current menu, and puts the answer into [result]. An empty cart asks nothing.
 */
class CheckoutOptionsConsumer(
    private val holder: CartHolder,
    private val result: MutableLiveData<Any?>
) : Consumer<List<CartTable>> {
    override fun accept(cartItems: List<CartTable>) {
        if (cartItems.isEmpty()) return
        val request = HashMap<String, Any?>()
        request["menuConfigId"] = holder.repository.menuConfigId
        request["productIds"] = cartItems.map { it.productId }
        OrderAdpRepo(holder.configSync.adpDataManager)
            .getOptionalGoGreenConfig(request, ResponseListener { answer -> result.postValue(answer) })
    }
}
