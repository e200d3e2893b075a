/*
 * Deprecated abstract LifecycleTarget base whose onDestroy does nothing and cannot be overridden.
 */
package lib.common.shared.support.core.internal;

@Deprecated
public abstract class ResourceTarget<Z> implements LifecycleTarget<Z> {
    @Override
    public final void onDestroy() {
    }
}
