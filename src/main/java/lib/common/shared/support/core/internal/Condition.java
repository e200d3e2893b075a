/*
 * Single-method predicate whose truth is defined entirely by implementers.
 */
package lib.common.shared.support.core.internal;

public interface Condition {

    boolean isSatisfied();

}
