package lib.common.shared.support.core.internal;

/**
 * The first shared instance of StaticInstances.
 * Written from its user, StaticInstances; only what its lines use.
 */
public class FirstInstance {
}
