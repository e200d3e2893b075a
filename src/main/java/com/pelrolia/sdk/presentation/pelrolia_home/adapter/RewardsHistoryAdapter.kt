/*
 * Backs a RecyclerView of points-history rows. The adapter keeps its own list of entries and
 * inflates one row binding per view holder. Each holder gets the same listener, and
 * onBindViewHolder binds rows from the adapter's list by position.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyRewardsHistoryItemViewBinding
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeRewardsHistoryViewHolder

/**
 * The points history list. notifyAdapter replaces what is shown, e.g. with one tab's entries.
 */
class RewardsHistoryAdapter(
    list: List<RewardHistory>,
    val language: String,
    private val listener: LoyaltyHomeRewardsHistoryViewHolder.ILoyaltyRewardsHistoryListener?
) : RecyclerView.Adapter<LoyaltyHomeRewardsHistoryViewHolder>() {

    /**
     * A copy of the constructor list, so later changes to the caller's list do not reach the rows
     * until notifyAdapter is called.
     */
    private val items = ArrayList(list)

    fun notifyAdapter(list: List<RewardHistory>) {
        items.clear()
        items.addAll(list)
        // A full refresh, because the whole list was swapped and earlier positions no longer match
        // any entry.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoyaltyHomeRewardsHistoryViewHolder =
        LoyaltyHomeRewardsHistoryViewHolder(
            LoyaltyRewardsHistoryItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun onBindViewHolder(holder: LoyaltyHomeRewardsHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
