/*
 * Shows a list of offer descriptions as expandable rows, each bound by OfferDetailsViewHolder. The
 * expanded flag is stored on each OfferDescription item itself. A click toggles that flag through
 * a callback and rebinds only that row. The terms link appears only on the last row, and only
 * while it is expanded, and it forwards its click to the host.
 */
package com.pelrolia.sdk.presentation.all_offer.offer_detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelrolia.sdk.databinding.ItemOfferDescriptionBinding
import com.pelrolia.sdk.domain.model.reward_banner.OfferDescription
import com.pelrolia.sdk.presentation.all_offer.ILoyaltyOffersHost

class OfferDetailsAdapter(var mList: ArrayList<OfferDescription>, var mHost: ILoyaltyOffersHost) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var expandedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binder = ItemOfferDescriptionBinding.inflate(LayoutInflater.from(parent.context))
        return OfferDetailsViewHolder(binder)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Flipping the item's own flag lets the state survive view recycling. Example: tapping row
        // 2 while it is collapsed sets expanded to true, and notifyItemChanged(2) makes bind run
        // again with the new flag.
        val callback:  (Int) -> Unit = {pos ->
            mList[pos].expanded = !mList[pos].expanded
            notifyItemChanged(pos)
        }

        // Both branches set visibility because holders are reused. Example: with 4 items, terms
        // show only when position 3 is expanded.
        if (mList[position].expanded && position == mList.size - 1) {
            (holder as OfferDetailsViewHolder).mBinding.tvLoyaltyTerms.visibility =
                View.VISIBLE
        } else {
            (holder as OfferDetailsViewHolder).mBinding.tvLoyaltyTerms.visibility =
                View.GONE
        }
        holder.mBinding.tvLoyaltyTerms.setOnClickListener {
            mHost?.termsConditionClicked()
        }
        (holder as OfferDetailsViewHolder).bind(mList[position], callback)
    }
}
