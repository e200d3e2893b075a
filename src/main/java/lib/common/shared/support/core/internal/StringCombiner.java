/*
 * Contract for merging two strings into a single result string.
 */
package lib.common.shared.support.core.internal;

public interface StringCombiner {
    String combine(String first, String second);
}
