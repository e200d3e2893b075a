/*
 * A null-safe empty check: it is true for null or zero-length text and false for text made only of
 * blanks.
 */
package lib.common.shared.support.core.internal

object StringUtil {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
