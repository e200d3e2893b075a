package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon;

import java.util.Comparator;

/**
 * <br>
 * Progressive Coupons are compared according to
 * Minimum Cart Amount.
 **/
public final class MinCartAmountComparator<T> implements Comparator {
    /**
     * Orders coupons by minimum cart amount; elements that are not ProgressiveCoupon throw
     * ClassCastException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return Double.compare(((ProgressiveCoupon) o1).getMinCartAmount(), ((ProgressiveCoupon) o2).getMinCartAmount());
    }
}
