/*
 * Order issue reasons with ids 1 to 8, looked up by fromId.
 */
package com.app.ridertrackinglibrary.entity

enum class OrderIssue(val id : Int) {
    RAINING(1),
    FESTIVAL(2),
    RIDER_ISSUE(3),
    TRACKING_ISSUE(4),
    NO_TRACKING(5),
    ORDER_CANCELLED(6),
    INTEGRATED_PARTNER(7),
    ELSE(8);

    companion object {
        fun fromId(id: Int): OrderIssue {
            // Ids outside 1 to 8, such as 0, also land here.
            return entries.find { it.id == id } ?: ELSE // Default to ELSE if no match found
        }
    }
}
