/*
 * Declares an empty abstract class with no members or behaviour of its own.
 */
package lib.common.shared.support.core.internal;

public abstract class AbstractBase {}
