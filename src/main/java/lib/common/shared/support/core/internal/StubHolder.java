/*
 * An empty final class with no fields or methods, so it carries no state.
 */
package lib.common.shared.support.core.internal;

public final class StubHolder {
}
