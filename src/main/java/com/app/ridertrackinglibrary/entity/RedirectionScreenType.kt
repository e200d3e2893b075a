package com.app.ridertrackinglibrary.entity

/**
 * Each constant carries a fixed numeric id from 1 to 11 with no gaps, so new entries need an id
 * that no existing constant uses.
 */
enum class RedirectionScreenType(val id: Int) {
    ORDER_DETAILS(1),
    ORDER_FEEDBACK(2),
    ORDER_RATING(3),
    KFC_CARE(4),
    ORDER_STATUS_FRAGMENT(5),// order_status_fragment
    RIDER_TRACKING_SCREEN(6),//rider tracking screen
    NOTIFY_HOME_WIDGET_CONFIG_UPDATED(7),//Notify Home widget config updated
    HOME_BUTTON_PRESSED(8),//Home button pressed
    BACK_BUTTON_PRESSED(9),//Back button pressed
    NOTIFY_HOME_WIDGET_ITEM_REMOVED(10),//Notify Home widget item removed
    PIP_MODE_CLOSED(11) //Picture-in-picture mode closed
}
