/*
 * Fills one offer row from a SuperDeal: it loads the image with a placeholder, shows or hides the
 * title and link text, and reports taps on the offer view to the click listener. Each text view is
 * explicitly set to visible or gone because a recycled holder otherwise keeps the state of the
 * item it showed before.
 */
package com.pelrolia.sdk.presentation.all_offer.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.ItemAllRewardsOfferBinding
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal

class OfferViewHolder(val mBinding: ItemAllRewardsOfferBinding) :
    RecyclerView.ViewHolder(mBinding.root) {
    fun bind(data: SuperDeal,listener: IAllOfferClickListener) {
        LoyaltyUtils.loadImages(
            mBinding.offerImage,
            data.url,
            R.drawable.placeholder_bg
        )
        if(data.title.isNullOrEmpty()){
            mBinding.tvOfferMessage.visibility=View.GONE
        }else{
            mBinding.tvOfferMessage.visibility=View.VISIBLE
            mBinding.tvOfferMessage.text=data.title
        }
        if(data.linkTxt.isNullOrEmpty()){
            mBinding.tvViewMore.visibility=View.GONE
        }else{
            mBinding.tvViewMore.visibility=View.VISIBLE
            mBinding.tvViewMore.text=data.linkTxt
        }

        // Each bind replaces the previous click listener, so a tap always reports the deal
        // currently bound.
        mBinding.offer.setOnClickListener {
            listener.redirection(data)
        }

    }

    /**
     * The adapter hands one implementation of this to every bind call.
     */
    interface IAllOfferClickListener {
        fun redirection(deal :SuperDeal)
    }
}
