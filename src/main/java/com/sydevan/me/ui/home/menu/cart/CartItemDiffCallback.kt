/*
 * Drives DiffUtil for the cart list in three steps: rows are matched by view type and, for cart
 * rows, by id; matched rows are compared by equals together with details and discount checks; and
 * a changed pair yields a list of codes, so only the changed parts rebind.
 */
package com.sydevan.me.ui.home.menu.cart

import androidx.recyclerview.widget.DiffUtil
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.model.ICartItem
import com.torlevex.api.model.cartModel.FreeItems

/**
 * Compares the rows of the cart lists. A changed cart or free-item row is rebound in part: the
 * payload is the list of change codes the row holders read (1 quantity, 2 description, 3 price,
 * 5 availability, 6 name, 8 details opened, 9 details closed).
 */
class CartItemDiffCallback : DiffUtil.ItemCallback<ICartItem>() {

    override fun areItemsTheSame(oldItem: ICartItem, newItem: ICartItem): Boolean {
        // Rows of different view types never match, so a type change is a removal plus an
        // insertion.
        if (oldItem.itemViewType != newItem.itemViewType) return false
        if (oldItem is CartTable && newItem is CartTable) return oldItem.id == newItem.id
        // Any two non-cart rows of the same type count as the same row, so a free-item row whose
        // product changes is updated in place rather than replaced.
        return true
    }

    override fun areContentsTheSame(oldItem: ICartItem, newItem: ICartItem): Boolean {
        if (oldItem is CartTable && newItem is CartTable) {
            // A difference in details shown, discount or discount flag counts as a change even
            // when equals reports the rows equal.
            return oldItem == newItem && oldItem.isShowDetails == newItem.isShowDetails
                && oldItem.discount == newItem.discount && oldItem.isDiscountItem == newItem.isDiscountItem
        }
        if (oldItem is FreeItems && newItem is FreeItems) {
            // Free rows compare only their item lists and the details flag.
            return oldItem.freeItemDbDtoList == newItem.freeItemDbDtoList && oldItem.isShowDetails == newItem.isShowDetails
        }
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: ICartItem, newItem: ICartItem): Any? {
        val changes = ArrayList<Int>()
        if (oldItem is CartTable && newItem is CartTable) {
            if (oldItem.quantity != newItem.quantity) changes.add(1)
            if (oldItem.tempCustomizationData != newItem.tempCustomizationData) changes.add(2)
            // Price code 3 also covers discount changes, so the price area rebinds when only the
            // discount moves.
            if (oldItem.sellingPrice != newItem.sellingPrice || oldItem.discount != newItem.discount
                || oldItem.isDiscountItem != newItem.isDiscountItem
            ) changes.add(3)
            if (oldItem.isNotAvailable != newItem.isNotAvailable) changes.add(5)
            if (oldItem.name != newItem.name) changes.add(6)
            addDetailsChange(oldItem.isShowDetails, newItem.isShowDetails, changes)
        } else if (oldItem is FreeItems && newItem is FreeItems) {
            addDetailsChange(oldItem.isShowDetails, newItem.isShowDetails, changes)
        }
        // null tells DiffUtil to rebind fully, which happens when none of these fields differ.
        return if (changes.isEmpty()) null else changes
    }

    private fun addDetailsChange(wasShown: Boolean, isShown: Boolean, changes: MutableList<Int>) {
        // 8 when details open, 9 when they close, nothing when unchanged; e.g. false then true
        // adds 8.
        if (!wasShown && isShown) changes.add(8) else if (wasShown && !isShown) changes.add(9)
    }
}
