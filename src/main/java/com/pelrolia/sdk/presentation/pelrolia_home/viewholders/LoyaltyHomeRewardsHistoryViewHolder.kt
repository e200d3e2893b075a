/*
 * Binds one history entry into its row. Each text falls back step by step when fields are null,
 * and the tap passes the whole entry to the listener.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import android.text.format.DateFormat
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyRewardsHistoryItemViewBinding
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import java.util.Date

/**
 * One entry of the points history: what it was, when, and the points added ("+") or spent ("-").
 * Tapping it opens the order or the voucher behind it.
 */
class LoyaltyHomeRewardsHistoryViewHolder(
    val binding: LoyaltyRewardsHistoryItemViewBinding,
    private val listener: ILoyaltyRewardsHistoryListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: RewardHistory) {
        // Shows the first non-null of title, coupon code and order id, or blank when all are null.
        binding.tvHistoryName.text = data.title ?: data.couponCode ?: data.orderId ?: ""
        val createdAt = data.createdAt
        // createdAt goes to Date(long), so it is read as milliseconds since the epoch.
        binding.tvHistoryDate.text = if (createdAt != null) DateFormat.format("dd MMM yyyy", Date(createdAt)) else ""
        binding.tvHistoryDate.visibility = if (createdAt != null) View.VISIBLE else View.GONE
        // Any action other than "burn", including null, counts as earned.
        val sign = if (data.action == "burn") "-" else "+"
        // For example, a burn of 200 shows "-200", and no points shows blank.
        binding.tvHistoryPoints.text = if (data.points != null) "$sign${data.points}" else ""
        binding.root.setOnClickListener { listener?.popUpWindowItemClicked(data) }
    }

    /**
     * Only popUpWindowItemClicked is called from this holder.
     */
    interface ILoyaltyRewardsHistoryListener {
        fun popUpWindowItemClicked(data: RewardHistory)
        fun recentTransactionViewed()
        fun viewAllClicked()
    }
}
