package lib.common.shared.support.core.internal;

/**
 * Marks an annotation as a validation constraint.
 * Written from its user, IntRange; only what its lines use.
 */
public @interface ValidationConstraint {
}
