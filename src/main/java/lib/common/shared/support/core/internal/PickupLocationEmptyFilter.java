/*
 * A predicate that is true when a pickup location's store list is null or empty, and false
 * otherwise.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.model.address.PickupLocation;

import java.util.function.Predicate;

public final class PickupLocationEmptyFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        PickupLocation it = (PickupLocation) obj;
        if (it.getStores() == null || it.getStores().size() == 0) {
            return true;
        }
        return false;
    }
}
