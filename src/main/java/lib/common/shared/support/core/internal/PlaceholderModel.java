/*
 * An empty class with no fields and only a no-argument constructor.
 */
package lib.common.shared.support.core.internal;

public class PlaceholderModel {
  public PlaceholderModel() {  }
}
