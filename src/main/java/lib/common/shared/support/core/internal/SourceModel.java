package lib.common.shared.support.core.internal;

/**
 * The source a Provider2 gives.
 * Written from its user, Provider2; only what its lines use.
 */
public class SourceModel {
}
