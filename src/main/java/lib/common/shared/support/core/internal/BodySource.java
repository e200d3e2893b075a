package lib.common.shared.support.core.internal;

/**
 * The body a StreamResponse reads.
 * Written from its user, StreamResponse; only what its lines use.
 */
public class BodySource {
}
