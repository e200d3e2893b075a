/*
 * Value holder mapping each class to a tag object, with EMPTY as a shared instance holding no
 * tags.
 */
package lib.common.shared.support.core.internal

internal data class Tags(val tags: Map<Class<*>, Any>) {

	companion object {

		@JvmField
		public val EMPTY = Tags(emptyMap())
	}
}
