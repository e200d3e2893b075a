/*
 * Holds a count plus parallel timestamp and weight arrays, with no methods.
 */
package lib.common.shared.support.core.internal;

public final class TimingBuffer {
    public int count;
    public long[] timestamps;
    public float[] weights;
}
