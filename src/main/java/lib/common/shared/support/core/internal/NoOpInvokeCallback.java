package lib.common.shared.support.core.internal;

/**
 * This invoke callback will simply do nothing
 */
public final class NoOpInvokeCallback implements ChipListenerHolder.Invocation {
    /**
     * Used where an invocation is required but nothing should happen.
     */
    @Override
    public final void invoke(Object o) {}
}
