/*
 * Only casts: a wrong type throws ClassCastException, and null throws NullPointerException.
 */
package lib.common.shared.support.core.internal;

public final class HdClassCheckHandlerAlt implements ChipListenerHolder.Invocation {
    @Override
    public final void invoke(Object obj) {
        ((ChipEventListener) obj).getClass();
    }
}
