package lib.common.shared.support.core.internal;

/** A mutable box for one value, handed to a task that reads it later (see CategoryLoadTask). */
public final class ValueHolder {
    public Object value;
}
