package lib.common.shared.support.core.internal;

public final class UnavailableProvider implements Provider {
    @Override // lib.common.shared.support.core.internal.Provider
    public final Object get() {
        // Every call throws, whatever the caller.
        throw new IllegalStateException();
    }
}
