package lib.common.shared.support.core.internal;

/**
 * The request or response part of a StreamResponse.
 * Written from its user, StreamResponse; only what its lines use.
 */
public class MessagePart {
}
