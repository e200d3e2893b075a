/*
 * Shows the editable cart as a ListAdapter of ICartItem rows: view type 6 is a free-item row and
 * every other type is an edit-cart row. Row view holders call back into this adapter for quantity
 * changes, image taps, info requests and detail toggles. The adapter answers through the
 * AddToCartCallback, or by casting callback to EditCartFragment and using its viewModel,
 * cartItems, listener and applyPendingChanges. Every list change here copies currentList, edits
 * the copy and calls submitList. submitWithFreeItems builds the full list from the cart rows plus
 * the stored free item, and removals are queued in pendingChanges before the fragment applies
 * them.
 */
package com.sydevan.me.ui.home.menu.cart

import android.os.Handler
import android.util.Pair
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.data.model.EditCartItemType
import com.sydevan.me.data.model.QuantityChange
import com.sydevan.me.data.model.TagInfo
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.custonviews.AddToCartView
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonEditCartViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuFreeCartViewHolder
import com.sydevan.me.util.DialogUtils
import com.kfc.qatar.R
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.ICartItem
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.cartModel.FreeItems
import java.util.Locale
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.TimeUtils
import lib.common.shared.support.core.internal.ViewInflater

/**
 * Adapter for the editable cart list, showing cart items and free items.
 */
class EditCartAdapter(diffCallback: DiffUtil.ItemCallback<ICartItem>) :
    ListAdapter<ICartItem, RecyclerView.ViewHolder>(diffCallback),
    CartMenuItemViewHolder.CartItemListener,
    CommonEditCartViewHolder.ViewHolderCallback {

    /**
     * Holds copies of cart rows paired with their kind of change; removeItem appends to it and
     * then asks the fragment to apply the queue. It must be assigned before any removal, or the
     * lateinit access throws.
     */
    lateinit var pendingChanges: ArrayList<Pair<CartTable, EditCartItemType>>

    /**
     * The handlers cast this to EditCartFragment, so it must be that fragment before rows call
     * back.
     */
    lateinit var callback: CartCallback
    /**
     * Passed to every free-item row when it is bound; submitWithFreeItems sets it.
     */
    @JvmField var cartCount: Int = 0

    /**
     * Declares no methods; the adapter reaches the host only by casting to EditCartFragment.
     */
    interface CartCallback

    /**
     * The view type comes from the item itself, so onCreateViewHolder picks the layout from each
     * item's own value.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.itemViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 6 gets the free-item layout; any other value gets the edit-cart layout.
            6 -> CommonMenuFreeCartViewHolder(
                ViewInflater.inflate(parent, R.layout.item_free_cart, parent, false),
                this
            )
            else -> CommonEditCartViewHolder(
                ViewInflater.inflate(parent, R.layout.item_edit_cart, parent, false),
                this
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each item is cast by holder class, to FreeItems for free-item rows and to CartTable for
        // edit-cart rows.
        when (holder) {
            is CommonMenuFreeCartViewHolder -> {
                holder.bindItem(true, getItem(position) as FreeItems, cartCount, null)
            }
            is CommonEditCartViewHolder -> {
                holder.bind(position, getItem(position) as CartTable, null)
            }
        }
    }

    /**
     * Only edit-cart rows receive the DiffUtil payloads; free-item rows are rebound the same way
     * as without payloads.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (holder) {
            is CommonMenuFreeCartViewHolder -> {
                holder.bindItem(true, getItem(position) as FreeItems, cartCount, null)
            }
            is CommonEditCartViewHolder -> {
                holder.bind(position, getItem(position) as CartTable, payloads)
            }
        }
    }

    fun removeItem(position: Int) {
        val items = ArrayList(currentList)
        // A position of -1 or past the end of the list does nothing.
        if (items.size > 0 && position < items.size && position != -1) {
            items.removeAt(position) // Remove the item at the specified position from the list
            submitList(items) // Update the adapter with the new list

            val cartTable = getItem(position) as CartTable
            var cTable: CartTable? = null
            try {
                // A clone is queued so the queued entry is a separate object from the listed row;
                // if cloning throws, the row itself is queued.
                cTable = cartTable.clone() as CartTable
            } catch (ex: Exception) { }
            pendingChanges.add(Pair(if (cTable != null) cTable!! else cartTable, EditCartItemType.ITEM_REMOVED))
            (callback as EditCartFragment).applyPendingChanges()
        }
    }

    override fun onQuantityChanged(
        adapterPosition: Int,
        change: QuantityChange,
        callback: AddToCartView.AddToCartCallback
    ) {
        // Only increases to a positive quantity are checked against limits. A decrease to zero or
        // more passes straight through, and any other change gets no reply.
        if (change.quantity > 0 && change.isIncreased) {

            // Determine LTO deal limit
            if (adapterPosition > -1 && adapterPosition < currentList.size) {
                val cartItem = getItem(adapterPosition) as CartTable?
                if (cartItem!!.limitedOffer == 1) {
                    val availQty = change.quantity
                    val cartViewModel = (this.callback as EditCartFragment).viewModel
                    // The limit checks run while holding the view model's lock.
                    synchronized(cartViewModel) {
                        try {
                            PrefManager.getInstance()
                            val validation = CheckoutUtils.findCountryByCode(PrefManager.getCountryCode())
                            // The country config supplies two limits: itemLimit caps this row's
                            // new quantity, and cartLimit caps the LTO units already in the cart.
                            val itemLimit = validation!!.ltoDealItemQtyExceed.ltoItemLimit
                            val cartLimit = validation.ltoDealCartItemsLimitExceed.ltoCartLimit
                            val cartItems = (this.callback as EditCartFragment).cartItems
                            // For example, with itemLimit 3 and cartLimit 5, raising a row to 3
                            // passes this test. It then succeeds only if the cart's LTO rows sum
                            // to less than 5: quantities 2 and 2 (sum 4) pass, while 3 and 2 (sum
                            // 5) show the cart limit message.
                            if (availQty <= itemLimit) {
                                // Total quantity of LTO items already in the cart
                                var ltoQuantity = 0
                                if (cartItems != null) {
                                    for (table in cartItems) {
                                        if (table.limitedOffer == 1) {
                                            ltoQuantity += table.quantity
                                        }
                                    }
                                }
                                if (ltoQuantity < cartLimit) {
                                    callback.onSuccess()
                                } else {
                                    val limit = validation.ltoDealCartItemsLimitExceed.ltoCartLimit
                                    PrefManager.getInstance()
                                    val language = PrefManager.getLanguage()
                                    LocaleManager2.getInstance()
                                    // The text is picked by language and passed with the limit and
                                    // the placeholder token it contains.
                                    callback.showQuantityMessage(
                                        limit,
                                        if (language.equals("En", ignoreCase = true))
                                            validation.ltoDealCartItemsLimitExceed.en
                                        else
                                            validation.ltoDealCartItemsLimitExceed.ar,
                                        "\${ltoCartLimit}"
                                    )
                                    PrefManager.getInstance()
                                    val eventLanguage = PrefManager.getLanguage()
                                    LocaleManager2.getInstance()
                                    val template: String?
                                    val limitText: String
                                    // The same text is built again with the placeholder replaced
                                    // by the limit, so a limit of 5 becomes "5". It is tracked as
                                    // a popup view together with the row's id, name and price.
                                    if (eventLanguage.equals("En", ignoreCase = true)) {
                                        template = validation.ltoDealCartItemsLimitExceed.en
                                        limitText = String.format(
                                            "%d",
                                            validation.ltoDealCartItemsLimitExceed.ltoCartLimit
                                        )
                                    } else {
                                        template = validation.ltoDealCartItemsLimitExceed.ar
                                        limitText = String.format(
                                            "%d",
                                            validation.ltoDealCartItemsLimitExceed.ltoCartLimit
                                        )
                                    }
                                    val popupMessage = template!!.replace("\${ltoCartLimit}", limitText)
                                    val locale = Locale.ENGLISH
                                    AnalyticsTracker3.trackLtoPopUpMaxQty(
                                        "ViewedLTOPopUpMaxQty",
                                        "CartScreen",
                                        popupMessage,
                                        "${cartItem.id}, ${cartItem.name}, ${cartItem.sellingPrice}",
                                        TimeUtils.getCurrentTimestamp()
                                    )
                                }
                            } else {
                                // This branch mirrors the cart-limit branch for a single row over
                                // itemLimit, using ltoItemLimit and its own messages.
                                val limit = validation.ltoDealItemQtyExceed.ltoItemLimit
                                PrefManager.getInstance()
                                val language = PrefManager.getLanguage()
                                LocaleManager2.getInstance()
                                callback.showQuantityMessage(
                                    limit,
                                    if (language.equals("En", ignoreCase = true))
                                        validation.ltoDealItemQtyExceed.en
                                    else
                                        validation.ltoDealItemQtyExceed.ar,
                                    "\${ltoItemLimit}"
                                )
                                PrefManager.getInstance()
                                val eventLanguage = PrefManager.getLanguage()
                                LocaleManager2.getInstance()
                                val template: String?
                                val limitText: String
                                if (eventLanguage.equals("En", ignoreCase = true)) {
                                    template = validation.ltoDealItemQtyExceed.en
                                    limitText = String.format("%d", validation.ltoDealItemQtyExceed.ltoItemLimit)
                                } else {
                                    template = validation.ltoDealItemQtyExceed.ar
                                    limitText = String.format("%d", validation.ltoDealItemQtyExceed.ltoItemLimit)
                                }
                                val popupMessage = template!!.replace("\${ltoItemLimit}", limitText)
                                val locale = Locale.ENGLISH
                                AnalyticsTracker3.trackLtoPopUpMaxQty(
                                    "ViewedLTOPopUpMaxQty",
                                    "CartScreen",
                                    popupMessage,
                                    "${cartItem.id}, ${cartItem.name}, ${cartItem.sellingPrice}",
                                    TimeUtils.getCurrentTimestamp()
                                )
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    // Non-LTO deal, proceed with the change
                    callback.onSuccess()
                }
            }
        } else if (change.quantity >= 0 && !change.isIncreased) {
            callback.onSuccess()
        }
    }

    override fun onQuantityUpdated(adapterPosition: Int, change: QuantityChange) {
    }

    override fun onItemImageClicked(position: Int) {
        // A free-item row's sheet is keyed by the id of its first product; an edit-cart row's
        // sheet is keyed by its productId.
        if (currentList.get(position) is FreeItems) {
            val freeItems = getItem(position) as FreeItems
            val fragment = this.callback as EditCartFragment
            DialogUtils.showRemoveItemSheet(
                fragment.requireContext(),
                (freeItems.freeItemDbDtoList!!.get(0)!! as ProductDbDto).id.toString(),
                object : DialogUtils.DialogActionListener {
                    override fun onConfirm() {}

                    // The sheet's Remove reports onCancel, as the cart steppers that show the same
                    // sheet take their last unit away there. Removing the free item drops it from
                    // the list and from the host's cart.
                    override fun onCancel() {
                        val items = ArrayList(currentList)
                        if (position < items.size) {
                            items.removeAt(position)
                            submitList(items)
                        }
                        // Passing null tells the host to clear the free item.
                        fragment.listener.addFreeItems(null)
                    }
                }
            )
        } else {
            val cartTable = getItem(position) as CartTable
            val fragment = this.callback as EditCartFragment
            DialogUtils.showRemoveItemSheet(
                fragment.requireContext(),
                cartTable.productId.toString(),
                object : DialogUtils.DialogActionListener {
                    override fun onConfirm() {}

                    // The sheet's Remove (onCancel, as above) takes the row away.
                    override fun onCancel() = removeItem(position)
                }
            )
        }
    }

    override fun onTagClicked(item: CartTable, tI: TagInfo) {
    }

    override fun onPlaceholderClicked() {
    }

    override fun onItemInfoRequested(adapterPosition: Int) {
        // Free-item rows open the free-item picker, bundle rows are removed from the cart through
        // the host listener, and other rows do nothing.
        if (currentList.size > adapterPosition && getItem(adapterPosition) is FreeItems) {
            val fragment = callback as EditCartFragment
            val freeItems = ConfigSyncManager.getInstance().homeDataRepository.freeItems
            val selectedFreeItems = ConfigSyncManager.getInstance().homeDataRepository.selectedFreeItems
            // The sheet opens only when the cart has items and either no sheet is held yet, or the
            // stored free items or the stored selection are missing. With all three present, it
            // does not open.
            if (fragment.cartItems.size != 0 &&
                (fragment.BottomSheet == null || freeItems == null || selectedFreeItems == null)
            ) {
                fragment.BottomSheet = DialogUtils.showFreeItemSheet(
                    fragment.activity,
                    freeItems,
                    selectedFreeItems,
                    true,
                    object : DialogUtils.FreeItemListener {
                        // Starts at the stored free items, so confirming without picking one
                        // passes those on.
                        var picked: FreeItems? = freeItems

                        override fun onItemSelected(item: FreeItems) {
                            picked = item
                        }

                        // The picked free item goes to the host and into the list.
                        override fun onConfirmed() = EditCartFragment.onFreeItemsAdded(fragment, picked)

                        override fun onDismissed() {}
                    }
                )
            }
        } else if (currentList.size > adapterPosition && getItem(adapterPosition) is CartTable) {
            val item = getItem(adapterPosition) as CartTable
            val fragment = callback as EditCartFragment
            // Only rows whose product type is "bundle" or "bundle_group" react.
            if (item.productTypeId == "bundle_group" || item.productTypeId == "bundle") {
                fragment.listener!!.removeCartItem(item)
            }
        }
    }

    override fun onCartChanged() {
        val fragment = callback as EditCartFragment
        // Skipped once the fragment is no longer attached to an activity.
        if (fragment.activity != null) {
            fragment.listener?.goBack()
        }
    }

    override fun toggleDetails(position: Int) {
        val newList = ArrayList<ICartItem?>(currentList)
        // detailItems leaves out a leading type-2 row, so this offset maps the row position onto
        // detailItems. For example, with a type-2 row at 0, position 1 picks detailItems[0].
        var viewTypeStartingOffset = 0

        val detailItems: MutableList<ICartItem> = ArrayList()
        if (newList.size > 0) {
            // A leading item of view type 2 shifts the detail positions by one
            if (newList.get(0)!!.getItemViewType() == 2) {
                viewTypeStartingOffset = 1
            }
            // Only type-0 rows and free items are collected; rows of other types are skipped.
            for (cartItem in newList) {
                if (cartItem!!.getItemViewType() == 0) {
                    detailItems.add(cartItem as CartTable)
                } else if (cartItem is FreeItems) {
                    detailItems.add(cartItem)
                }
            }

            if (detailItems.size > 0) {
                val cartItem = detailItems.get(position - viewTypeStartingOffset)

                if (cartItem is CartTable) {
                    var item: CartTable? = null
                    try {
                        // The clone carries the flipped details flag, so the new list holds a
                        // different object from the shown one and the diff sees a change.
                        item = cartItem.clone() as CartTable
                        item.setShowDetails(!item.isShowDetails())
                    } catch (e: CloneNotSupportedException) {
                    }

                    newList.removeAt(position)
                    newList.add(position, item)
                } else if (cartItem is FreeItems) {
                    val freeItembundle = cartItem as FreeItems?
                    val toggledFreeItem =
                        FreeItems(freeItembundle!!.freeItemDbDtoList!!.get(0) as ProductDbDto)
                    toggledFreeItem.setShowDetails(!freeItembundle.isShowDetails)
                    newList.removeAt(position)
                    newList.add(position, toggledFreeItem)
                }
            }
            this.submitList(newList as List<ICartItem>)
        }
    }

    override fun onEmptyAction() {
    }

    /**
     * Submits cloned cart items, followed by the current free items, after a short delay.
     */
    fun submitWithFreeItems(mCartItems: List<CartTable?>?, ccm: CartValidationResModel?, tempCount: Int) {
        // Set first, so free-item rows bound from this list get the new count.
        this.cartCount = tempCount
        val sortedItemsList = ArrayList<ICartItem>()

        // Add cloned copies of the cart items, or the originals when cloning fails
        for (i in mCartItems!!.indices) {
            var item: CartTable? = null
            try {
                item = mCartItems.get(i)!!.clone() as CartTable
            } catch (e: CloneNotSupportedException) {
            }
            if (item == null) item = mCartItems.get(i)
            sortedItemsList.add(item as ICartItem)
        }

        val freeItem = ConfigSyncManager.getInstance()
            .homeDataRepository.freeItems
        if (freeItem != null) {
            // The row shows a copy of the picked free item, so toggling its details leaves the
            // stored one as it is.
            var freeItemObj: FreeItems? = null
            // Only the first product of the stored list goes into the copy; with a null or empty
            // list, the stored object itself is listed.
            if (!freeItem.freeItemDbDtoList.isNullOrEmpty()) {
                freeItemObj = FreeItems(freeItem.freeItemDbDtoList[0] as ProductDbDto)
                freeItemObj.isShowDetails = freeItem.isShowDetails
            }
            sortedItemsList.add(if (freeItemObj != null) freeItemObj as ICartItem else freeItem)
        }

        // Posted 5 ms later on the Looper of the calling thread, because Handler() with no
        // argument binds to it. This method must therefore be called on a thread that has a
        // Looper, such as the main thread.
        Handler().postDelayed({ submitList(sortedItemsList) }, 5)
    }
}
