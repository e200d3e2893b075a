package lib.common.shared.support.core.internal

import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.data.model.QuantityChange
import com.sydevan.me.ui.custonviews.AddToCartView
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.sydevan.me.ui.home.menu.menu.MenuAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.kfc.qatar.R
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import io.reactivex.functions.Consumer

/**
 * One holder, several callbacks; target is cast to what each one serves: the cart row holder, the
 * view model receiving filtered stores, and the checkout awaiting its sign-in task. The other kinds
 * were library internals that the app never constructs; left out.
 */
class TaskCallbacks(val target : Any)
    : OnCompleteListener<Any>
    , Consumer<Any?>,
    MenuAdapter.QuantityListener
{

    override fun onQuantityAdjusted(qty: QuantityChange, callback: AddToCartView.AddToCartCallback) {
        (target as CartMenuItemViewHolder).let {
            // Events are ignored while the holder has no adapter position, such as during removal.
            if (it.adapterPosition != RecyclerView.NO_POSITION) {
                it.itemListener?.onQuantityChanged(it.bindingAdapterPosition, qty, callback)
            }
        }
    }
    override fun accept(value: Any?) {
        (target as EventViewModel).storesData.postValue(Event((value as List<Store>)))

    }
    override fun onComplete(it: Task<Any>) {
        (target as CheckOutFragment).apply {
            if (it.isSuccessful()) {
                // Payment data is applied only when checkoutState is 9.
                if (checkoutState == 9) {
                    setPaymentData(paymentData);
                }
            } else {
                // The key is cleared on every failure, while the error snackbar is shown only in
                // state 9.
                firestoreKey = null;
                if (checkoutState == 9) {
                    showSnackbar(getString(R.string.txt_something_went_wrong));
                }
            }
        }
    }
}
