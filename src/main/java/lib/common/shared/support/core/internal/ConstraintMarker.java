package lib.common.shared.support.core.internal;

/**
 * Marks an annotation as a field constraint.
 * Written from its user, FieldMessage; only what its lines use.
 */
public @interface ConstraintMarker {
}
