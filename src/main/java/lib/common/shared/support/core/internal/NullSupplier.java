package lib.common.shared.support.core.internal;

/**
 * Always supplies null.
 */
public final class NullSupplier implements Supplier2 {
    @Override
    public final Object get() {
        return null;
    }
}
