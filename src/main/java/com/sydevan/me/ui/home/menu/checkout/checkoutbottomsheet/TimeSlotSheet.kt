package com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet

/**
 * The slot sheet of a store that takes no orders now ([NonDeliveryFutureOrderStoreOfflineBottomSheet])
 * as its listener sees it: the slot picked on Proceed.
 */
interface TimeSlotSheet {

    /** What the sheet tells the checkout (TimeSlotSelectionListener); it is the sheet's listener. */
    interface Listener : NonDeliveryFutureOrderStoreOfflineBottomSheet.StoreOfflineCallback {
        /** The slot picked ("yyyy-MM-dd HH:mm"), or null when none was. */
        fun onTimeSlotSelected(text: String?)
    }
}
