/*
 * Pairs a width and a height Dimension; DEFAULT uses Dimension.Original for both, and toString
 * labels the pair Size.
 */
package lib.common.shared.support.core.internal

import kotlin.jvm.JvmField

data class SizeValue(
    @JvmField val width: Dimension,
    @JvmField val height: Dimension
) {
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        @JvmField
        val DEFAULT = SizeValue(Dimension.Original, Dimension.Original)
    }
}
