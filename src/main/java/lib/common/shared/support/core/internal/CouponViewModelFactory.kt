/*
 * Builds a ProgressiveCouponViewModel over the factory's repository when a provider asks for that
 * class.
 */
package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydevan.me.ui.home.menu.progressive_coupon.ProgressiveCouponViewModel

/** Makes the [ProgressiveCouponViewModel] of the menu, cart and offers screens over [repository]. */
class CouponViewModelFactory(@JvmField val repository: CouponRepository) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (ProgressiveCouponViewModel::class.java.isAssignableFrom(modelClass)) {
            return ProgressiveCouponViewModel(repository) as T
        }
        // Any other class falls to NewInstanceFactory, which builds it through its no-argument
        // constructor.
        return super.create(modelClass)
    }
}
