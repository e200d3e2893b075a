/*
 * Shows Medium banners through ListAdapter, which diffs each submitted list by mediaUrl and title.
 * It also serves as its view holders' callback; a nonzero bannerHeight is forced on each row as it
 * binds.
 */
package lib.common.shared.support.core.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.kfc.qatar.R
import com.sydevan.me.ui.home.viewholders.InitialLocationBannerViewHolder
import com.torlevex.api.model.homeresponse.Medium

/**
 * The banners of a store screen (its home banner group), side by side. The first banner measured
 * sets bannerHeight, which every banner then takes.
 */
class BannerAdapter : ListAdapter<Medium, InitialLocationBannerViewHolder>(SAME_MEDIUM),
    InitialLocationBannerViewHolder.LocationBannerCallback {

    @JvmField
    var bannerHeight: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InitialLocationBannerViewHolder =
        InitialLocationBannerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_location_banner, parent, false), this
        )

    override fun onBindViewHolder(holder: InitialLocationBannerViewHolder, position: Int) {
        // At 0, rows keep the layout's height; a recycled row keeps whatever height it last had.
        if (bannerHeight != 0) {
            holder.itemView.layoutParams.height = bannerHeight
        }
        holder.bindMedia(getItem(position))
    }

    companion object {
        private val SAME_MEDIUM = object : DiffUtil.ItemCallback<Medium>() {
            // Items match by mediaUrl, so a changed title rebinds the row in place rather than
            // replacing it.
            override fun areItemsTheSame(oldItem: Medium, newItem: Medium): Boolean =
                oldItem.mediaUrl == newItem.mediaUrl

            override fun areContentsTheSame(oldItem: Medium, newItem: Medium): Boolean =
                oldItem.mediaUrl == newItem.mediaUrl && oldItem.title == newItem.title
        }
    }
}
