package lib.common.shared.support.core.internal;

/**
 * A mapper for an annotation type A.
 * Written from its user, AnnotationMapper; only what its lines use.
 */
public interface Mapper<A, T> {
}
