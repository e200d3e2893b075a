/*
 * Picks a map camera zoom level from a distance for three modes (common, tracking and
 * picture-in-picture) and keeps the zoom, line-width and animation constants alongside. All three
 * lookups share the DistanceConstants thresholds. Each one walks them from smallest to largest and
 * returns the level of the first threshold the distance is below, so only the level table differs
 * between modes. The two colour fields are plain open properties that callers may reassign.
 */
package com.app.ridertrackinglibrary.utils

import com.app.ridertrackinglibrary.R

open class CommonMapHelper {

    /**
     * Holds a colour resource ID from R.color, not a packed ARGB value, so it has to be resolved
     * through resources before drawing.
     */
    var archColor: Int = R.color.red

    /**
     * Copied from archColor once when the object is built, so it starts as R.color.red, and later
     * changes to archColor do not reach it.
     */
    var pollyLineColor: Int = archColor

    /**
     * For 1500 the checks fail at 500 and 1000 and succeed at 2000, giving MAP_ZOOM_LEVEL3 = 14.0.
     * A negative distance gets level 1, while NaN fails every comparison and gets level 10.
     */
    fun getZoomLevelForDistance(distance: Float): Float {
        return when {
            distance < DistanceConstants.DISTANCE_1 -> MapZoomLevel.MAP_ZOOM_LEVEL1
            distance < DistanceConstants.DISTANCE_2 -> MapZoomLevel.MAP_ZOOM_LEVEL2
            distance < DistanceConstants.DISTANCE_3 -> MapZoomLevel.MAP_ZOOM_LEVEL3
            distance < DistanceConstants.DISTANCE_4 -> MapZoomLevel.MAP_ZOOM_LEVEL4
            distance < DistanceConstants.DISTANCE_5 -> MapZoomLevel.MAP_ZOOM_LEVEL5
            distance < DistanceConstants.DISTANCE_6 -> MapZoomLevel.MAP_ZOOM_LEVEL6
            distance < DistanceConstants.DISTANCE_7 -> MapZoomLevel.MAP_ZOOM_LEVEL7
            distance < DistanceConstants.DISTANCE_8 -> MapZoomLevel.MAP_ZOOM_LEVEL8
            distance < DistanceConstants.DISTANCE_9 -> MapZoomLevel.MAP_ZOOM_LEVEL9
            else -> MapZoomLevel.MAP_ZOOM_LEVEL10

        }
    }
    /**
     * The tracking table matches the common one except past the last threshold, where 10000 or
     * more gives 10.9 instead of 10.5.
     */
    fun getZoomLevelForDistanceForTracking(distance: Float): Float {
        return when {
            distance < DistanceConstants.DISTANCE_1 -> MapZoomLevel.MAP_ZOOM_LEVEL1_TRACKING
            distance < DistanceConstants.DISTANCE_2 -> MapZoomLevel.MAP_ZOOM_LEVEL2_TRACKING
            distance < DistanceConstants.DISTANCE_3 -> MapZoomLevel.MAP_ZOOM_LEVEL3_TRACKING
            distance < DistanceConstants.DISTANCE_4 -> MapZoomLevel.MAP_ZOOM_LEVEL4_TRACKING
            distance < DistanceConstants.DISTANCE_5 -> MapZoomLevel.MAP_ZOOM_LEVEL5_TRACKING
            distance < DistanceConstants.DISTANCE_6 -> MapZoomLevel.MAP_ZOOM_LEVEL6_TRACKING
            distance < DistanceConstants.DISTANCE_7 -> MapZoomLevel.MAP_ZOOM_LEVEL7_TRACKING
            distance < DistanceConstants.DISTANCE_8 -> MapZoomLevel.MAP_ZOOM_LEVEL8_TRACKING
            distance < DistanceConstants.DISTANCE_9 -> MapZoomLevel.MAP_ZOOM_LEVEL9_TRACKING
            else -> MapZoomLevel.MAP_ZOOM_LEVEL10_TRACKING

        }

    }

    /**
     * For 700 the first match is below 1000, giving MAP_ZOOM_LEVEL2_PIP_MODE = 12.6. PiP levels
     * sit lower than the common ones, so the camera stays farther out in the smaller window.
     */
    fun getZoomLevelForDistanceInPipMode(distance: Float): Float {
        return when {
            distance < DistanceConstants.DISTANCE_1 -> MapZoomLevel.MAP_ZOOM_LEVEL1_PIP_MODE
            distance < DistanceConstants.DISTANCE_2 -> MapZoomLevel.MAP_ZOOM_LEVEL2_PIP_MODE
            distance < DistanceConstants.DISTANCE_3 -> MapZoomLevel.MAP_ZOOM_LEVEL3_PIP_MODE
            distance < DistanceConstants.DISTANCE_4 -> MapZoomLevel.MAP_ZOOM_LEVEL4_PIP_MODE
            distance < DistanceConstants.DISTANCE_5 -> MapZoomLevel.MAP_ZOOM_LEVEL5_PIP_MODE
            distance < DistanceConstants.DISTANCE_6 -> MapZoomLevel.MAP_ZOOM_LEVEL6_PIP_MODE
            distance < DistanceConstants.DISTANCE_7 -> MapZoomLevel.MAP_ZOOM_LEVEL7_PIP_MODE
            distance < DistanceConstants.DISTANCE_8 -> MapZoomLevel.MAP_ZOOM_LEVEL8_PIP_MODE
            distance < DistanceConstants.DISTANCE_9 -> MapZoomLevel.MAP_ZOOM_LEVEL9_PIP_MODE
            else -> MapZoomLevel.MAP_ZOOM_LEVEL10_PIP_MODE

        }
    }

    /**
     * Higher values zoom in closer. Each numbered level pairs with the DistanceConstants threshold
     * of the same number, and level 10 covers anything at or past DISTANCE_9.
     */
    object MapZoomLevel {
        // Circle map zoom levels
        const val CIRCLE_MAP_ZOOM_LEVEL1 = 16.0f
        const val CIRCLE_MAP_ZOOM_LEVEL2 = 15.5f
        const val CIRCLE_MAP_ZOOM_LEVEL3 = 15.0f
        const val CIRCLE_MAP_ZOOM_LEVEL4 = 14.5f
        const val CIRCLE_MAP_ZOOM_LEVEL5 = 14.0f

        // Common zoom levels
        const val MAP_ZOOM_LEVEL1 = 15.0f
        const val MAP_ZOOM_LEVEL2 = 14.5f
        const val MAP_ZOOM_LEVEL3 = 14.0f
        const val MAP_ZOOM_LEVEL4 = 13.5f
        const val MAP_ZOOM_LEVEL5 = 13.0f
        const val MAP_ZOOM_LEVEL6 = 12.5f
        const val MAP_ZOOM_LEVEL7 = 12.0f
        const val MAP_ZOOM_LEVEL8 = 11.5f
        const val MAP_ZOOM_LEVEL9 = 11.0f
        const val MAP_ZOOM_LEVEL10 = 10.5f

        // Pip mode zoom levels
        const val MAP_ZOOM_LEVEL1_PIP_MODE = 12.8f
        const val MAP_ZOOM_LEVEL2_PIP_MODE = 12.6f
        const val MAP_ZOOM_LEVEL3_PIP_MODE = 12.5f
        const val MAP_ZOOM_LEVEL4_PIP_MODE = 12.2f
        const val MAP_ZOOM_LEVEL5_PIP_MODE = 11.0f
        const val MAP_ZOOM_LEVEL6_PIP_MODE = 11.8f
        const val MAP_ZOOM_LEVEL7_PIP_MODE = 11.5f
        const val MAP_ZOOM_LEVEL8_PIP_MODE = 11.2f
        const val MAP_ZOOM_LEVEL9_PIP_MODE = 11.1f
        const val MAP_ZOOM_LEVEL10_PIP_MODE = 10.0f

        //Tracking zoom levels
        const val MAP_ZOOM_LEVEL1_TRACKING = 15.0f
        const val MAP_ZOOM_LEVEL2_TRACKING = 14.5f
        const val MAP_ZOOM_LEVEL3_TRACKING = 14.0f
        const val MAP_ZOOM_LEVEL4_TRACKING = 13.5f
        const val MAP_ZOOM_LEVEL5_TRACKING = 13.0f
        const val MAP_ZOOM_LEVEL6_TRACKING = 12.5f
        const val MAP_ZOOM_LEVEL7_TRACKING = 12.0f
        const val MAP_ZOOM_LEVEL8_TRACKING = 11.5f
        const val MAP_ZOOM_LEVEL9_TRACKING = 11.0f
        const val MAP_ZOOM_LEVEL10_TRACKING = 10.9f
    }

    /**
     * These are exclusive upper bounds that must stay in ascending order. The lookups take the
     * first branch that matches, so a smaller value placed after a larger one would never be
     * reached.
     */
    object DistanceConstants {
        const val DISTANCE_1 = 500
        const val DISTANCE_2 = 1000
        const val DISTANCE_3 = 2000
        const val DISTANCE_4 = 3000
        const val DISTANCE_5 = 4000
        const val DISTANCE_6 = 5000
        const val DISTANCE_7 = 7000
        const val DISTANCE_8 = 9000
        const val DISTANCE_9 = 10000
    }

    object MapConstants {
        const val MAP_ZOOM_LEVEL_CIRCLE = 16f
        const val POLYLINE_AND_ARC_WIDTH = 9f
        const val POLYLINE_AND_ARC_WIDTH_HUAWEI = 5f
        const val ANIMATION_DURATION = 1000L
    }
}
