/*
 * Fills a WhatsNewAdapter.ViewHolder's five view fields by finding each id in the given item view
 * through ButterKnife's Utils, and sets them back to null on unbind. Utils.findRequiredViewAsType
 * throws if a view is missing or has another type, so the item layout must contain all five ids.
 */
package com.sydevan.me.ui.home.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.Unbinder
import butterknife.internal.Utils
import com.google.android.exoplayer2.ui.PlayerView
import com.kfc.qatar.R

class `WhatsNewAdapter$ViewHolder_ViewBinding`
    (target: WhatsNewAdapter.ViewHolder?, view: View?) : Unbinder {
    var target: WhatsNewAdapter.ViewHolder?

    init {
        this.target = target
        // Both target and view are asserted non-null here, so a null argument fails on this first
        // lookup.
        target!!.ivImage = Utils.findRequiredViewAsType(
            view!!,
            R.id.iv_image,
            "field 'ivImage'",
            AppCompatImageView::class.java
        )
        target.pvVideo = Utils.findRequiredViewAsType(
            view,
            R.id.pv_video,
            "field 'pvVideo'",
            PlayerView::class.java
        )
        target.tvTitle = Utils.findRequiredViewAsType(
            view,
            R.id.tv_title,
            "field 'tvTitle'",
            AppCompatTextView::class.java
        )
        // tv_order is looked up as an AppCompatImageView, which matches the type of the field it
        // fills.
        target.tvOrder = Utils.findRequiredViewAsType(
            view,
            R.id.tv_order,
            "field 'tvOrder'",
            AppCompatImageView::class.java
        )
        target.container = Utils.findRequiredViewAsType(
            view,
            R.id.container,
            "field 'container'",
            ConstraintLayout::class.java
        )
    }

    override fun unbind() {
        // The first unbind sets target to null, so a second call throws instead of clearing fields
        // again.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")

        target.ivImage = null
        target.pvVideo = null
        target.tvTitle = null
        target.tvOrder = null
        target.container = null

        this.target = null
    }
}
