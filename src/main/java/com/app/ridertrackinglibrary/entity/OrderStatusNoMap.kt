package com.app.ridertrackinglibrary.entity

enum class OrderStatusNoMap(val id : Int) {
    PREPARING(1),
    OUT_FOR_DELIVERY(2),
    AT_LOCATION(3),
    DELIVERED(4);
    companion object {
        /**
         * An unrecognised id, for example 0, shows as DELIVERED, not as an error.
         */
        fun fromId(id: Int): OrderStatusNoMap {
            return entries.find { it.id == id } ?: DELIVERED // Default to DELIVERED if no match found
        }
    }
}
