/*
 * Chooses between voucher cards and a single empty card by checking whether vouchers is empty.
 * Both holders keep a reference to this adapter, so their static click handlers can reach its
 * nullable listener; a null listener makes every tap do nothing. Voucher cards route taps by view
 * id, and the empty card calls unlockMoreReward.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.LoyaltyVoucherEmptyItemBinding
import com.pelrolia.sdk.databinding.LoyaltyVoucherItemBinding
import com.pelrolia.sdk.domain.model.reward_history.Voucher

/**
 * The member's unlocked vouchers; with none, one card that leads to the rewards on offer.
 */
class LoyaltyVouchersAdapter(
    private val vouchers: List<Voucher>,
    private val language: String,
    val listener: VoucherListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface VoucherListener {
        fun applyNowClicked(vouchersDataModel: Voucher)
        fun copyCouponClicked(vouchersDataModel: Voucher)
        fun infoClicked(vouchersDataModel: Voucher)
        fun unlockMoreReward()
    }

    /**
     * Type and count follow the same test: no vouchers gives one item of TYPE_EMPTY, while three
     * vouchers give three TYPE_VOUCHER items.
     */
    override fun getItemViewType(position: Int): Int = if (vouchers.isEmpty()) TYPE_EMPTY else TYPE_VOUCHER

    override fun getItemCount(): Int = if (vouchers.isEmpty()) 1 else vouchers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_EMPTY) {
            LoyaltyEmptyViewHolder(LoyaltyVoucherEmptyItemBinding.inflate(inflater, parent, false), this)
        } else {
            LoyaltyVouchersViewHolder(LoyaltyVoucherItemBinding.inflate(inflater, parent, false), this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty card has nothing to bind; its click is set once in its init block.
        if (holder is LoyaltyVouchersViewHolder) {
            holder.bind(vouchers[position], language)
        }
    }

    class LoyaltyVouchersViewHolder(val binding: LoyaltyVoucherItemBinding, private val adapter: LoyaltyVouchersAdapter) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the bound voucher so the shared click handler can find it. The setter is private,
         * so only bind changes it.
         */
        var voucher: Voucher? = null
            private set

        fun bind(voucher: Voucher, language: String) {
            this.voucher = voucher
            // Prefers the thumbnail and falls back to the full image URL when the thumbnail is
            // null.
            LoyaltyUtils.loadImages(binding.ivVoucher, voucher.rewardInfo?.thumbImageUrl ?: voucher.rewardInfo?.imageUrl, R.drawable.placeholder_bg)
            // A null localized heading falls back to the reward's plain label.
            binding.tvVoucherName.text = voucher.rewardInfo?.getLocalizedHeading(language) ?: voucher.rewardInfo?.label
            binding.tvCouponCode.text = voucher.couponCode
            // One listener serves the card, the copy icon and the apply button; onVoucherClicked
            // tells them apart by view id.
            val clicks = View.OnClickListener { onVoucherClicked(adapter, this, it) }
            binding.root.setOnClickListener(clicks)
            binding.ivCopy.setOnClickListener(clicks)
            binding.tvApplyNow.setOnClickListener(clicks)
        }

        companion object {
            /** Copy and apply act on the coupon; a tap anywhere else opens the voucher's details. */
            @JvmStatic
            fun onVoucherClicked(adapter: LoyaltyVouchersAdapter, holder: LoyaltyVouchersViewHolder, view: View) {
                // A holder that was never bound has no voucher, so its taps are ignored.
                val voucher = holder.voucher ?: return
                when (view.id) {
                    R.id.iv_copy -> adapter.listener?.copyCouponClicked(voucher)
                    R.id.tv_apply_now -> adapter.listener?.applyNowClicked(voucher)
                    else -> adapter.listener?.infoClicked(voucher)
                }
            }
        }
    }

    class LoyaltyEmptyViewHolder(val binding: LoyaltyVoucherEmptyItemBinding, adapter: LoyaltyVouchersAdapter) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onEmptyStateClick(adapter, it) }
        }

        companion object {
            @JvmStatic
            fun onEmptyStateClick(adapter: LoyaltyVouchersAdapter, view: View) {
                // The tapped view is not used: any tap on the empty card asks for more rewards,
                // and nothing happens when the listener is null.
                adapter.listener?.unlockMoreReward()
            }
        }
    }

    companion object {
        private const val TYPE_VOUCHER = 0
        private const val TYPE_EMPTY = 1
    }
}
