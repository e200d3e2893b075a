/*
 * Turns a mixed cart list into RecyclerView rows and handles each row's callbacks by sending them
 * on to the host screen, cast to CartFragment. Every ICartItem reports its own itemViewType.
 * onCreateViewHolder turns that type into a layout and a holder, and onBindViewHolder casts the
 * item back to the model that holder expects. Some rows (coupon validation, apply coupon, explore)
 * ignore their item and read the adapter's fields instead, so those fields must be current before
 * a bind. The host calls applyCartUpdate, which stores coupon and loyalty state at once and posts
 * a CartListUpdater to rebuild the list later. Row callbacks read the host's cart state and call
 * its view models; fragment must be set to a CartFragment before any of them fire.
 */
package com.sydevan.me.ui.home.menu.cart

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.sydevan.me.data.model.PromoCouponHeader
import com.sydevan.me.data.model.QuantityChange
import com.sydevan.me.data.model.TagInfo
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponCartData
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponResponse
import com.sydevan.me.data.model.suggestion.AddOnsCartItem
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.custonviews.AddToCartView
import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuFreeCartViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CouponValidationCartViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.ExploreMenuCartViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.ProgressiveCouponCartViewHolder
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.kfc.qatar.R
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.ICartItem
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.cart.CartBilling
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.cartModel.FreeItems
import com.torlevex.api.model.config.AddInstructionModel
import com.torlevex.api.model.config.GoGreenConfig
import com.torlevex.api.model.promotions.Deal
import java.util.Locale
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.AnalyticsTracker
import lib.common.shared.support.core.internal.CodecKeys
import lib.common.shared.support.core.internal.CartBillingViewHolder
import lib.common.shared.support.core.internal.CartListUpdater
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.CouponListAdapter
import lib.common.shared.support.core.internal.DialogProgressiveCouponReplaceBinding
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.LayoutProgressiveCouponBinding
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.LoyaltyEarnBanner
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.TimeUtils
import lib.common.shared.support.core.internal.ViewInflater
import lib.common.shared.support.core.internal.VoucherReplaceClickListener
import lib.common.shared.support.core.internal.WindowHelper

/**
 * Implements every holder's listener interface, so each holder is given this adapter as its
 * callback and all row events arrive here. DiffUtil's itemCallback decides which rows change when
 * a new list is submitted.
 */
class CartAdapter(itemCallback: DiffUtil.ItemCallback<ICartItem>) :
    ListAdapter<ICartItem, RecyclerView.ViewHolder>(itemCallback),
    CartMenuItemViewHolder.CartItemListener,
    CouponValidationCartViewHolder.CouponValidationListener,
    ExploreMenuCartViewHolder.ExploreMenuListener,
    ApplyCouponCartViewHolder.ApplyCouponCallback,
    CompleteMealCartViewHolder.CompleteMealListener,
    OptionalGoGreenViewHolder.OptionalGoGreenListener,
    CartInstructionsViewHolder.InstructionsCallback,
    CartBillingViewHolder.CartBillingListener,
    GoGreenViewHolder.GoGreenListener,
    LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener,
    CouponListAdapter.CouponClickListener {
    /**
     * Host of the cart screen. Each callback below casts it to CartFragment to reach the view
     * models, cart tables and navigation host, because CartHost itself declares nothing.
     */
    @JvmField var fragment: CartHost? = null

    /**
     * Read at bind time by the coupon validation and apply-coupon rows in place of their list
     * item.
     */
    @JvmField var cartValidation: CartValidationResModel? = null
    @JvmField var cartTotal = 0f
    @JvmField var addOnsItem: AddOnsCartItem? = null
    @JvmField var cartItems: List<ICartItem>? = null
    @JvmField var appliedCoupon: String? = null
    @JvmField var hasCoupon = false
    /**
     * Set by applyCartUpdate from the validation's discount deal or deal, and passed to every
     * free-item row when it is bound.
     */
    @JvmField var loyaltyStatus = 0
    /**
     * Passed to the progressive coupon holder only when the holder is created, so changing it
     * later does not reach rows already built.
     */
    @JvmField var progressiveCount: Int = 0
    @JvmField var loyaltyEnabled = false

    /**
     * One-shot flag: the next explore row bind receives it and then clears it, so later rebinds of
     * that row get false.
     */
    @JvmField var exploreAnimated: Boolean = false

    /**
     * Marker type with no members; only its CartFragment implementation is used in this adapter.
     */
    interface CartHost

    /**
     * Full bind. It dispatches on the holder's class, not on the view type, and casts getItem(pos)
     * to that holder's model. If the item and its holder do not match, the cast throws
     * ClassCastException. Cart and free-item rows get null in place of payloads, while the
     * overload below forwards the real payloads.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        if (viewHolder is CouponValidationCartViewHolder) {
            viewHolder.bindValidation(cartValidation, appliedCoupon)
            return
        } else if (viewHolder is CommonMenuCartViewHolder) {
            val item = getItem(pos) as CartTable
            viewHolder.bindCartItem(pos, item, null)
        } else if (viewHolder is CommonMenuFreeCartViewHolder) {
            val item = getItem(pos) as FreeItems
            viewHolder.bindItem(false, item, loyaltyStatus, null)
        } else if (viewHolder is ApplyCouponCartViewHolder) {
            viewHolder.bindCoupon(appliedCoupon, cartValidation, hasCoupon)
        } else if (viewHolder is CompleteMealCartViewHolder) {
            val item = getItem(pos) as AddOnsCartItem
            viewHolder.bindCompleteMeal(item)
        } else if (viewHolder is CartBillingViewHolder) {
            val item = getItem(pos) as CartBilling
            viewHolder.bindBilling(item)
        } else if (viewHolder is ExploreMenuCartViewHolder) {
            // The explore row is bound with the current flag, which is then reset so only this
            // bind sees a pending animation.
            viewHolder.bindExplore(exploreAnimated, hasCoupon)
            exploreAnimated = false
        } else if (viewHolder is CartInstructionsViewHolder) {
            val item = getItem(pos) as AddInstructionModel
            viewHolder.bindInstructions(item)
        } else if (viewHolder is OptionalGoGreenViewHolder) {
            val item = getItem(pos) as OptionalGoGreenConfig
            viewHolder.bindConfig(item)

        } else if (viewHolder is GoGreenViewHolder) {
            val item = getItem(pos) as GoGreenConfig
            viewHolder.bindConfig(item)
        } else if (viewHolder is LoyaltyPotentialEarningWidgetViewHolder) {
            viewHolder.bindEarning(getItem(pos) as LoyaltyEarnBanner)
        } else if (viewHolder is ProgressiveCouponCartViewHolder) {
            viewHolder.bindCoupons(getItem(pos) as ProgressiveCouponCartData)
        }
    }

    /**
     * RecyclerView calls this overload for every bind. It repeats the whole dispatch instead of
     * deferring to the full bind when payloads are empty. Only cart and free-item rows receive the
     * payloads; every other row is fully rebound each time.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        pos: Int,
        payloads: MutableList<Any>
    ) {


        if (viewHolder is CouponValidationCartViewHolder) {
            viewHolder.bindValidation(cartValidation, appliedCoupon)
            return
        } else if (viewHolder is CommonMenuCartViewHolder) {
            val item = getItem(pos) as CartTable
            viewHolder.bindCartItem(pos, item, payloads)

        } else if (viewHolder is CommonMenuFreeCartViewHolder) {
            val item = getItem(pos) as FreeItems
            viewHolder.bindItem(false, item, loyaltyStatus, payloads)
        } else if (viewHolder is ApplyCouponCartViewHolder) {
            viewHolder.bindCoupon(appliedCoupon, cartValidation, hasCoupon)
        } else if (viewHolder is CompleteMealCartViewHolder) {
            val item = getItem(pos) as AddOnsCartItem
            viewHolder.bindCompleteMeal(item)
        } else if (viewHolder is CartBillingViewHolder) {
            val item = getItem(pos) as CartBilling
            viewHolder.bindBilling(item)
        } else if (viewHolder is ExploreMenuCartViewHolder) {
            viewHolder.bindExplore(exploreAnimated, hasCoupon)
            exploreAnimated = false
        } else if (viewHolder is CartInstructionsViewHolder) {
            val item = getItem(pos) as AddInstructionModel
            viewHolder.bindInstructions(item)
        } else if (viewHolder is GoGreenViewHolder) {
            val item = getItem(pos) as GoGreenConfig
            viewHolder.bindConfig(item)
        } else if (viewHolder is OptionalGoGreenViewHolder) {
            val item = getItem(pos) as OptionalGoGreenConfig
            viewHolder.bindConfig(item)
        } else if (viewHolder is LoyaltyPotentialEarningWidgetViewHolder) {
            viewHolder.bindEarning(getItem(pos) as LoyaltyEarnBanner)
        } else if (viewHolder is ProgressiveCouponCartViewHolder) {
            viewHolder.bindCoupons(getItem(pos) as ProgressiveCouponCartData)
        }
    }

    /**
     * Maps each view type to a layout and holder. Keys 0–7 and 9–12 are handled, and any other
     * value, 8 included, throws IllegalStateException. For example, an item whose itemViewType is
     * 5 gets item_cart_price with a CartBillingViewHolder, and its bind then casts the item to
     * CartBilling. These keys must match what the items return from itemViewType.
     */
    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = ViewInflater.inflate(parent, R.layout.item_cart, parent, false)
                CommonMenuCartViewHolder(view, this)
            }

            1 -> {
                val view: View = ViewInflater.inflate(parent, R.layout.item_explore, parent, false)
                val holder = ExploreMenuCartViewHolder(view)
                // The explore holder uses ButterKnife-bound views, so it is bound here. A tap
                // anywhere on the row opens the explore menu through openExplore.
                ButterKnife.bind(holder, view)
                view.setOnClickListener { openExplore() }
                holder
            }

            2 -> {
                val view = ViewInflater.inflate(
                    parent,
                    R.layout.item_coupon_validation_info,
                    parent, false
                )
                CouponValidationCartViewHolder(view, this)
            }

            3 -> {
                val view = ViewInflater.inflate(parent, R.layout.item_apply_coupon, parent, false)
                ApplyCouponCartViewHolder(view, this)
            }

            4 -> {
                val view: View =
                    ViewInflater.inflate(parent, R.layout.item_complete_meal, parent, false)
                CompleteMealCartViewHolder(view, this)
            }

            5 -> {
                val view = ViewInflater.inflate(parent, R.layout.item_cart_price, parent, false)
                val cartPriceViewHolder = CartBillingViewHolder(view)
                // A new price row starts with no sub total read yet.
                cartPriceViewHolder.subTotal = 0f
                ConfigSyncManager.getInstance()
                // Unlike the other holders, which take this adapter in their constructor, the
                // billing holder gets its listener after it is built.
                cartPriceViewHolder.listener = this
                cartPriceViewHolder
            }

            6 -> {
                val view = ViewInflater.inflate(parent, R.layout.item_free_cart, parent, false)
                CommonMenuFreeCartViewHolder(view, this)
            }

            7 -> {
                val view = ViewInflater.inflate(parent, R.layout.item_instructions, parent, false)
                CartInstructionsViewHolder(view, this)
            }

            9 -> {
                val view = ViewInflater.inflate(parent, R.layout.item_go_green, parent, false)
                GoGreenViewHolder(view, this)
            }

            10 -> {
                val view = ViewInflater.inflate(parent, R.layout.item_optional_go_green_container, parent, false)
                OptionalGoGreenViewHolder(view,  this)
            }

            11 -> {
                val view = ViewInflater.inflate(
                    parent,
                    R.layout.loyalty_cart_potential_points_view,
                    parent, false
                )
                LoyaltyPotentialEarningWidgetViewHolder(view, this)
            }
            // This row is built from a view binding rather than ViewInflater. It receives the
            // progressiveCount value as it stands at creation.
            12 -> {
                val binding = LayoutProgressiveCouponBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ProgressiveCouponCartViewHolder(
                    binding,
                    progressiveCount,
                    this
                )
            }

            else -> throw IllegalStateException("Unexpected value: $viewType")
        }
    }

    /**
     * Scrolls the host list so the first instructions row (type 7) sits 20 pixels below the top.
     * It works on a copy of currentList and stops at the first match. With no instructions row it
     * does nothing. It needs fragment to be a CartFragment whose rvCart is set, otherwise the
     * casts and !! throw.
     */
    fun scrollToInstructions() {
        val items = ArrayList(currentList)
        for (item in items) {
            val type = item.itemViewType
            if (type == 7) {
                val index = items.indexOf(item)
                val layoutManager: LinearLayoutManager? =
                    (fragment as CartFragment?)!!.rvCart!!.layoutManager as LinearLayoutManager?
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(index, 20)
                }
                break
            }

        }
    }

    /**
     * The item decides its own row type, so every model class put in the list must return one of
     * the keys onCreateViewHolder handles.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position].itemViewType
    }

    @Synchronized
    fun applyCartUpdate(
        cartTables: List<CartTable>?,
        addOnsItem: AddOnsCartItem?, appliedCoupon: String?,
        validationResModel: CartValidationResModel?,
        freeItems: FreeItems?,
        addInstructionModel: AddInstructionModel?,
        goGreenConfig: GoGreenConfig?,
        optionalGoGreenConfig: OptionalGoGreenConfig?,
        hasCoupon: Boolean, loyaltyPotentialEarningResponse: LoyaltyPotentialEarningResponse?,
        progressiveCouponResponse: ProgressiveCouponResponse?
    ) {
        this.appliedCoupon = appliedCoupon
        this.hasCoupon = hasCoupon
        // A discount deal takes precedence over a plain deal. If the validation is null, or has
        // neither, loyaltyStatus keeps its previous value.
        if (validationResModel != null) {
            if (validationResModel.discountDeal != null) {
                loyaltyStatus = validationResModel.discountDeal!!.loyaltyStatus
            } else if (validationResModel.deal != null) {
                loyaltyStatus = validationResModel.deal!!.loyaltyStatus
            }
        }
        // The list itself is rebuilt one second later
        Handler().postDelayed(
            CartListUpdater(
                this, cartTables, validationResModel, freeItems, addInstructionModel,
                optionalGoGreenConfig, goGreenConfig, addOnsItem, progressiveCouponResponse, hasCoupon, loyaltyPotentialEarningResponse
            ),
            1000
        )
    }

    /**
     * Sets the tapped cart item's quantity to 0. The adapter position becomes an index into the
     * host's cartTables by skipping a leading PromoCouponHeader. For example, with a header at 0,
     * a tap at position 3 targets cartTables[2]. Positions outside cartTables are ignored. This
     * assumes cart rows follow the optional header in the same order as cartTables.
     */
    override fun onItemImageClicked(position: Int) {
        val currentList = ArrayList(currentList)
        var pos = position
        if (currentList.isNotEmpty() && currentList[0] is PromoCouponHeader) pos -= 1
        val presenter = fragment as CartFragment?
        if (pos >= 0) {
            val cartTables = presenter!!.cartTables
            if (cartTables != null && cartTables.isNotEmpty() && pos < presenter.cartTables!!.size) {
                val cartItem = presenter.cartTables!![pos]
                presenter.cartViewModel!!.updateCartItemQuantity(
                    0,
                    cartItem
                )
            }
        }
    }

    /**
     * Flips the detail state of a cart or free row. It collects cart rows (type 0) and FreeItems
     * in list order, and subtracts 1 when the first row is a coupon validation row (type 2). For
     * example, with a validation row at 0 and cart rows at 1 and 2, tapping 2 selects list index
     * 1. The row at the raw position is then replaced by a new object and the list resubmitted.
     * The old object stays unchanged, so the diff can compare the old state with the new one.
     */
    override fun toggleDetails(position: Int) {
        val currentList = ArrayList(currentList)
        val list = ArrayList<ICartItem>()
        if (currentList.isNotEmpty()) {
            var isCouponPresent = 0
            if (currentList[0].itemViewType == 2) {
                isCouponPresent = 1
            }
            for (item in currentList) {
                if (item.itemViewType == 0) {
                    val cartTable = item as CartTable
                    list.add(cartTable)
                } else if (item is FreeItems) {
                    list.add(item)
                }
            }
            val freePos = position - isCouponPresent
            if ((freePos) >= 0 && freePos < list.size) {
                val item = list[(freePos)]
                if (item is CartTable) {
                    var table: CartTable? = null
                    try {
                        table = item.clone() as CartTable
                        table.isShowDetails = !table.isShowDetails
                    } catch (ignored: CloneNotSupportedException) {

                    }
                    // The replacement goes at the adapter position itself, not at the offset index
                    // used to find the item.
                    currentList.removeAt(position)
                    // a failed clone leaves an empty slot at this position
                    val nullableList = currentList as ArrayList<ICartItem?>
                    nullableList.add(position, table)
                } else if (item is FreeItems) {
                    val current: FreeItems = item
                    // The rebuilt FreeItems holds only the first product of the original's list.
                    // If that list is empty, this throws.
                    val freeItems = FreeItems(current.freeItemDbDtoList[0] as ProductDbDto)
                    freeItems.isShowDetails = !current.isShowDetails
                    currentList.removeAt(position)
                    currentList.add(position, freeItems)
                }
            }
            // The list is submitted even when the position was out of range, in which case it is
            // an unchanged copy.
            submitList(currentList)
        }
    }




    /**
     * Approves or rejects a quantity change through cartCallback. The first argument is used as an
     * index into currentList. Decreases to zero or more, and increases on items whose limitedOffer
     * is not 1, succeed at once. An increase with an out-of-range index gets no reply.
     * Limited-offer increases are checked against two limits from the country config for the saved
     * region code.
     */
    override fun onQuantityChanged(
        qty: Int,
        cartItem: QuantityChange,
        cartCallback: AddToCartView.AddToCartCallback
    ) {
        if (cartItem.quantity > 0 && cartItem.isIncreased.equals(true)) {
            if (qty > -1 && qty < currentList.size) {
                val cartTable = getItem(qty) as CartTable
                if (cartTable.limitedOffer == 1) {
                    val controller = (fragment as CartFragment).cartViewModel
                    // Checks are serialized on the cart view model. Any exception in the block,
                    // for example no country config for the region code, is swallowed, so
                    // cartCallback is never answered.
                    synchronized(controller) {
                        try {
                            val regionCode = PrefManager.getRegionCode()
                            val validation =
                                CheckoutUtils.findCountryByCode(regionCode)!!
                            val itemLimit = validation.ltoDealItemQtyExceed.ltoItemLimit
                            val cartLimit = validation.ltoDealCartItemsLimitExceed.ltoCartLimit
                            val currentCart = (fragment as CartFragment).cartTables
                            //-----------------Overall LTO Cart Item QTY Validation-------------------//
                            if (cartItem.quantity <= itemLimit) {
                                var totalQty = 0
                                if (currentCart != null) {
                                    for (item in currentCart) if (item.limitedOffer == 1) totalQty =
                                        totalQty + item.quantity
                                }
                                if (totalQty < cartLimit) {
                                    cartCallback.onSuccess()
                                } else {
                                    val lang = PrefManager.getCurrentLang()
                                    if (LocaleManager2.instance == null) LocaleManager2.instance = LocaleManager2()
                                    // The holder gets the limit, the template for the current
                                    // language ("En" in any case gives English, anything else
                                    // Arabic) and the placeholder token. The backslash escapes the
                                    // dollar sign, so the token is the literal text
                                    // ${ltoCartLimit}, not a Kotlin template.
                                    cartCallback.showQuantityMessage(
                                        validation.ltoDealCartItemsLimitExceed.ltoCartLimit,
                                        if (lang.equals(
                                                "En",
                                                ignoreCase = true
                                            )
                                        )
                                            validation.ltoDealCartItemsLimitExceed.en
                                        else
                                            validation.ltoDealCartItemsLimitExceed.ar,
                                        "\${ltoCartLimit}"
                                    )
                                    val msgLang = PrefManager.getCurrentLang()
                                    if (LocaleManager2.instance == null) LocaleManager2.instance = LocaleManager2()
                                    // Builds the same message with the token replaced by the
                                    // limit, for analytics only. A template "Max ${ltoCartLimit}
                                    // items" with a limit of 5 becomes "Max 5 items".
                                    // String.format uses the default locale when formatting the
                                    // digits.
                                    val msg =
                                        if (msgLang.equals(
                                                "En",
                                                ignoreCase = true
                                            )
                                        )
                                            validation.ltoDealCartItemsLimitExceed.en.replace(
                                                "\${ltoCartLimit}",
                                                String.format(
                                                    "%d",
                                                    validation.ltoDealCartItemsLimitExceed.ltoCartLimit
                                                )
                                            )
                                        else
                                            validation.ltoDealCartItemsLimitExceed.ar.replace(
                                                "\${ltoCartLimit}",
                                                String.format(
                                                    "%d",
                                                    validation.ltoDealCartItemsLimitExceed.ltoCartLimit
                                                )
                                            )
                                    // The popup event records the resolved message and the item as
                                    // "id, name, sellingPrice".
                                    AnalyticsTracker3.trackLtoPopUpMaxQty(
                                        "ViewedLTOPopUpMaxQty",
                                        "CartScreen",
                                        msg,
                                        "" + cartTable.id.toString() + ", " +
                                                cartTable.getName() + ", " +
                                                cartTable.sellingPrice,
                                        TimeUtils.currentTimestamp()
                                    )
                                }
                            } else {
                                // Per-item limit exceeded. The holder gets the item limit and the
                                // localized template with its ${ltoItemLimit} token, and the event
                                // below logs the filled-in text.
                                val lang = PrefManager.getCurrentLang()
                                if (LocaleManager2.instance == null) LocaleManager2.instance = LocaleManager2()
                                cartCallback.showQuantityMessage(
                                    validation.ltoDealItemQtyExceed.ltoItemLimit,
                                    if (lang.equals(
                                            "En",
                                            ignoreCase = true
                                        )
                                    )
                                        validation.ltoDealItemQtyExceed.en
                                    else
                                        validation.ltoDealItemQtyExceed.ar,
                                    "\${ltoItemLimit}"
                                )
                                val msgLang = PrefManager.getCurrentLang()
                                if (LocaleManager2.instance == null) LocaleManager2.instance = LocaleManager2()
                                val msgLto =
                                    if (msgLang.equals(
                                            "En",
                                            ignoreCase = true
                                        )
                                    )
                                        validation.ltoDealItemQtyExceed.en.replace(
                                            "\${ltoItemLimit}",
                                            String.format(
                                                "%d",
                                                validation.ltoDealItemQtyExceed.ltoItemLimit
                                            )
                                        )
                                    else
                                        validation.ltoDealItemQtyExceed.ar.replace(
                                            "\${ltoItemLimit}",
                                            String.format(
                                                "%d",
                                                validation.ltoDealItemQtyExceed.ltoItemLimit
                                            )
                                        )
                                AnalyticsTracker3.trackLtoPopUpMaxQty(
                                    "ViewedLTOPopUpMaxQty",
                                    "CartScreen",
                                    msgLto,
                                    "" + cartTable.id.toString() + ", " +
                                            cartTable.getName() + ", " +
                                            cartTable.sellingPrice,
                                    TimeUtils.currentTimestamp()
                                )
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                } else {
                    cartCallback.onSuccess()
                }
            }
        } else if (cartItem.quantity >= 0 && cartItem.isIncreased.equals(false)) {
            cartCallback.onSuccess()
        }

    }

    /**
     * Commits a quantity from a cart row. Positions outside currentList are ignored. The host's
     * reorder-pending and clear-coupon-pending flags are cleared before the view model is asked to
     * store the new quantity.
     */
    override fun onQuantityUpdated(position: Int, cartItem: QuantityChange) {
        val pos = position
        if (pos > -1 && pos < currentList.size) {
            val item = getItem(pos) as CartTable
            val qty = cartItem.quantity
            val presenter = fragment as CartFragment?
            presenter!!.isReorderPending = false
            presenter.clearCouponPending = false
            presenter.cartViewModel!!.updateCartItemQuantity(qty, item)

        }
    }

    fun showDiffMrp() {

    }

    /**
     * Hides the host's saved-amount label and turns on its add-to-cart layout. tvSaved must be
     * non-null.
     */
    fun hideSavedAndRefresh() {
        val presenter = fragment as CartFragment?
        presenter!!.tvSaved!!.visibility = View.GONE
        presenter.setAddToCartLayout(true)

    }

    /**
     * Sends a select_item analytics event, then asks the host to add the tag to the item. The
     * item's fields go in a nested bundle under "items", with sellingPrice as a double in both
     * price and value and index fixed at 1. The event level repeats the currency and category and
     * adds an "id, name, price" summary.
     */
    override fun onTagClicked(cartItem: CartTable, tagInfo: TagInfo) {
        val presenter = fragment as CartFragment?
        val currency = PrefManager.getInstance().getCurrency()
        val sellingPrice = cartItem.sellingPrice
        val bundle = Bundle()
        bundle.putString("item_id", cartItem.productId.toString())
        bundle.putString("item_name", cartItem.getName())
        bundle.putString("item_category", cartItem.catId.toString())
        bundle.putString("item_brand", "samplebrand")
        val price = sellingPrice.toDouble()
        bundle.putDouble("price", price)
        bundle.putDouble("value", price)
        bundle.putString("currency", currency)
        bundle.putInt("item_list_name", cartItem.catId)
        bundle.putString("item_list_id", cartItem.catId.toString())
        bundle.putLong("index", 1L)
        val eventBundle = Bundle()
        eventBundle.putBundle("items", bundle)
        eventBundle.putString("currency", currency)
        eventBundle.putInt("item_list_name", cartItem.catId)
        eventBundle.putString(
            "ITEM_LIST",
            "" + cartItem.productId + ", " + cartItem.getName() + ", " + sellingPrice
        )
        AnalyticsTracker3.sendEvent(eventBundle, "select_item", "ProductDetail")
        presenter!!.host.addTagToItem(cartItem, tagInfo)
    }

    override fun switchToDelivery() {
        val presenter = fragment as CartFragment?
        presenter!!.switchToDelivery()
    }

    /**
     * Removes the item at this position through the host, but only when it is a CartTable whose
     * productTypeId is "bundle_group" or "bundle". Other product types and out-of-range positions
     * are ignored.
     */
    override fun onItemInfoRequested(position: Int) {
        if (currentList.size > position && getItem(position) is CartTable) {
            val cartTable = getItem(position) as CartTable?
            val cartTableSub = getItem(position) as CartTable?
            val presenter = fragment as CartFragment?
            if (cartTableSub!!.productTypeId == "bundle_group" || cartTableSub.productTypeId == "bundle") {
                presenter!!.host!!.removeCartItem(cartTableSub)
            }
        }
    }

    /**
     * Does nothing when the host is detached from its activity or has no navigation host.
     */
    override fun openExplore() {
        val presenter = fragment as CartFragment
        if (presenter.activity == null || presenter.host == null)
            return
        presenter.host!!.openExploreMenu()
    }

    // The tiers' "next" arrow; the tier's rule is reported as the coupon's condition.
    override fun onCouponClick(position: Int, coupon: ProgressiveCoupon) =
        onProgressiveCouponArrowClicked(position, coupon, coupon.ruleName)

    // The tier's button removes the coupon when the tier is the selected one, else applies it.
    override fun onCouponApply(position: Int, coupon: ProgressiveCoupon, fromAction: String) {
        // The tier's isSelected flag alone decides the action. fromAction does not change what
        // happens.
        if (coupon.isSelected) onProgressiveCouponRemoved(coupon) else onProgressiveCouponApplyClicked(position, coupon)
    }

    /**
     * Choosing a coupon from the coupon list goes down the removal path.
     */
    override fun onCouponSelected(coupon: ProgressiveCoupon) = onProgressiveCouponRemoved(coupon)

    /**
     * Logs a click on a progressive coupon tier in two analytics systems, then opens the explore
     * menu. It returns early when the host is detached. The position is logged 1-based, so
     * listPosition 0 is sent as 1. The coupon code is upper-cased with the default locale, or sent
     * as "" when empty.
     */
    fun onProgressiveCouponArrowClicked(
        listPosition: Int,
        coupon: ProgressiveCoupon,
        text: String?
    ) {
        val cartPresenter = fragment as CartFragment?
        if (cartPresenter!!.activity == null || cartPresenter.host == null)
            return
        val viewModel = cartPresenter.cartViewModel
        val validation = cartPresenter.cartValidation
        // With no validation, cartId is "" and keeps that value. A validation whose cartId is null
        // leaves null in the first bundle and is replaced from preferences further down.
        var cartId = if (validation != null) validation.cartId else ""
        val address = PrefManager.getInstance().getSavedAddress()
        val bundle = CodecKeys.bundleOf(
            "page_type", "Cart"
        )
        val couponCode = coupon.couponCode
        bundle.putString(
            "coupon_name",
            if (!TextFormatUtils.isEmpty(couponCode)) couponCode!!.uppercase(Locale.getDefault()) else ""
        )
        val pos = listPosition+1
        bundle.putInt("coupon_position", pos)
        bundle.putString("cart_id", cartId)

        // Add condition parameter
        bundle.putString("coupon_condition", text)

        bundle.putString("coupon_category", "ProgressiveCoupon")
        AnalyticsTracker3.putOrderType(bundle, address)
        // putOrderType derives the order type from the saved address; if it added none, "DELIVERY"
        // is used.
        if (!bundle.containsKey("order_type")) {
            bundle.putString("order_type", "DELIVERY")
        }
        AnalyticsTracker3.sendEvent(
            bundle, "progressive_bar_clicked_on_arrow", ""
        )

        val properties = HashMap<String, Any?>()
        properties["coupon_name"] = if (couponCode != null) couponCode.uppercase(Locale.getDefault()) else ""
        properties["coupon_category"] = "ProgressiveCoupon"
        properties["coupon_position"] = pos
        properties["order_type"] = AnalyticsTracker.resolveOrderType(null)

        // Only a null cartId takes the stored fallback. The "" from a missing validation is sent
        // as is.
        if (cartId == null) {
            cartId = PrefManager.getInstance().cartIdTD
        }
        properties["cart_id"] = cartId
        properties["coupon_condition"] = text
        // Treasure Data receives the same order type as the Firebase event above.
        properties["order_type"] = bundle.getString("order_type")

        TreasureDataManager.trackEvent(
            8,
            "progressive_bar_clicked_on_arrow",
            "Cart",
            properties
        )

        cartPresenter.host!!.openExploreMenu()
    }

    /**
     * Applies a progressive coupon tier and shows the loading state first. If the cart already has
     * a voucher (non-empty cartIdentifier), a replace dialog must be confirmed first; otherwise
     * the tier is applied at once. In both paths pendingCategoryId is set before
     * applyProgressiveCoupon runs.
     */
    fun onProgressiveCouponApplyClicked(id: Int, coupon: ProgressiveCoupon) {
        val presenter = fragment as CartFragment
        presenter.progressiveCouponViewModel?.isLoading?.value = true

        val hasExisting = !presenter.cartViewModel.cartIdentifier.isNullOrEmpty()

        if (hasExisting) {
            // Chooses the label for the replace events. The English rule name is used when the
            // language is "En" and it exists; otherwise the Arabic rule name when the language is
            // "Ar" and it exists; otherwise the cart's voucher identifier. For example, language
            // "Ar" with only ruleNameEn set gives the identifier.
            var coupName: String? = null
            if (coupon.ruleNameEn != null) {
                val language = LanguageHelper.getLanguage()
                if (LocaleManager2.instance == null) LocaleManager2.instance = LocaleManager2()
                if (language.equals("En", ignoreCase = true)) {
                    coupName = coupon.ruleNameEn
                }
            }
            if (coupName == null) {
                coupName = if (coupon.ruleNameAr != null) {
                    val language = LanguageHelper.getLanguage()
                    if (LocaleManager2.instance == null) LocaleManager2.instance = LocaleManager2()
                    if (language.equals("Ar", ignoreCase = true)) {
                        coupon.ruleNameAr
                    } else {
                        presenter.cartViewModel.cartIdentifier
                    }
                } else {
                    presenter.cartViewModel.cartIdentifier
                }
            }
            val ctx = presenter.activity
            val title = presenter.getString(R.string.replace_existing_voucher)
            val message = presenter.getString(R.string.only_one_discount_voucher_can_be_used)
            val action = presenter.getString(R.string.replace)
            val strCode = presenter.cartViewModel.cartIdentifier

            if (ctx != null) {
                val dialog = Dialog(ctx)
                // Closing the dialog clears the loading state unless Replace was pressed. Replace
                // sets this flag before dismissing, so the dismiss listener leaves loading on
                // while the new coupon is applied.
                var replacing = false
                dialog.setOnDismissListener {
                    if (!replacing) presenter.progressiveCouponViewModel?.isLoading?.value = false
                }
                val binding: DialogProgressiveCouponReplaceBinding =
                    DialogProgressiveCouponReplaceBinding.inflate(
                        LayoutInflater.from(ctx)
                    )
                dialog.setContentView(binding.root)

                val window = dialog.window!!
                val wparams = WindowHelper.getTransparentAttributes(0, window)
                wparams.gravity = Gravity.CENTER
                // The dialog is 80% of the screen width, so 1080 pixels gives 864, and as tall as
                // its content.
                wparams.width = (LoyaltyDialogUtils.getScreenWidth() * 0.8).toInt()
                wparams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.setAttributes(wparams)

                FirebaseLoyaltyEvents.loyaltyReplacePopUpViewed()

                binding.voucherTitle.text = title
                binding.voucherDescription.text = message
                binding.voucherReplaceOk.text = action
                // This layout also holds pay-on-SMS buttons, which this dialog hides.
                binding.payOnSmsOk.visibility = View.GONE
                binding.payOnSmsNo.visibility = View.GONE

                val cancel = ctx.getString(R.string.cancel)
                binding.voucherReplaceCancel.text = cancel

                binding.ivClose.setOnClickListener(
                    VoucherReplaceClickListener(strCode, coupName!!, dialog)
                )
                // Cancel logs the choice with the existing voucher code and label, then dismisses,
                // which clears the loading state.
                binding.voucherReplaceCancel.setOnClickListener {
                    FirebaseLoyaltyEvents.loyaltyReplacePopUpClicked("Cancel")
                    LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent("ClickedOnReplaceExistingVoucher", "Cancel", strCode, coupName)
                    dialog.dismiss()
                }
                // Replacing drops the voucher in the cart and applies the progressive coupon.
                binding.voucherReplaceOk.setOnClickListener {
                    FirebaseLoyaltyEvents.loyaltyReplacePopUpClicked("Replace")
                    LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent("ClickedOnReplaceExistingVoucher", "Replace", strCode, coupName)
                    replacing = true
                    dialog.dismiss()
                    presenter.pendingCategoryId = id
                    presenter.applyProgressiveCoupon(coupon)
                }

                dialog.show()
            } else {
                // With no activity to host the dialog, the loading state is cleared and nothing is
                // applied.
                presenter.progressiveCouponViewModel?.isLoading?.value = false
            }
        } else {
            presenter.pendingCategoryId = id
            presenter.applyProgressiveCoupon(coupon)
        }
    }

    /**
     * Removes the progressive coupon. Removal is tracked with the host's current validation before
     * the host resets its progressive coupon state, then clears the coupon and reloads the cart.
     */
    fun onProgressiveCouponRemoved(coupon: ProgressiveCoupon) {
        val presenter = fragment as CartFragment
        presenter.cartViewModel.trackCouponRemoved(presenter.cartValidation)
        presenter.resetProgressiveCoupon()
        presenter.clearCouponAndReload()

    }

    override fun termsConditionClicked() {
        val presenter = fragment as CartFragment?
        presenter!!.host!!.termsConditionClicked()
    }

    /**
     * Opens the deal's details in a bottom sheet, with the deal as the parcelable "data" argument
     * and the host's child fragment manager as owner. A null deal or a detached host does nothing.
     */
    override fun onOfferInfoClicked(deal: Deal?) {
        val presenter = fragment as CartFragment
        if (deal == null || presenter.activity == null) return
        val sheet = PromoCodeDetailBottomSheet()
        val args = Bundle()
        args.putParcelable("data", deal)
        sheet.arguments = args
        sheet.show(presenter.childFragmentManager, "PromoCodeDetailBottomSheet")
    }

    override fun onDeleteCouponClicked() {
        (fragment as CartFragment).removeCoupon()
    }

    companion object {
        /**
         * Appends a clone of cartItems[position] to cartTables. A null or empty source adds
         * nothing. cartTables must be non-null whenever the source has items, and position must be
         * within the source or the get throws. If cloning throws CloneNotSupportedException, the
         * first source item itself is added instead of a copy.
         */
        @JvmStatic
        fun cloneCartItemInto(
            position: Int,
            cartItems: List<CartTable>?,
            cartTables: ArrayList<CartTable>?
        ) {
            if (cartItems != null && cartItems.isNotEmpty()) {
                var table: CartTable? = null
                try {
                    table = cartItems[position].clone() as CartTable
                } catch (ignored: CloneNotSupportedException) {
                }
                cartTables!!.add(table ?: cartItems[0])
            }
        }
    }
}
