package lib.common.shared.support.core.internal;

import com.torlevex.api.model.address.PickupLocation;

import java.util.function.Predicate;

/** Drops the cities of a pickup list that have no stores to pick. */
public final class PickupLocationFilter implements Predicate<PickupLocation> {
    @Override
    public boolean test(PickupLocation location) {
        return location == null || location.getStores() == null || location.getStores().isEmpty();
    }
}
