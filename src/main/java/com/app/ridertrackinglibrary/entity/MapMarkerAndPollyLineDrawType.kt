/*
 * Map drawing and zoom actions, each tagged with an integer id that fromId maps back to an action.
 */
package com.app.ridertrackinglibrary.entity

enum class MapMarkerAndPollyLineDrawType(val id : Int) {
    DRAW_POLLY_LINE_FIRST_TIME(1),
    UPDATE_POLLY_LINE(2),
    CLUBBED_ORDER(3),
    DRAW_CIRCLE(4),
    CENTER_ZOOM(6),
    RIDER_ZOOM(7),
    RIDER_NEAR_BY_STORE(8),
    NO_POLLY_LINE_MAP(9),
    ZOOM_LEVEL_PIP_MODE(11),
    SHOW_ARCH(12),
    REMOVE_CIRCLE(13),
    ELSE(14);

    companion object {
        /**
         * Linear scan over entries; ids the list skips, such as 5 or 10, fall through.
         */
        fun fromId(id: Int): MapMarkerAndPollyLineDrawType {
            return entries.find { it.id == id } ?: ELSE // Default to ELSE if no match found
        }
    }
}
