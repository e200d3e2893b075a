/*
 * Settings for a coroutine semaphore: a spin-cycle limit and a segment size read from named system
 * properties, with 100 and 16 passed along, plus four unique marker symbols compared by identity.
 */
package lib.common.shared.support.core.internal;

public final class SemaphoreDefaults {

    public static final int MAX_SPIN_CYCLES = AnalyticsTracker3.getIntSystemProperty("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);

    public static final Symbol PERMIT = new Symbol("PERMIT");
    public static final Symbol TAKEN = new Symbol("TAKEN");
    public static final Symbol BROKEN = new Symbol("BROKEN");
    public static final Symbol CANCELLED = new Symbol("CANCELLED");
    public static final int SEGMENT_SIZE = AnalyticsTracker3.getIntSystemProperty("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
}
