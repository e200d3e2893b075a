/*
 * Pairs a name with a boolean value; equality compares both fields.
 */
package lib.common.shared.support.core.internal

data class GateKeeper(
        val name: String,
        val value: Boolean
)
