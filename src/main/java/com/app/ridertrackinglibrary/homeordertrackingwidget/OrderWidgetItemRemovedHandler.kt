/*
 * Serves as the adapter's item-removed callback. It tells TrackingObserver that the home widget
 * item was removed, sending a null order or id as an empty string.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.utils.helper.TrackingObserver
import com.torlevex.api.model.order.OrderHistoryList

object OrderWidgetItemRemovedHandler : (OrderHistoryList?) -> Unit {
    override fun invoke(orderObject: OrderHistoryList?) {
        TrackingObserver.notifyListener(
            orderObject?.id.orEmpty(),
            RedirectionScreenType.NOTIFY_HOME_WIDGET_ITEM_REMOVED
        )
    }
}
