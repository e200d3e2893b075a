package com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet

/**
 * The checkout's now-or-later sheet ([FutureOrderSelectionBottomSheet]) as its listener sees it:
 * closed to order now, or a slot picked to order for later.
 */
interface ScheduleSheet {

    /** What the sheet tells the checkout (ScheduleSheetCallback); it is the sheet's listener. */
    interface Listener : FutureOrderSelectionBottomSheet.FutureOrderSelectionCallback {
        /** The sheet was closed: the order goes now. */
        fun onNowSelected()

        /** A slot was picked ("yyyy-MM-dd HH:mm"). */
        fun onFutureSlotSelected(text: String?)
    }
}
