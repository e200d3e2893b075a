/*
 * Comparator adapter that casts both arguments to Map.Entry and delegates to the stored SortOrder
 * on their values, so keys never affect the order; arguments that are not entries fail the cast.
 */
package lib.common.shared.support.core.internal;

import java.util.Comparator;
import java.util.Map;

/** Orders map entries by comparing their values. */
public final class EntryValueComparator implements Comparator {

  public final Comparator valueComparator;

  public EntryValueComparator(SortOrder valueComparator) {
    this.valueComparator = valueComparator;
  }

  @Override
  public int compare(Object entry1, Object entry2) {
    Map.Entry e1 = (Map.Entry) entry1;
    Map.Entry e2 = (Map.Entry) entry2;
    return valueComparator.compare(e1.getValue(), e2.getValue());
  }
}
