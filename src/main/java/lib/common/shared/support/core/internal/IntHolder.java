/*
 * Boxes one int value that cannot change after construction.
 */
package lib.common.shared.support.core.internal;

public final class IntHolder {
    public final int value;

    public IntHolder(int i) {
        this.value = i;
    }
}
