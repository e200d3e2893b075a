/*
 * Transform that returns the very same input object, unchanged.
 */
package lib.common.shared.support.core.internal;

public final class IdentityTransformer implements ValueTransform {
    @Override
    public final TransformInput transform(TransformInput input) {
        return input;
    }
}
