/*
 * Pairs a work spec id and its generation with an integer system id.
 */
package lib.common.shared.support.core.internal

data class SystemIdInfo(
    @JvmField val workSpecId: String,
    val generation: Int,
    @JvmField val systemId: Int,
)
