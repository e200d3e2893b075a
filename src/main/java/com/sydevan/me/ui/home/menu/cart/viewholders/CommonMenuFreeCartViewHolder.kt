/*
 * Binds a cart row for a free item. The first product in the item's free list supplies the name,
 * the prices or a free label, the image and the description, and the label and arrow toggle a
 * collapsible details section. Edit, delete and details taps reach the cart item listener with the
 * row's adapter position, and a tap on the whole row goes through ClickDispatcher. bindItem either
 * does a full bind from the item's own expansion state or, when its list argument starts with a
 * nested list, takes an expand or collapse flag from that list before rebinding the product.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders

import android.view.View
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.GlideWrapper
import com.kfc.qatar.R
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.cartModel.FreeItems
import lib.common.shared.support.core.internal.ClickDispatcher

import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.AppResources
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.HomeDataRepository
import lib.common.shared.support.core.internal.PositionFormatter
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.TextFormatUtils

class CommonMenuFreeCartViewHolder(view: View, listener: CartMenuItemViewHolder.CartItemListener?) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.iv_product_image)
    lateinit var ivProductImage: AppCompatImageView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: AppCompatTextView

    @BindView(R.id.tv_description)
    lateinit var tvDescription: AppCompatTextView

    @BindView(R.id.iv_details)
    lateinit var ivDetails: AppCompatImageView

    @BindView(R.id.iv_loyalty_ribbon)
    lateinit var ivLoyaltyRibbon: AppCompatImageView

    @BindView(R.id.tv_strike_price)
    lateinit var tvStrikePrice: AppCompatTextView

    @BindView(R.id.tv_orignal_price)
    lateinit var tvOrignalPrice: AppCompatTextView

    @BindView(R.id.tv_details_label)
    lateinit var tvDetailsLabel: AppCompatTextView

    @BindView(R.id.iv_edit)
    lateinit var ivEdit: AppCompatImageView

    @BindView(R.id.iv_delete)
    lateinit var ivDelete: AppCompatImageView

    @BindView(R.id.ll_delete_edit)
    lateinit var llDeleteEdit: ConstraintLayout

    @BindView(R.id.v_line)
    lateinit var vLine: View

    @BindView(R.id.space_free_text)
    lateinit var spaceFreeText: Space

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        ButterKnife.bind(this, view)
        // Details start hidden until bindItem applies the item's state.
        tvDescription.isVisible = false

        // The number passed to the dispatcher is the action code it interprets.
        view.setOnClickListener(ClickDispatcher(1, this, listener))
        // Each icon passes adapterPosition, which is NO_POSITION (-1) when the row is not bound.
        // Edit reports onItemInfoRequested and delete reports onItemImageClicked.
        ivEdit.setOnClickListener { listener?.onItemInfoRequested(adapterPosition) }
        ivDelete.setOnClickListener { listener?.onItemImageClicked(adapterPosition) }
        tvDetailsLabel.setOnClickListener { listener?.toggleDetails(adapterPosition) }
        ivDetails.setOnClickListener { listener?.toggleDetails(adapterPosition) }
    }

    fun bindItem(
        showDeleteEdit: Boolean,
        freeItems: FreeItems,
        type: Int,
        list: List<*>?
    ) {
        val language = LanguageHelper.getLanguage()
        LocaleManager2.getInstance()
        // Only the exact string "En" sets the flag to 1; any other value, including "en", gives 0.
        freeItems.setEng(if (language == "En") 1 else 0)
        // Requires a non-empty free list whose first entry is a ProductDbDto; otherwise this line
        // throws.
        val productDbDto = freeItems.freeItemDbDtoList[DEFAULT_VALUE] as ProductDbDto
        // Full bind when index 0 holds no nested list: the item's isShowDetails decides expansion,
        // with the arrow at 0 degrees when open and 180 when closed. The ribbon shows only for
        // type 1.
        if ((list == null) || (list.isEmpty()) || (list[DEFAULT_VALUE] == null) || (list[DEFAULT_VALUE] !is List<*>)) {
            bindProduct(productDbDto)
            updateDetailsVisibility()
            if (freeItems.isShowDetails) {
                ivDetails.rotation = 0F
                tvDescription.isVisible = true
            } else {
                tvDescription.isVisible = false
                ivDetails.rotation = 180F
            }
            ivLoyaltyRibbon.isVisible = type == 1
        } else {
            (list[DEFAULT_VALUE] as List<*>?)?.apply {
                // A nested list containing 8 expands and one containing 9 collapses. If both are
                // present, 8 wins; with neither, the current expansion is kept.
                if (contains(8)) {
                    tvDescription.isVisible = true
                    ivDetails.rotation = 0F
                } else if (contains(9)) {
                    tvDescription.isVisible = false
                    ivDetails.rotation = 180F
                }
                bindProduct(productDbDto)
                updateDetailsVisibility()
                ivLoyaltyRibbon.isVisible = type == 1

            }
        }

        if (showDeleteEdit) {
            llDeleteEdit.isVisible = true
        } else {
            llDeleteEdit.isVisible = false
        }
        // Only the exact value "Ar" picks the _ar ribbon drawable.
        if (PrefManager.getLanguage() == "Ar") {
            ivLoyaltyRibbon.setImageResource(R.drawable.ic_loyalty_ribbon_ar)
        } else {
            ivLoyaltyRibbon.setImageResource(R.drawable.ic_loyalty_ribbon)
        }

    }

    fun bindProduct(config: ProductDbDto) {
        // Text comes from description for simple products, or for configurable ones with a
        // non-empty description; otherwise it is cleared. A non-empty getDescription() at the end
        // of this method overrides either case.
        if (config.typeId.equals("simple", true) || (config.typeId.equals("configurable", true) && !TextFormatUtils.isEmpty(config.description))) {
            tvDescription.text = config.description
        } else {
            tvDescription.text = ""
        }
        tvTitle.text = config.name
        val localizationHelper = AppResources.localizationHelper
        // Both prices exactly 0 show the localized free label and hide the strike price. Otherwise
        // the original price is struck through and the special price is shown, each formatted with
        // the store id.
        if (config.originalPrice == 0f && config.specialPrice == 0f) {
            tvStrikePrice.isVisible = false
            spaceFreeText.isVisible = false
            PositionFormatter.setLocalizedText(localizationHelper, App.context, R.string.free, tvOrignalPrice)
        } else {
            tvStrikePrice.isVisible = true
            tvStrikePrice.text = String.format(
                localizationHelper.getInstance(App.context).getString(R.string.txt_product_price),
                TextFormatUtils.formatDecimal(config.originalPrice.toDouble()),
                HomeDataRepository.getStoreId()
            )
            tvOrignalPrice.text = String.format(
                localizationHelper.getInstance(App.context).getString(R.string.txt_product_price),
                TextFormatUtils.formatDecimal(config.specialPrice.toDouble()),
                HomeDataRepository.getStoreId()
            )
        }
        // The same URL serves as image and thumbnail, and the same placeholder covers loading and
        // error, at priority 1.
        val imageBuilder = GlideWrapper.Builder()
        imageBuilder.url = config.getImage()
        imageBuilder.thumbUrl = config.getImage()
        imageBuilder.placeHolder = ContextCompat.getDrawable(localizationHelper.getInstance(App.context).context, R.drawable.placeholder_bg)
        imageBuilder.errorDrawable = ContextCompat.getDrawable(localizationHelper.getInstance(App.context).context, R.drawable.placeholder_bg)
        imageBuilder.transformation = true
        imageBuilder.priority = 1
        imageBuilder.into(ivProductImage)
        if (!TextFormatUtils.isEmpty(config.getDescription())) {
            tvDescription.text = config.getDescription().toString()
        }
    }

    fun updateDetailsVisibility() {
        if (tvDescription == null) {
            return
        }
        // An empty description hides the label and arrow with INVISIBLE rather than GONE, so they
        // keep their layout space.
        if (TextFormatUtils.isEmpty(tvDescription.text)) {
            tvDetailsLabel.visibility = View.INVISIBLE
            ivDetails.visibility = View.INVISIBLE
        } else {
            tvDetailsLabel.isVisible = true
            ivDetails.isVisible = true

        }
    }

}
