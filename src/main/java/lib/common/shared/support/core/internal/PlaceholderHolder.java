/*
 * An empty final class with no fields or methods.
 */
package lib.common.shared.support.core.internal;

public final class PlaceholderHolder {
}
