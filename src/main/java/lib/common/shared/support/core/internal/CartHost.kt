package lib.common.shared.support.core.internal

import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.cartModel.CartValidateModel
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.cartModel.FreeItems
import com.torlevex.api.model.helper.JSONObjectDecryptHelper
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.schedulers.Schedulers

/**
 * The cart screen's repository: the checkout repository plus what only the cart needs — the
 * minimum order amount of each service type (saved with the country config), the cart rows of
 * the local database and the cart-validation request.
 */
class CartHost(manager: ConfigSyncManager) : CheckoutManager(manager) {

    fun getPickupMinOrderAmount(): Float = minOrderAmount("MIN_ORDER_PICKUP")

    fun getCarhopMinOrderAmount(): Float = minOrderAmount("MIN_CARHOP_AMOUNT")

    fun getDineInMinOrderAmount(): Float = minOrderAmount("MIN_DINE_VALUE")

    fun getDriveThruMinOrderAmount(): Float = minOrderAmount("MIN_ORDER_DRIVE_THRU")

    /** The stored amount, or 23 (the delivery default) when the country config had none. */
    private fun minOrderAmount(key: String): Float =
        context.prefManager.preferences.getFloat(key, 23f)

    /** The signed-in user's mobile number, which the loyalty requests name the member by. */
    fun getMobileNumber(): String = context.prefManager.getMobileNumber()

    /** The rows of the local cart, as they change. */
    fun getCartItems(): LiveData<List<CartTable>> = context.adpDataManager.dbManager.cartTableDao.cartsLiveData

    /** Saves the changed row in place of the stored one (same key), off the main thread. */
    fun updateCartItem(item: CartTable) {
        runInBackground { context.adpDataManager.dbManager.cartTableDao.insert(item) }
    }

    /** Deletes the row from the local cart, off the main thread. */
    fun removeCartItem(item: CartTable) {
        runInBackground { context.adpDataManager.dbManager.cartTableDao.delete(item.id) }
    }

    /**
     * Adds one of the product (an add-on the cart suggested) to the local cart: one more on its
     * last row, or a new row. Runs on the caller's thread, which must not be the main thread.
     */
    fun addProduct(product: ProductDbDto?) {
        if (product == null) return
        val dao = context.adpDataManager.dbManager.cartTableDao
        val rows = dao.getCartsByPrimaryId(CheckoutManager.getProductKey(product))
        if (rows != null && rows.isNotEmpty()) {
            val last = rows[rows.size - 1]
            last.setQuantity(last.getQuantity() + 1)
            dao.insert(last)
            return
        }
        val row = CartTable()
        row.setName(product.name)
        row.setImage(product.getImage())
        row.setProductId(product.id)
        row.setCatId(product.catId)
        row.setProductTypeId(product.typeId)
        row.setOriginalProductTypeId(product.originalProductTypeId)
        // The first price above zero of selling, final and original price.
        row.setSellingPrice(if (product.sellingPrice > 0) product.sellingPrice else if (product.finalPrice > 0) product.finalPrice else product.originalPrice)
        row.setOriginalPrice(product.originalPrice)
        row.setSpecialPrice(product.specialPrice)
        row.setQuantity(1)
        row.setCountry(PrefManager.getCountry().uppercase())
        row.setLanguage(PrefManager.getLanguage())
        row.setParentId(product.parentId)
        row.setPrimaryId()
        dao.insert(row)
    }

    /**
     * The body of a cart validation. The price config the menu was priced with is not part of
     * the body: the server reads the menu config id that was saved with it.
     */
    fun buildCartValidateRequest(
        priceConfig: String?, freeItems: FreeItems?, couponCode: String?,
        cartItems: List<CartTable>, orderType: String?, isDealModel: Boolean,
        bundleFetch: Boolean, notes: String?
    ): CartValidateModel = buildCartValidateModel(
        notes, freeItems, orderType ?: getAddressTypeLabel(context.prefManager.getSavedAddress()).orEmpty(),
        cartItems, couponCode, isDealModel, bundleFetch, null
    )

    /**
     * Replaces the local cart with the cart the server keeps for this user (after a change of
     * location the server answers with the cart re-priced for the new store). Free items have no
     * row of their own.
     */
    fun saveServerCart(cartModel: CartValidationResModel) {
        val dao = context.adpDataManager.dbManager.cartTableDao
        dao.dropTable()
        for (item in cartModel.items ?: return) {
            val json = item as JsonObject
            if (JSONObjectDecryptHelper.getInstance().isFreeItem(json)) continue
            val row = CartTable()
            fillCartTable(row, json, null)
            row.setPrimaryId()
            dao.insert(row)
        }
    }

    private fun runInBackground(work: () -> Unit) {
        Completable.fromAction(Action { work() }).subscribeOn(Schedulers.io())
            .subscribe(CallbackCompletableObserver(ErrorConsumer(2), Action { }))
    }
}
