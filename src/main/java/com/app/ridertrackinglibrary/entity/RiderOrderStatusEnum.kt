/*
 * Names the string status ids of a rider order and resolves any id back to one constant.
 */
package com.app.ridertrackinglibrary.entity

enum class RiderOrderStatusEnum(val statusId: String) {
    UNASSIGNED("11"),
    ASSIGNED("2"),
    SEEN("3"),
    SCANNED("4"),
    ORDER_PICKED("7"),
    PAYMENT_DONE("6"),
    DELIVERED("8"),
    ORDER_CANCELLED("5"),

    STORE_GEO_FENCE_OUT("12"),
    CUSTOMER_GEO_FENCE_IN("13"),
    CUSTOMER_GEO_FENCE_OUT("14"),

    // Statuses the tracking without a map shows (RiderViewModel.manageNoMapOrderTracking).
    PICKED_UP("15"),
    STARTED("16"),
    ARRIVED_AT_PICK_UP("17"),
    ARRIVED_AT_DROP_OFF("18"),
    COMPLETED("19");

    companion object {
        private val map = values().associateBy(RiderOrderStatusEnum::statusId)
        /**
         * Unknown ids, for example "99", yield UNASSIGNED rather than null, so lookups never fail.
         */
        fun fromStatusId(statusId: String) = map[statusId] ?: UNASSIGNED
    }
}
