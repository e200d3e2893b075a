package lib.common.shared.support.core.internal;

/**
 * The base of StartupComponentImpl.
 * Written from its user, StartupComponentImpl; only what its lines use.
 */
public class StartupComponentBase2 {
}
