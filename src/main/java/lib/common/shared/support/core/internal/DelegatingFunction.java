/*
 * Maps forward to the delegate's apply and inverse to its applyInverse. The delegate must be set
 * before either method is called.
 */
package lib.common.shared.support.core.internal;

public final class DelegatingFunction extends InvertibleFunction {
    public ValueTransform delegate;

    @Override
    public final double forward(double value) {
        return this.delegate.apply(value);
    }

    @Override
    public final double inverse(double value) {
        return this.delegate.applyInverse(value);
    }
}
