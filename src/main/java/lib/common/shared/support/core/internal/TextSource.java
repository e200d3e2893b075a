/*
 * Single-method interface for any type that can supply a CharSequence.
 */
package lib.common.shared.support.core.internal;

public interface TextSource {
    CharSequence getText();
}
