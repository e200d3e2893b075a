/*
 * Concrete BaseRiderTrackingView subclass that adds no members and has a no-argument constructor.
 */
package lib.common.shared.support.core.internal;

public class EmptyRiderTrackingView extends BaseRiderTrackingView {
    public EmptyRiderTrackingView() {
    }
}
