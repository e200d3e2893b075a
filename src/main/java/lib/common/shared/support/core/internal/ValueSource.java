package lib.common.shared.support.core.internal;

/**
 * A source of values.
 * Written from its users, TimestampedCounter and ValueDispatchTask; only what its lines use.
 */
public interface ValueSource {
}
