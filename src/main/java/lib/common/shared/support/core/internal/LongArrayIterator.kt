/*
 * Iterates a LongArray front to back without boxing the values.
 */
package lib.common.shared.support.core.internal

internal class LongArrayIterator(
    private val array: LongArray
) : LongIterator() {
    private var index = 0
    override fun hasNext(): Boolean = index < array.size
    override fun nextLong(): Long {
        try {
            // The postfix increment happens before the out-of-range access throws, so the catch
            // must step index back.
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Restore the original index
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
