/*
 * Shows a list of SuperDeal items in a RecyclerView, with one OfferViewHolder per item, and passes
 * the same listener to every row. There is only a single view type, so onBindViewHolder can cast
 * every holder to OfferViewHolder.
 */
package com.pelrolia.sdk.presentation.all_offer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.ItemAllRewardsOfferBinding
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal

class AllOfferAdapter(var mList: ArrayList<SuperDeal>, val listener: OfferViewHolder.IAllOfferClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = mList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OfferViewHolder).bind(mList[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OfferViewHolder(
            ItemAllRewardsOfferBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
        )
    }


}
