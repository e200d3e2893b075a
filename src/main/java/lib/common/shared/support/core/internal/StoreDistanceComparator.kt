package lib.common.shared.support.core.internal

import com.torlevex.api.model.address.Store

/** Nearest store first (by displacement, in metres). */
class StoreDistanceComparator : Comparator<Store> {
    override fun compare(first: Store, second: Store): Int = first.displacement.compareTo(second.displacement)
}
