/*
 * Binds one reward row and keeps the reward and the balance it was last bound with. The click
 * handler reads those two fields when the tap happens, so a recycled holder reports the reward it
 * shows now, not the one it first showed.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.LoyaltyOfferItemViewBinding
import com.pelrolia.sdk.domain.model.reward_offer.Reward

/**
 * One reward on offer: picture, coupon type, name and the points it costs. Tapping it opens the
 * reward's redeem dialog with the member's current balance.
 */
class LoyaltyHomeOfferViewHolder(
    val binding: LoyaltyOfferItemViewBinding,
    private val listener: OfferClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind; after that it holds the last bound reward.
     */
    private var reward: Reward? = null
    private var currentPoints = 0

    fun bind(reward: Reward, currentPoints: Int, couponTags: Map<String, String>, language: String) {
        this.reward = reward
        this.currentPoints = currentPoints
        // Uses the full image only when no thumbnail is set.
        LoyaltyUtils.loadImages(binding.ivOffer, reward.thumbImageUrl ?: reward.imageUrl, R.drawable.placeholder_bg)
        binding.tvOfferName.text = reward.getLocalizedHeading(language) ?: reward.label
        val type = reward.extraJson?.couponType
        // The caller's couponTags entry for the type wins, then the reward's localized type. With
        // no coupon type there is no tag at all. For example, a type missing from couponTags shows
        // the localized type.
        val tag = if (type != null) couponTags[type] ?: reward.extraJson?.getLocalizedCouponType(language) else null
        binding.tvCouponTag.text = tag
        // Hidden when null or empty, so an empty tag takes no room.
        binding.tvCouponTag.visibility = if (tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Missing points show as 0, followed by the localized points word.
        binding.tvPoints.text = "${reward.pointsNeeded ?: 0} ${binding.tvPoints.context.getString(R.string.points)}"
        binding.root.setOnClickListener { onOfferClicked(this, it) }
    }

    interface OfferClickListener {
        fun redeemClicked(reward: Reward?, mypoint: Int)
    }

    companion object {
        @JvmStatic
        fun onOfferClicked(holder: LoyaltyHomeOfferViewHolder, view: View) {
            // With no listener the tap does nothing.
            holder.listener?.redeemClicked(holder.reward, holder.currentPoints)
        }
    }
}
