/*
 * Empty final class that declares no fields or methods.
 */
package lib.common.shared.support.core.internal;

public final class Placeholder {
}
