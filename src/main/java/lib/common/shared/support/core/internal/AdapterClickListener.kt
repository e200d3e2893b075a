/*
 * Routes a click to one of three actions chosen by the type code: a best-seller row click, closing
 * the country dialog, or the order-delivered reload. The target must match its type, or the cast
 * throws ClassCastException.
 */
package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.ui.home.adapters.BestSellerAdapter
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment

class AdapterClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {


    override fun onClick(v: View?) {
        val t = target

        when (type) {
            0 -> {
                val holder = t as BestSellerAdapter.ViewHolder
                // -1 is RecyclerView's no-position value, so clicks on a holder that is no longer
                // bound to a row are dropped.
                if (holder.adapterPosition != -1) {
                    BestSellerAdapter.handleItemClick(
                        holder.parentAdapter,
                        holder.adapterPosition
                    )
                }
            }

            1 -> (t as ChangeCountryDialog).dismiss()

            else -> OrderDeliveredSuccessFragment.handleReloadClick(
                t as OrderDeliveredSuccessFragment,
                v
            )
        }
    }
}
