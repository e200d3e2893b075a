/*
 * Holds one eagerly created instance each of FirstInstance and SecondInstance.
 */
package lib.common.shared.support.core.internal;

public final class StaticInstances {
    public static final FirstInstance FIRST = new FirstInstance();
    public static final SecondInstance SECOND = new SecondInstance();
}
