package lib.common.shared.support.core.internal;

/**
 * The base AppSettings extends; AppSettings adds nothing to it.
 * Written from its user, AppSettings; only what its lines use.
 */
public class BaseSettings {
}
