/*
 * Holds a preference key with an optional Long value, shown as Preference.
 */
package lib.common.shared.support.core.internal

data class PreferenceEntity(val key: String, val value: Long?) {
    override fun toString(): String = "Preference(key=$key, value=$value)"
}
