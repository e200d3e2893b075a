/*
 * Immutable pair of timeUs and position, with value equality over both fields and a shared ZERO
 * constant for the all-zero pair.
 */
package lib.common.shared.support.core.internal;

public final class TimedPosition {

    public static final TimedPosition ZERO = new TimedPosition(0, 0);
    public final long position;
    public final long timeUs;

    /**
     * Arguments come timeUs first, then position, the reverse of the field declaration order.
     */
    public TimedPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TimedPosition.class != obj.getClass()) {
            return false;
        }
        TimedPosition timedPosition = (TimedPosition) obj;
        return this.timeUs == timedPosition.timeUs &&
                this.position == timedPosition.position;
    }

    public final int hashCode() {
        // Both longs are cast to int, which drops their high 32 bits. For timeUs 2 and position 5,
        // the hash is 2 * 31 + 5 = 67.
        return (((int) this.timeUs) * 31) + ((int) this.position);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder(60);
        sb.append("[timeUs=");
        sb.append(this.timeUs);
        sb.append(", position=");
        // Hands the builder, the position and the closing bracket to
        // BuilderFormatter.appendAndClose, which produces the final string.
        return BuilderFormatter.appendAndClose(sb, this.position, "]");
    }
}
