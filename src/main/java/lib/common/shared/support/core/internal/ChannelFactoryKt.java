package lib.common.shared.support.core.internal;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;

/**
 * Creates a channel with the specified buffer capacity (or without a buffer for
 * RENDEZVOUS, by default).
 */
public final class ChannelFactoryKt {
    private static final int RENDEZVOUS = 0;
    private static final int CONFLATED = -1;
    private static final int UNLIMITED = Integer.MAX_VALUE;
    private static final int BUFFERED = -2;

    /**
     * @param capacity either a positive channel capacity, or one of RENDEZVOUS, CONFLATED, UNLIMITED or BUFFERED.
     * @param onBufferOverflow configures an action on buffer overflow; supported only for BUFFERED channels
     *   and rendezvous or sized channels, should be {@link BufferOverflow#SUSPEND} for CONFLATED.
     * @param defaults bit mask of the parameters that take their default value; bit 2 selects
     *   {@link BufferOverflow#SUSPEND}.
     */
    public static BufferedChannel createChannel(int capacity, BufferOverflow onBufferOverflow, int defaults) {
        // Bit 2 of the mask forces SUSPEND, whatever overflow value was passed.
        if ((defaults & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        BufferedChannel channel;
        // BUFFERED with SUSPEND uses the default capacity; with another overflow policy it keeps a
        // single slot.
        if (capacity == BUFFERED) {
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                Object marker = BufferedChannel.d;
                channel = new BufferedChannel<>(ChannelCapacity.Defaults.defaultCapacity, null);
            } else {
                channel = new ConflatedBufferedChannel<>(1, onBufferOverflow, null);
            }
        } else if (capacity == CONFLATED) {
            // CONFLATED only accepts SUSPEND and always keeps just the latest element by dropping
            // the oldest.
            if (onBufferOverflow != BufferOverflow.SUSPEND) {
                String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow".toString();
                throw new IllegalArgumentException(message);
            }
            channel = new ConflatedBufferedChannel<>(1, BufferOverflow.DROP_OLDEST, null);
        } else if (capacity == RENDEZVOUS) {
            channel = onBufferOverflow == BufferOverflow.SUSPEND
                    ? new BufferedChannel<>(RENDEZVOUS, null) // an efficient implementation of rendezvous channel
                    : new ConflatedBufferedChannel<>(1, onBufferOverflow, null); // support buffer overflow with buffered channel
        } else if (capacity == UNLIMITED) {
            // ignores onBufferOverflow: it has buffer, but it never overflows
            channel = new BufferedChannel<>(UNLIMITED, null);
        } else {
            // A positive capacity suspends senders when full, or applies the given overflow
            // policy.
            channel = onBufferOverflow == BufferOverflow.SUSPEND
                    ? new BufferedChannel<>(capacity, null)
                    : new ConflatedBufferedChannel<>(capacity, onBufferOverflow, null);
        }
        return channel;
    }
}
