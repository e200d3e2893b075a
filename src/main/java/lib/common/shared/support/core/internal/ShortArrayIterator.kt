/*
 * Walks a ShortArray front to back, with index pointing at the next element to return.
 */
package lib.common.shared.support.core.internal

import java.util.NoSuchElementException

import kotlin.collections.ShortIterator

class ShortArrayIterator(val array: ShortArray) : ShortIterator() {

    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextShort(): Short {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment, so a call past the end leaves index at array.size and hasNext
            // stays false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
