/*
 * Pairs an index with an IndexedEntry array, storing the array reference as given.
 */
package lib.common.shared.support.core.internal;

public final class IndexedEntries {
   public final int index;
   public final IndexedEntry[] entries;

   @Deprecated
   public IndexedEntries(int index, IndexedEntry[] entries) {
      this.index = index;
      this.entries = entries;
   }
}
