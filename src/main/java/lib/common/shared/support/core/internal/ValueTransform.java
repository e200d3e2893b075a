package lib.common.shared.support.core.internal;

/**
 * A transform of an input; IdentityTransformer hands it back unchanged.
 * Written from its user, IdentityTransformer; only what its lines use.
 */
public interface ValueTransform {
    TransformInput transform(TransformInput input);
}
