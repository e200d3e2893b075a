/*
 * Builds CartViewModel around the preset host and leaves every other ViewModel class to the
 * default construction.
 */
package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the cart screens' [CartViewModel] over the cart repository [host]. */
class CartComponent : ViewModelProvider.NewInstanceFactory() {

    @JvmField
    var host: CartHost? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (CartViewModel::class.java.isAssignableFrom(modelClass)) {
            // host must be set before the first request, or !! throws.
            return CartViewModel(host!!) as T
        }
        return super.create(modelClass)
    }
}
