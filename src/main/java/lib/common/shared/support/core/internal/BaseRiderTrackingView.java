package lib.common.shared.support.core.internal;

/**
 * The base view EmptyRiderTrackingView adds nothing to.
 * Written from its user, EmptyRiderTrackingView; only what its lines use.
 */
public class BaseRiderTrackingView {
}
