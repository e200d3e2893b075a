/*
 * Binds each LoyaltyFaqListItem of the given list to a recycled topic row by position. Each row
 * builds its step lines by hand inside llSteps rather than with a nested list, so that row's bind
 * owns those child views.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkItemBinding
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkItemStepsBinding
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqListItem

/** The how-it-works sheet: per topic an icon, a title and its numbered steps. */
class LoyaltyFaqAdapter(private val mFaqList: LoyaltyFaqList) : RecyclerView.Adapter<LoyaltyFaqAdapter.FaqViewHolder>() {

    class FaqViewHolder(val binding: LoyaltyHowItWorkItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LoyaltyFaqListItem) {
            binding.tvTitle.text = item.title
            // A null or empty icon hides the image rather than showing the placeholder.
            if (item.icon.isNullOrEmpty()) {
                binding.ivIcon.visibility = View.GONE
            } else {
                binding.ivIcon.visibility = View.VISIBLE
                LoyaltyUtils.loadImages(binding.ivIcon, item.icon, R.drawable.placeholder_bg)
            }
            // A recycled row still holds the steps of the topic it showed before; without
            // clearing, the new steps would be appended below the old ones.
            binding.llSteps.removeAllViews()
            item.stepsList.orEmpty().forEachIndexed { index, step ->
                val row = LoyaltyHowItWorkItemStepsBinding.inflate(LayoutInflater.from(binding.llSteps.context), binding.llSteps, false)
                // Numbering starts at one and follows the list order: steps Order and Earn become
                // "1. Order" and "2. Earn". A null steps list adds no rows.
                row.tvStep.text = "${index + 1}. $step"
                binding.llSteps.addView(row.root)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder =
        FaqViewHolder(LoyaltyHowItWorkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.bind(mFaqList[position])
    }

    override fun getItemCount(): Int = mFaqList.size
}
