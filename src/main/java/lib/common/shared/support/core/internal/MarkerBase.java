/*
 * Declares no methods, so implementing it only marks a type.
 */
package lib.common.shared.support.core.internal;

public interface MarkerBase {
}
