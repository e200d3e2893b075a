/*
 * Concrete subclass of BaseOrderCallback that adds no members of its own.
 */
package lib.common.shared.support.core.internal;

public final class DefaultOrderCallback extends BaseOrderCallback {
}
