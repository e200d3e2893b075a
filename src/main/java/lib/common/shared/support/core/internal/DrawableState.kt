/*
 * Pairs a drawable with a boolean flag as a value type: two instances are equal, and hash alike,
 * only when both the drawable and the flag match.
 */
package lib.common.shared.support.core.internal

import android.graphics.drawable.Drawable

class DrawableState(val drawable: Drawable, val flagged: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableState) return false
        return drawable == other.drawable && flagged == other.flagged
    }

    override fun hashCode(): Int = drawable.hashCode() * 31 + flagged.hashCode()
}
