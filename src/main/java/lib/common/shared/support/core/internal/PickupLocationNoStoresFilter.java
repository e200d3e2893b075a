/*
 * Predicate that accepts pickup locations with a null or empty store list; any input that is not a
 * PickupLocation throws ClassCastException.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.model.address.PickupLocation;

import java.util.function.Predicate;

public final class PickupLocationNoStoresFilter implements Predicate {
  @Override
  public final boolean test(Object pickupLocation) {
    return ((PickupLocation) pickupLocation).getStores() == null || ((PickupLocation) pickupLocation).getStores().size() == 0;
  }
}
