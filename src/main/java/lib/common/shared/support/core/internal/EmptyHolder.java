/*
 * Final class with no declared members and only the implicit constructor.
 */
package lib.common.shared.support.core.internal;

public final class EmptyHolder {
}
