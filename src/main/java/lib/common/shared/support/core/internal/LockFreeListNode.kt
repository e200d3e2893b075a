/*
 * Doubly linked node whose links are read and swapped through atomic field updaters, so nodes can
 * unlink themselves without locks. Subclasses decide isRemoved. remove() walks past removed
 * neighbors on both sides, then links the nearest live predecessor to the first live successor. It
 * starts over if either end turns out to be removed after the swap.
 */
package lib.common.shared.support.core.internal

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

@Suppress("UNCHECKED_CAST")

abstract class LockFreeListNode<S : LockFreeListNode<S>>(prev: S?) {

    companion object {
        @JvmField val S_PREV = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode::class.java, Any::class.java, "_prev")
        @JvmField val S_NEXT = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode::class.java, Any::class.java, "_next")
    }

    @Volatile
    private var _prev: Any? = prev

    @Volatile
    private var _next: Any? = null

    fun clearPrev() = S_PREV.lazySet(this, null)

    val next: S?
        get() {
            // A _next holding Sentinel.CLOSED reads as null, just like having no successor.
            _next.let { next ->
                return if (next === Sentinel.CLOSED) null else next as S?
            }
        }

    abstract val isRemoved: Boolean

    fun remove() {
        // A node with no successor, whether at the tail or closed, is left linked.
        if (next == null) return

        outer@ while (true) {

            var prev = _prev as S?

            // Skip removed predecessors.
            while (prev != null && prev.isRemoved) {
                prev = S_PREV.get(prev) as S?
            }

            var last = next!!

            // Skip removed successors, stopping at the last node.
            while (last.isRemoved) {
                // The walk stops at the last node even if that node is removed.
                last = last.next ?: break
            }

            while (true) {
                val oldRes = S_PREV.get(last)
                // A successor whose prev is already null keeps null rather than gaining a
                // predecessor.
                val newRes = if (oldRes == null) null else prev

                // CAS to ensure proper double-linking
                if (S_PREV.compareAndSet(last, oldRes, newRes)) {
                    if (prev != null) {
                        S_NEXT.set(prev, last)
                    }

                    if ((last.isRemoved && last.next != null) || (prev != null && prev.isRemoved)) {
                        continue@outer
                    }

                    return
                }
            }
        }
    }
}
