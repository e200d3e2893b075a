/*
 * Adapts one home widget's media list into RecyclerView rows of offers. Each row inflates an offer
 * binding and loads the offer image and badge ribbon through Glide behind a shared placeholder. It
 * then shows the title and forwards taps to the home adapter together with the whole widget. The
 * item count and each bound position both read the same live media list.
 */
package lib.common.shared.support.core.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.App
import com.sydevan.me.ui.home.HomeWidgetAdapter
import com.bumptech.glide.Glide
import com.kfc.qatar.R
import com.kfc.qatar.databinding.ItemHomeRewardOfferBinding
import com.torlevex.api.db.entity.home.HomeWidgets

class WidgetHolder(
    val iHomeItem: HomeWidgets,
    val homeAdapter: HomeWidgetAdapter
) : RecyclerView.Adapter<WidgetHolder.OfferViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because the RecyclerView attaches the row itself.
        return OfferViewHolder(ItemHomeRewardOfferBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int = iHomeItem.homeWidget.media.size

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val medium = iHomeItem.homeWidget.media[position]

        loadImage(holder.binding.ivOffer, medium.mediaUrl)
        loadImage(holder.binding.ivBadge, medium.addRibbonUrl)

        holder.binding.tvOfferMessage.text = medium.title

        // The listener captures this row's medium, so rebinding a recycled holder swaps in the new
        // row's banner.
        holder.binding.root.setOnClickListener {
            homeAdapter.onBannerClicked(medium, iHomeItem)
        }
    }

    private fun loadImage(imageView: AppCompatImageView, url: String?) {
        // The placeholder and error images use the same drawable, loaded from the application
        // context, so a failed load looks the same as one still in progress.
        Glide.with(imageView.context)
            .load(url)
            .placeholder(ContextCompat.getDrawable(App.getAppContext(), R.drawable.placeholder_bg))
            .error(ContextCompat.getDrawable(App.getAppContext(), R.drawable.placeholder_bg))
            .into(imageView)
    }

    inner class OfferViewHolder(val binding: ItemHomeRewardOfferBinding) :
        RecyclerView.ViewHolder(binding.root)
}
