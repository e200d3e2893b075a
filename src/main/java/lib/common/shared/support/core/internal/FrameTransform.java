/*
 * Fills a caller-supplied float array with transform values for a given time, and can be reset.
 */
package lib.common.shared.support.core.internal;

public interface FrameTransform {
    void fillTransform(long time, float[] values);

    void reset();
}
