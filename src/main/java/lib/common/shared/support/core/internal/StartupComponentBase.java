package lib.common.shared.support.core.internal;

/**
 * The base of StartupRegistrarImpl.
 * Written from its user, StartupRegistrarImpl; only what its lines use.
 */
public class StartupComponentBase {
}
