/*
 * An empty final class with no fields, methods or constructors declared.
 */
package lib.common.shared.support.core.internal;

public final class ConstantsHolder {
}
