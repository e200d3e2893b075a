package com.sydevan.me.ui.home.menu.cart.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.data.model.suggestion.AddOnsCartItem
import com.kfc.qatar.R
import com.torlevex.api.db.entity.menu.ProductDbDto

/**
 * The cart's "complete your meal" row: the add-ons the validation suggests for the cart, side by
 * side, each with an add button (see [UpsellAddClickListener]).
 */
class CompleteMealCartViewHolder(view: View, @JvmField val listener: CompleteMealListener) :
    RecyclerView.ViewHolder(view), CompleteCartViewHolder.Callback {

    @JvmField
    val rvAddOns: RecyclerView = view.findViewById(R.id.rv_add_ons)

    /** The row's add-ons; an add removes its product from this same list. */
    var addOns: MutableList<ProductDbDto> = ArrayList()

    init {
        rvAddOns.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        rvAddOns.adapter = object : RecyclerView.Adapter<CompleteCartViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompleteCartViewHolder =
                CompleteCartViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_complete_meal_add_on, parent, false),
                    this@CompleteMealCartViewHolder
                )

            override fun onBindViewHolder(holder: CompleteCartViewHolder, position: Int) = holder.bind(addOns[position])

            override fun getItemCount(): Int = addOns.size
        }
    }

    fun bindCompleteMeal(item: AddOnsCartItem) {
        addOns = item.addOns ?: ArrayList()
        rvAddOns.adapter!!.notifyDataSetChanged()
    }

    /** The cart adapter that shows the row. */
    interface CompleteMealListener
}
