/*
 * Holds a callback and two boolean flags, with no behaviour of its own.
 */
package lib.common.shared.support.core.internal;

@Deprecated
public final class DeprecatedFlags {

    public interface Callback {
    }

    public Callback callback;
    public boolean enabled;
    public boolean ready;
}
