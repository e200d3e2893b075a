/*
 * Shows Product rows in a RecyclerView, each sized to a third of screenWidth, with a title, a
 * Glide-loaded image and, when the product has a video URL, an ExoPlayer video that fades the
 * image out while it plays. RecyclerView binds through the payload-aware onBindViewHolder: with no
 * payloads it does a full bind, and with an ImageReload payload it reloads only the image and
 * video. Clicks read from the separate products list and cast listener to WhatsNewViewHolder to
 * reach the widget sequence and the HomeFragment navigator, then send analytics and open the
 * product. layoutManager decides whether a new player starts at once.
 */
package com.sydevan.me.ui.home.adapters

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sydevan.me.App
import com.sydevan.me.data.model.ImageReload
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.HomeWidgetAdapter
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder
import com.sydevan.me.util.GlideWrapper
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.kfc.qatar.R
import com.torlevex.api.model.homeresponse.Product
import lib.common.shared.support.core.internal.AnalyticsTracker
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.BaseViewHolder
import lib.common.shared.support.core.internal.BundleFactory
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.ViewInflater

class WhatsNewAdapter(callback: DiffUtil.ItemCallback<Product>) :
    ListAdapter<Product, RecyclerView.ViewHolder>(callback) {
    /**
     * Clicks index this list with adapterPosition, so it must be assigned and kept in the same
     * order as currentList before any click; reading it unassigned throws.
     */
    lateinit var products: ArrayList<Any>
    var listener: ClickListener? = null
    var layoutManager: LinearLayoutManager? = null

    /**
     * Width in pixels set by the owner; while it is 0, every image and video width becomes 0.
     */
    var screenWidth = 0

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.iv_image)
        var ivImage: AppCompatImageView? = null

        @BindView(R.id.pv_video)
        var pvVideo: PlayerView? = null

        @BindView(R.id.tv_title)
        var tvTitle: AppCompatTextView? = null

        @BindView(R.id.tv_order)
        var tvOrder: AppCompatImageView? = null

        @BindView(R.id.container)
        var container: ConstraintLayout? = null

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // adapterPosition is -1 when the holder is no longer tied to an item, so the
                    // pos >= 0 test drops such clicks.
                    val pos = adapterPosition
                    if (pos >= 0 && (!(products[pos] as Product).getAction().getType().equals("simple", true)
                                || (products[pos] as Product).getAction().getType().equals("configurable", true))) {
                        val product = products[pos] as Product
                        val mediaUrl = (products[pos] as Product).getMediaUrl()
                        // The listener must be a WhatsNewViewHolder or this cast throws; its
                        // widget supplies the sequence sent as WidgetPosition.
                        val whatsNewHolder = listener as WhatsNewViewHolder
                        val sequence = whatsNewHolder.widget.sequence
                        val bundle = BundleFactory.create("EventCategory", "banner_CTA", "content", mediaUrl)
                        bundle.putString("EventAction", "homepageBannerCTA")
                        bundle.putString("EventLabel", mediaUrl)
                        if (pos != -1) {
                            bundle.putInt("Position", pos)
                        }
                        bundle.putInt("WidgetPosition", sequence)
                        AnalyticsTracker3.sendEvent(bundle, "homepageBannerCTA", "Home")
                        val itemDetails: Any? = if (product != null) AnalyticsTracker.buildProductParams(product) else null
                        val map = HashMap<String, Any?>()
                        // When there are no item details, an empty string is sent instead of null.
                        map["item_details"] = itemDetails ?: ""
                        map["event_category"] = mediaUrl
                        map["event_action"] = "ClickedOnBestseller"
                        map["order_type"] = com.sydevan.me.data.preference.PrefManager.getInstance().getOrderMode()
                        TreasureDataManager.trackEvent(8, "best_sellers", "home", map)
                        // The product opens through the HomeFragment reached from the holder's
                        // callbacks, which must be a HomeWidgetAdapter.
                        whatsNewHolder.widget.homeWidget
                        ((whatsNewHolder.callbacks as HomeWidgetAdapter).fragment as HomeFragment).navigator.openProduct(product)
                    }
                }

            })
        }
    }

    /**
     * Because the three-argument overload below is overridden without calling super, RecyclerView
     * binds through that one, and this version runs only when called directly.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val list = currentList
        holder.ivImage!!.requestLayout()
        val params = holder.ivImage!!.layoutParams
        // Example: a screenWidth of 1080 gives 1080 * 0.33 = 356.4, truncated to 356 px.
        params.width = (screenWidth * 0.33).toInt()
        holder.tvTitle!!.text = list[position].getName_en()
        loadImage(holder.ivImage!!, list[position].getMediaUrl())
        setItemMargin(holder.container!!, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as ViewHolder
        var list = currentList
        // Only a first payload that is an ImageReload makes this a partial rebind; any other
        // non-empty payload list skips both branches and updates only the margin.
        if(payloads.size > 0 && payloads[0] is ImageReload)
        {
            // Each ImageReload in the list reloads the image and video again, so two such payloads
            // bind the video twice.
            payloads.forEachIndexed { index, value ->
                if(value is ImageReload) {
            loadImage(holder.ivImage!!,list[position].getMediaUrl())
            bindVideo(holder.pvVideo!!, holder.ivImage!!, position)
                }
            }
            setItemMargin(holder.container!!, position)
            return
        }
        else if(payloads.size == 0)
        {
            holder.container!!.requestLayout()
            // Image and video get the same width, so the video covers the image it fades over.
            val width = (screenWidth * 0.33).toInt()
            holder.ivImage!!.layoutParams.width = width
            holder.pvVideo!!.layoutParams.width = width
            holder.tvTitle!!.text = list[position].getName_en()
            loadImage(holder.ivImage!!, list[position].getMediaUrl())
            bindVideo(holder.pvVideo!!, holder.ivImage!!, position)
        }
        setItemMargin(holder.container!!, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.item_whats_new_change, parent, false)
        return ViewHolder(view)
    }



     fun bindVideo(playerView: PlayerView, image: ImageView, position: Int) {
        var videoUrl = ""
        // A null item or an empty videoUrl leaves videoUrl empty, so no player is created for that
        // row.
        if (currentList[position] != null && !TextFormatUtils.isEmpty((currentList[position] as Product).videoUrl)) {
            videoUrl = (currentList[position] as Product).videoUrl
        }

        // A recycled holder can still hold the previous row's player; it is released first, and
        // any running fade is cancelled with the image set back to fully opaque.
        playerView.player?.release()
        playerView.player = null
        image.animate().cancel()
        image.alpha = 1f

        if (!TextFormatUtils.isEmpty(videoUrl)) {
            val player = SimpleExoPlayer.Builder(playerView.context).build()
            // Create a media item and pass it to the player
            player.addMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)))
            player.prepare()
            playerView.player = player

            // Only a row that is completely visible at bind time starts playing; with no
            // layoutManager set, the new player waits with playWhenReady false.
            if (layoutManager != null && position >= layoutManager!!.findFirstCompletelyVisibleItemPosition() && position <= layoutManager!!.findLastCompletelyVisibleItemPosition()) {
                player.playWhenReady = true
            } else {
                player.playWhenReady = false
            }
            player.addListener(object : Player.EventListener {
                // Ending, or being ready or idle without playWhenReady, brings the image back;
                // ready or idle with playWhenReady fades it out so the video shows.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // 4 = ended, 3 = ready, 1 = idle
                    if (playbackState == 4) {
                        fadeIn(image)
                    } else if (playbackState == 3 || playbackState == 1) {
                        if (playWhenReady) {
                            // The image fades out over 2000 ms only if the view still holds a
                            // player and that player has no error.
                            if (playerView.player != null && playerView.player!!.playbackError == null) {
                                image.animate().alpha(0f).setDuration(2000)
                            }
                        } else {
                            fadeIn(image)
                        }
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    fadeIn(image)
                }
            })
        }

    }

    /**
     * The same url is used as the fallback, and one placeholder drawable serves for both loading
     * and errors, taken from a context localized from App.instance.
     */
    fun loadImage(icon: AppCompatImageView, url: String) {
        val glideRequestBuilder: GlideWrapper.Builder = GlideWrapper.Builder()
        glideRequestBuilder.imageUrl = url
        glideRequestBuilder.fallbackUrl = url
        glideRequestBuilder.placeholder = ContextCompat.getDrawable(AppResources.localizationHelper.localize(App.instance).context, R.drawable.placeholder_bg)
        glideRequestBuilder.error = ContextCompat.getDrawable(AppResources.localizationHelper.localize(App.instance).context, R.drawable.placeholder_bg)
        glideRequestBuilder.centerCrop = true
        glideRequestBuilder.screenName = "WHATS_NEW"
        glideRequestBuilder.radius = 0
        glideRequestBuilder.into(icon)
    }

    /**
     * Example: position 0 gets a start margin of _12dp and every other row gets _10dp.
     */
    private fun setItemMargin(container: ConstraintLayout, position: Int) {
        val params = container.layoutParams as RecyclerView.LayoutParams
        if(position == 0) {
            val margin= container.context.resources.getDimensionPixelSize(R.dimen._12dp)

            (params as RecyclerView.LayoutParams).setMarginStart(margin)
        }
        else
        {
            val margin= container.context.resources.getDimensionPixelSize(R.dimen._10dp)

            params.setMarginStart(margin)

        }
    }

    companion object {

        /**
         * Brings the image back to full opacity over 2000 ms when playback ends, pauses or fails.
         */
        fun fadeIn(ivImage: ImageView) {
            ivImage.animate().alpha(1f).setDuration(2000)
        }
    }


    /**
     * Declares no methods; clicks work only because the assigned listener is cast to
     * WhatsNewViewHolder.
     */
    interface ClickListener
}
