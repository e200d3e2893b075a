/*
 * Final class with no members beyond the default constructor.
 */
package lib.common.shared.support.core.internal;

public final class Placeholder2 {
}
