package com.sydevan.me.util

/** Order constants shared by the order tracking screens. */
object OrderConstants {
    /** Whose order a tracking screen shows: the signed-in user's own, or one looked up by id and number. */
    enum class TrackOrderFor { SELF, OTHER }
}
