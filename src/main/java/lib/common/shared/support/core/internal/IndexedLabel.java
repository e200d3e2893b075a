/*
 * Immutable pairing of an integer position with a text label.
 */
package lib.common.shared.support.core.internal;

public final class IndexedLabel {
    public final int index;
    public final String label;

    public IndexedLabel(int i, String str) {
        this.index = i;
        this.label = str;
    }
}
