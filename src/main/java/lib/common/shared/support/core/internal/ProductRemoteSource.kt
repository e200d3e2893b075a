package lib.common.shared.support.core.internal

import androidx.lifecycle.LiveData
import com.torlevex.api.db.entity.menu.ProductTableDbDto

/**
 * The product lists' source of local state: the menu database's product rows (each with its cart
 * lines, saved customisation and favourite flag), which the menu, search and favourites lists merge
 * into the products the server sends.
 */
class ProductRemoteSource(context: ConfigSyncManager) : CheckoutManager(context) {

    /** Every product row of the local menu database, kept current by Room. */
    val products: LiveData<List<ProductTableDbDto>>
        get() = context.homeDataRepository.productsMediator
}
