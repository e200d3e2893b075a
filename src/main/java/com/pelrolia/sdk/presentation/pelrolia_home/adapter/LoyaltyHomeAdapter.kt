/*
 * Keeps a fixed-length list of LoyaltyHomeWidget in which the index is the widget's kind. Callers
 * fill the list up front and then replace entries through notifyWidgetData as each request
 * finishes. getItemViewType derives a type from both the position and the runtime class of the
 * data, onCreateViewHolder builds the matching holder, and onBindViewHolder casts the data on the
 * strength of that choice. Each widget's holder builds nested adapters for its items and forwards
 * every tap to the single LoyaltyHomeAdapterListener.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.LoyaltyBannerPagerBinding
import com.pelrolia.sdk.databinding.LoyaltyHomeOfferBinding
import com.pelrolia.sdk.databinding.LoyaltyHomeOfferEmptyViewBinding
import com.pelrolia.sdk.databinding.LoyaltyHomeRewardsHistoryBinding
import com.pelrolia.sdk.databinding.LoyaltyHomeVoucherBinding
import com.pelrolia.sdk.databinding.LoyaltyMorePointsBinding
import com.pelrolia.sdk.databinding.LoyaltyOfferItemViewBinding
import com.pelrolia.sdk.databinding.LoyaltyPagerItemBinding
import com.pelrolia.sdk.databinding.LoyaltyRewardsRefreshViewBinding
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerLocalizedData
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeOfferViewHolder
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeRewardsHistoryViewHolder

/**
 * The loyalty home, one widget per position: 0 the banners, 1 the points alert, 2 the recent
 * history, 3 the rewards on offer (with an empty and a retry state), 4 the unlocked vouchers. A
 * position whose widget has no data yet shows nothing.
 */
class LoyaltyHomeAdapter(
    private val mList: ArrayList<LoyaltyHomeWidget>,
    private val isStoreEnabled: Boolean,
    private val couponTags: Map<String, String>,
    private val language: String,
    private val listener: LoyaltyHomeAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One object serves every widget: it is handed down unchanged to the rewards history, voucher
     * and offer rows, so it must also implement their listener interfaces.
     */
    interface LoyaltyHomeAdapterListener : LoyaltyHomeRewardsHistoryViewHolder.ILoyaltyRewardsHistoryListener,
        LoyaltyVouchersAdapter.VoucherListener, LoyaltyHomeOfferViewHolder.OfferClickListener {
        fun alertClicked(message: String)
        fun bannerViewed(deal: SuperDeal?)
        fun offerBannerClicked(deal: SuperDeal?)
        fun exploreMenuClick()
        fun refreshBtnClicked()
        fun viewRewardHistory()
    }

    /** Puts the widget at the position of its type and redraws that position. */
    fun notifyWidgetData(widget: LoyaltyHomeWidget) {
        // The widget's viewType doubles as its index, so the list must already hold an entry at
        // every position. A widget of type 3 replaces mList[3], while a type outside 0 until size
        // is dropped without a redraw.
        val position = widget.viewType
        if (position < 0 || position >= mList.size) return
        mList[position] = widget
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Only the widget at the matching position can produce that position's type. It does so only
     * when its data has the class that onBindViewHolder will cast to; anything else falls to
     * TYPE_NONE.
     */
    override fun getItemViewType(position: Int): Int {
        val widget = mList[position]
        val data = widget.data
        return when (position) {
            TYPE_BANNER -> if (data is RewardBannerLocalizedData) TYPE_BANNER else TYPE_NONE
            // An empty string, or data that is not text, hides the alert row.
            TYPE_ALERT -> if (data is CharSequence && data.isNotEmpty()) TYPE_ALERT else TYPE_NONE
            // A null response, a response of another class or an empty history list all hide the
            // row.
            TYPE_HISTORY -> if ((data as? LoyaltyRewardsHistoryResponse)?.rewardsHistoryList.isNullOrEmpty()) TYPE_NONE else TYPE_HISTORY
            TYPE_OFFERS -> when {
                // The loading flag wins over any data, so a widget that still holds old offers
                // shows the retry row while isLoading is set. A loaded response with null or no
                // rewards shows the empty row instead.
                widget.isLoading -> TYPE_OFFERS_REFRESH
                data !is LoyaltyRewardOfferResponse -> TYPE_NONE
                data.rewards.isNullOrEmpty() -> TYPE_OFFERS_EMPTY
                else -> TYPE_OFFERS
            }
            // Vouchers show even when their list is empty, because LoyaltyVouchersAdapter draws
            // its own empty card.
            TYPE_VOUCHERS -> if (data is LoyaltyRewardsHistoryResponse) TYPE_VOUCHERS else TYPE_NONE
            else -> TYPE_NONE
        }
    }

    /**
     * TYPE_NONE gets a bare View sized 0 by 0, so a widget without data takes no space in the
     * list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_BANNER -> BannerViewHolder(LoyaltyBannerPagerBinding.inflate(inflater, parent, false))
            TYPE_ALERT -> AlertViewHolder(LoyaltyMorePointsBinding.inflate(inflater, parent, false))
            TYPE_HISTORY -> HistoryViewHolder(LoyaltyHomeRewardsHistoryBinding.inflate(inflater, parent, false))
            TYPE_OFFERS -> OffersViewHolder(LoyaltyHomeOfferBinding.inflate(inflater, parent, false))
            // The empty and retry rows carry no data, so their buttons are wired once here and
            // onBindViewHolder leaves them alone.
            TYPE_OFFERS_EMPTY -> SimpleViewHolder(LoyaltyHomeOfferEmptyViewBinding.inflate(inflater, parent, false).also { b ->
                b.tvExploreMenu.setOnClickListener { listener.exploreMenuClick() }
            }.root)
            TYPE_OFFERS_REFRESH -> SimpleViewHolder(LoyaltyRewardsRefreshViewBinding.inflate(inflater, parent, false).also { b ->
                b.tvRefresh.setOnClickListener { listener.refreshBtnClicked() }
            }.root)
            TYPE_VOUCHERS -> VouchersViewHolder(LoyaltyHomeVoucherBinding.inflate(inflater, parent, false))
            else -> SimpleViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(0, 0) })
        }
    }

    /**
     * The unchecked casts rely on getItemViewType having chosen this holder from the same entry,
     * which is why changes to mList go through notifyWidgetData. SimpleViewHolder rows get no
     * bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val widget = mList[position]
        when (holder) {
            is BannerViewHolder -> holder.bind((widget.data as RewardBannerLocalizedData).rewardHome?.superDeals.orEmpty())
            is AlertViewHolder -> holder.bind(widget.data as CharSequence)
            is HistoryViewHolder -> holder.bind(widget.data as LoyaltyRewardsHistoryResponse)
            is OffersViewHolder -> holder.bind((widget.data as LoyaltyRewardOfferResponse).rewards.orEmpty(), widget.currentPoints)
            is VouchersViewHolder -> holder.bind((widget.data as LoyaltyRewardsHistoryResponse).vouchers.orEmpty())
        }
    }

    private class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class BannerViewHolder(val binding: LoyaltyBannerPagerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(deals: List<SuperDeal>) {
            binding.ivPlaceholder.visibility = if (deals.isEmpty()) View.VISIBLE else View.GONE
            binding.viewpager.adapter = BannerPagerAdapter(deals)
            // The holder may be recycled with a new deal list, so listeners from earlier binds are
            // removed before the new one is added. Otherwise they would report pages of the old
            // list.
            binding.viewpager.clearOnPageChangeListeners()
            binding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    listener.bannerViewed(deals[position])
                }
            })
            binding.indicator.setViewPager(binding.viewpager)
            // The page change listener reports only later page changes, so the first deal is
            // reported here. This repeats on every bind, including each rebind caused by
            // notifyWidgetData.
            if (deals.isNotEmpty()) listener.bannerViewed(deals[0])
        }
    }

    private inner class BannerPagerAdapter(private val deals: List<SuperDeal>) : PagerAdapter() {
        override fun getCount(): Int = deals.size

        /**
         * instantiateItem returns the page's root view as its key, so a page matches its key by
         * identity.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = LoyaltyPagerItemBinding.inflate(LayoutInflater.from(container.context), container, false)
            val deal = deals[position]
            LoyaltyUtils.loadImages(item.ivBanner, deal.url, R.drawable.ic_placeholder_pager)
            item.root.setOnClickListener { listener.offerBannerClicked(deal) }
            // The pager expects instantiateItem to add the page itself; destroyItem removes that
            // same view when the pager drops the page.
            container.addView(item.root)
            return item.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    private inner class AlertViewHolder(val binding: LoyaltyMorePointsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: CharSequence) {
            binding.tvAlertMessage.text = message
            // toString hands the listener only the plain text, without any styling spans the
            // message may carry.
            binding.root.setOnClickListener { listener.alertClicked(message.toString()) }
        }
    }

    private inner class HistoryViewHolder(val binding: LoyaltyHomeRewardsHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(response: LoyaltyRewardsHistoryResponse) {
            // Only the first three entries appear, in the response's order: a history of five
            // shows entries one to three. A shorter history shows in full.
            val recent = response.rewardsHistoryList.orEmpty().take(RECENT_HISTORY_SIZE)
            binding.rvHistory.layoutManager = LinearLayoutManager(binding.root.context)
            binding.rvHistory.adapter = RewardsHistoryAdapter(recent, language, listener)
            binding.tvViewAll.setOnClickListener { listener.viewAllClicked() }
            binding.tvHistoryTitle.setOnClickListener { listener.viewRewardHistory() }
            // This callback is inherited from the history listener interface and is reported on
            // every bind of the row, not only the first.
            listener.recentTransactionViewed()
        }
    }

    private inner class OffersViewHolder(val binding: LoyaltyHomeOfferBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(rewards: List<Reward>, currentPoints: Int) {
            binding.rvOffers.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            // A fresh adapter is made on each bind and takes the widget's currentPoints. Each
            // offer row receives those points together with the outer adapter's coupon tags and
            // language.
            binding.rvOffers.adapter = OfferItemsAdapter(rewards, currentPoints)
            // Rewards can only be redeemed for an order from a store that takes part.
            binding.rvOffers.alpha = if (isStoreEnabled) 1f else 0.5f
            binding.tvViewHistory.setOnClickListener { listener.viewRewardHistory() }
        }
    }

    private inner class OfferItemsAdapter(private val rewards: List<Reward>, private val currentPoints: Int) :
        RecyclerView.Adapter<LoyaltyHomeOfferViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoyaltyHomeOfferViewHolder =
            LoyaltyHomeOfferViewHolder(LoyaltyOfferItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

        override fun onBindViewHolder(holder: LoyaltyHomeOfferViewHolder, position: Int) {
            holder.bind(rewards[position], currentPoints, couponTags, language)
        }

        override fun getItemCount(): Int = rewards.size
    }

    private inner class VouchersViewHolder(val binding: LoyaltyHomeVoucherBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(vouchers: List<com.pelrolia.sdk.domain.model.reward_history.Voucher>) {
            binding.rvVouchers.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.rvVouchers.adapter = LoyaltyVouchersAdapter(vouchers, language, listener)
        }
    }

    /**
     * The first five values are both view types and list positions, which notifyWidgetData and
     * getItemViewType rely on. The private types start at 5 so they cannot collide with a
     * position.
     */
    companion object {
        const val TYPE_BANNER = 0
        const val TYPE_ALERT = 1
        const val TYPE_HISTORY = 2
        const val TYPE_OFFERS = 3
        const val TYPE_VOUCHERS = 4
        private const val TYPE_OFFERS_EMPTY = 5
        private const val TYPE_OFFERS_REFRESH = 6
        private const val TYPE_NONE = 7
        private const val RECENT_HISTORY_SIZE = 3
    }
}
