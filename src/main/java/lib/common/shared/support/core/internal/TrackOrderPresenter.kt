/*
 * Adapts a shared list of past orders to a RecyclerView. setOrders replaces the model's list and
 * redraws all rows, and each row binds one order. A tap on a row is passed to whichever
 * TrackOrderView is attached at that moment.
 */
package lib.common.shared.support.core.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kfc.qatar.R
import com.sydevan.me.ui.home.menu.track_order.TrackOrderListViewHolder
import com.torlevex.api.model.order.OrderHistoryList

/** The recent orders shown under the track-order form. */
class TrackOrderModel {
    /**
     * The adapter reads this list directly, so changes made outside setOrders only show after a
     * notify call.
     */
    @JvmField val orders: MutableList<OrderHistoryList> = ArrayList()
}

/**
 * The recent-orders list of the track-order screen: it is the list's adapter and tells the view
 * which order was tapped.
 */
class TrackOrderPresenter(@JvmField val model: TrackOrderModel) : RecyclerView.Adapter<TrackOrderListViewHolder>() {

    interface TrackOrderView {
        fun onOrderStatusSelected(orderData: OrderHistoryList, orderTrackingStatus: OrderHistoryList.OrderStatus?)
    }

    /**
     * Null until the screen attaches one; until then, taps do nothing.
     */
    @JvmField var view: TrackOrderView? = null

    fun setOrders(orders: List<OrderHistoryList>?) {
        model.orders.clear()
        // A null list leaves the model empty, so the list shows no rows.
        if (orders != null) model.orders.addAll(orders)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackOrderListViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.item_order_list, parent, false)
        return TrackOrderListViewHolder(row, null)
    }

    override fun onBindViewHolder(holder: TrackOrderListViewHolder, position: Int) {
        val order = model.orders[position]
        holder.bindOrder(order, null)
        // The listener is set again on each bind, so a recycled row reports its current order, not
        // an earlier one.
        holder.itemView.setOnClickListener { view?.onOrderStatusSelected(order, order.status) }
    }

    override fun getItemCount(): Int = model.orders.size
}
