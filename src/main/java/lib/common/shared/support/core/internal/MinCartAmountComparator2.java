/*
 * Orders ProgressiveCoupon objects by ascending minimum cart amount using Double.compare;
 * arguments of any other type cause ClassCastException.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon;

import java.util.Comparator;

public final class MinCartAmountComparator2<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return Double.compare(((ProgressiveCoupon) o1).getMinCartAmount(), ((ProgressiveCoupon) o2).getMinCartAmount());
    }
}
