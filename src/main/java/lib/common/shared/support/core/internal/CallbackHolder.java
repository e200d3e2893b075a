/*
 * Mutable holder for one yc.a callback, null until assigned.
 */
package lib.common.shared.support.core.internal;

public final class CallbackHolder {
    public yc.a callback;
}
