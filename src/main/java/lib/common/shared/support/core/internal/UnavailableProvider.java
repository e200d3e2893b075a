package lib.common.shared.support.core.internal;

import com.google.firebase.inject.Provider;

/**
 * A Provider whose get always throws IllegalStateException, so every lookup through it fails at
 * once.
 */
public final class UnavailableProvider implements Provider {
    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        throw new IllegalStateException();
    }
}
