/*
 * Java-callable emptiness check: true for null or zero-length text.
 */
package lib.common.shared.support.core.internal

object TextUtil {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
