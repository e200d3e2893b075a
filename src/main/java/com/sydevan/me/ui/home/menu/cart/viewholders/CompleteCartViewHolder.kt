/*
 * Shows one suggested product with its name, a formatted price and an image. Taps on its add text
 * go through a click listener built from this holder and the given callback. Views are found once
 * at construction and bind only rewrites their content, so a recycled holder keeps its listener.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.App
import com.sydevan.me.util.GlideWrapper
import com.kfc.qatar.R
import com.torlevex.api.db.entity.menu.ProductDbDto
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.HomeDataRepository
import lib.common.shared.support.core.internal.TextFormatUtils

/** One suggested add-on in the cart's "complete your meal" row, with its add button. */
class CompleteCartViewHolder(view: View, callback: Callback) : RecyclerView.ViewHolder(view) {

    @JvmField
    val ivProductImage: AppCompatImageView = view.findViewById(R.id.iv_product_image)

    @JvmField
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tv_title)

    @JvmField
    val tvPrice: AppCompatTextView = view.findViewById(R.id.tv_price)

    @JvmField
    val tvAdd: AppCompatTextView = view.findViewById(R.id.tv_add)

    init {
        // The listener is created once per holder rather than in bind, so rebinding the holder to
        // another product leaves it in place.
        tvAdd.setOnClickListener(UpsellAddClickListener(this, callback))
    }

    fun bind(product: ProductDbDto) {
        tvTitle.text = product.name
        // The first price above zero of selling, final and original price.
        val price = if (product.sellingPrice > 0) product.sellingPrice else if (product.finalPrice > 0) product.finalPrice else product.originalPrice
        tvPrice.text = String.format(
            AppResources.localizationHelper.getInstance(App.context).getString(R.string.txt_product_price),
            TextFormatUtils.formatDecimal(price.toDouble()),
            HomeDataRepository.getStoreId()
        )
        val builder = GlideWrapper.Builder()
        builder.url = product.getImage()
        builder.placeHolder = ContextCompat.getDrawable(AppResources.localizationHelper.getInstance(App.context).context, R.drawable.placeholder_bg)
        // The placeholder drawable doubles as the error image, so a failed load looks the same as
        // one still loading.
        builder.errorDrawable = builder.placeHolder
        builder.into(ivProductImage)
    }

    /** The row that lists the add-ons; an add click reaches the cart through it. */
    interface Callback
}
