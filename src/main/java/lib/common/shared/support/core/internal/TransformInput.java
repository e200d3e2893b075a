package lib.common.shared.support.core.internal;

/**
 * The input of a ValueTransform.
 * Written from its user, IdentityTransformer; only what its lines use.
 */
public class TransformInput {
}
