/*
 * Wraps a ByteBufferProvider so recycling can be put off while the wrapper is locked, and reuses
 * wrappers through a shared pool. getResourceClass, get and getSize pass straight to the wrapped
 * resource. recycle always marks the wrapper recycled but frees the resource only when it is
 * unlocked. If it is locked, a later unlock carries out the delayed recycle.
 */
package lib.common.shared.support.core.internal;

public final class LockedResource<Z> implements ByteBufferProvider<Z>, Pools.Poolable {

    /**
     * Wrappers made by this factory have a null resource, so callers must set resource before
     * using any delegating method.
     */
    public static final Pools.Pool pool = Pools.create(20, new Pools.Factory() {
        @Override
        public final Object create() {
            return new LockedResource<>();
        }
    });
    public ByteBufferProvider<Z> resource;
    /**
     * A public field; no method shown here sets it to true, so callers lock by writing it
     * directly.
     */
    public boolean isLocked;

    public final Verifier.Default stateVerifier;
    public boolean isRecycled;

    public LockedResource() {
        this.stateVerifier = new Verifier.Default();
    }

    /**
     * Unlocking twice throws; the reentrant monitor lets the nested synchronized recycle call run
     * under the same lock.
     */
    public final synchronized void unlock() {
        this.stateVerifier.verify();
        if (!this.isLocked) {
            throw new IllegalStateException("Already unlocked");
        }
        this.isLocked = false;
        if (this.isRecycled) {
            recycle();
        }
    }

    @Override // lib.common.shared.support.core.internal.ByteBufferProvider
    public final Class<Z> getResourceClass() {
        return this.resource.getResourceClass();
    }

    @Override // lib.common.shared.support.core.internal.ByteBufferProvider
    public final Z get() {
        return this.resource.get();
    }

    @Override // lib.common.shared.support.core.internal.ByteBufferProvider
    public final int getSize() {
        return this.resource.getSize();
    }

    @Override // lib.common.shared.support.core.internal.ByteBufferProvider
    public final synchronized void recycle() {
        this.stateVerifier.verify();
        this.isRecycled = true;
        if (!this.isLocked) {
            this.resource.recycle();
            // Clearing the reference before release keeps a pooled wrapper from holding the freed
            // resource; the delegating methods must not be called after this.
            this.resource = null;
            pool.release(this);
        }
    }

    @Override
    public final Verifier.Default getVerifier() {
        return this.stateVerifier;
    }
}
