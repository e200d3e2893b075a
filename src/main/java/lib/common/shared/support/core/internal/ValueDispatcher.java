package lib.common.shared.support.core.internal;

/**
 * Receives the value a ValueDispatchTask dispatches.
 * Written from its user, ValueDispatchTask; only what its lines use.
 */
public interface ValueDispatcher {
    void dispatch(ValueRecord value);
}
