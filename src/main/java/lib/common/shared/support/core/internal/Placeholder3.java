/*
 * Empty final class with no members or behaviour.
 */
package lib.common.shared.support.core.internal;

public final class Placeholder3 {
}
