/*
 * Binds one OfferDescription row: its title, its detail lines placed into llOfferDetails, and an
 * expanded or collapsed look taken from the item's expanded flag. A tap on the expand icon reports
 * the row's position to the adapter's callback, which flips the flag and rebinds the row.
 */
package com.pelrolia.sdk.presentation.all_offer.offer_detail.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pelrolia.sdk.databinding.ItemOfferDescriptionBinding
import com.pelrolia.sdk.domain.model.reward_banner.OfferDescription
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils

class OfferDetailsViewHolder(val mBinding: ItemOfferDescriptionBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    fun bind(
        data: OfferDescription,
        onExpandClick: (Int) -> Unit
    ) {

        mBinding.titleTextView.text = data.title

        // When there are no values the container is emptied, so a reused row does not keep a
        // previous item's details.
        if (data.values != null)
            LoyaltyDialogUtils.setAllOfferDetails(mBinding.llOfferDetails,data.values!!)
        else
            mBinding.llOfferDetails.removeAllViews()

        mBinding.llOfferDetails.visibility = if (data.expanded) View.VISIBLE else View.GONE
        mBinding.divider.visibility = if (data.expanded) View.VISIBLE else View.INVISIBLE
        // 180 degrees turns the icon over to mark the expanded state, and 0 restores it.
        mBinding.expandIcon.rotation = if (data.expanded) 180f else 0f

        mBinding.expandIcon.setOnClickListener {
            // adapterPosition is read at click time, not bind time, so it matches the row's
            // current place in the list.
            onExpandClick.invoke(adapterPosition)
        }

    }
}
