package lib.common.shared.support.core.internal;

/**
 * The component SharedRegistry shares between threads.
 * Written from its user, SharedRegistry; only what its lines use.
 */
public interface SharedComponent {
}
