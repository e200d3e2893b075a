/*
 * Abstract class with no members, usable only as a base type.
 */
package lib.common.shared.support.core.internal;

public abstract class EmptyBase {
}
