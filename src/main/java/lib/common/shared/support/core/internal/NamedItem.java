/*
 * Contract for items that report a name through getName.
 */
package lib.common.shared.support.core.internal;

public interface NamedItem {
  String getName();
}
