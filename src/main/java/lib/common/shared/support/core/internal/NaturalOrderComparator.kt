/*
 * Delegates compare to a.compareTo(b) and returns the shared ReverseOrderComparator from
 * reversed() rather than a wrapper.
 */
package lib.common.shared.support.core.internal

// Orders comparables by their natural order.
object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun reversed(): Comparator<Comparable<Any>> {
        @Suppress("UNCHECKED_CAST")
        return ReverseOrderComparator as Comparator<Comparable<Any>>
    }

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }
}
