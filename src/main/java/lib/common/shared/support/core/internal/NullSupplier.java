/*
 * Firebase Provider that yields no value: every get call returns null.
 */
package lib.common.shared.support.core.internal;

import com.google.firebase.inject.Provider;

public final class NullSupplier implements Provider {
    @Override
    public final Object get() {
        return null;
    }
}
