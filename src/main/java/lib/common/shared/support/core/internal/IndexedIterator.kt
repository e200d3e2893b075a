/*
 * A removable iterator over indexed storage, reached through the subclass's getItem and removeAt.
 */
package lib.common.shared.support.core.internal

abstract class IndexedIterator<T>(private var size: Int) : MutableIterator<T> {

  private var position: Int = 0
  private var canRemove: Boolean = false

  abstract fun getItem(index: Int): T

  abstract fun removeAt(index: Int)

  final override fun hasNext(): Boolean {
    return position < size
  }

  final override fun next(): T {
    if (!hasNext()) {
      throw NoSuchElementException()
    }
    return getItem(position++).also {
      canRemove = true
    }
  }

  final override fun remove() {
    check(canRemove) { "Call next() before removing an element." }
    // Stepping back makes next() read the element that shifted into the freed slot; e.g. removing
    // index 2 leaves the next read at index 2.
    removeAt(--position)
    size--
    canRemove = false
  }
}
