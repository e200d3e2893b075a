/*
 * Subclass of StartupComponentBase2 that adds no members and inherits all behavior.
 */
package lib.common.shared.support.core.internal;

public class StartupComponentImpl extends StartupComponentBase2 {
}
