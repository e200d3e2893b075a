/*
 * Value object holding a resume token, a from-cache flag and three document collections. equals
 * compares all five fields. hashCode folds them together, using each collection's a_4 member.
 * Every field must be non-null, since both methods call methods on each one.
 */
package lib.common.shared.support.core.internal;

import com.google.protobuf.ByteString;

public final class ViewSnapshot2 {
   public final ByteString resumeToken;
   public final boolean fromCache;
   public final com.google.firebase.database.collection.c<DocumentItem> oldDocuments;
   public final com.google.firebase.database.collection.c<DocumentItem> newDocuments;
   public final com.google.firebase.database.collection.c<DocumentItem> mutatedKeys;

   public ViewSnapshot2(
           ByteString resumeToken,
           boolean fromCache,
           com.google.firebase.database.collection.c<DocumentItem> oldDocuments,
           com.google.firebase.database.collection.c<DocumentItem> newDocuments,
           com.google.firebase.database.collection.c<DocumentItem> mutatedKeys
   ) {
      this.resumeToken = resumeToken;
      this.fromCache = fromCache;
      this.oldDocuments = oldDocuments;
      this.newDocuments = newDocuments;
      this.mutatedKeys = mutatedKeys;
   }

    /**
     * Requires exactly the same class, then compares the cheap boolean first and each remaining
     * field in turn, stopping at the first difference.
     */
    @Override
    public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj != null && ViewSnapshot2.class == obj.getClass()) {
          ViewSnapshot2 other = (ViewSnapshot2)obj;
         if (this.fromCache != other.fromCache) {
            return false;
         } else if (!this.resumeToken.equals(other.resumeToken)) {
            return false;
         } else if (!this.oldDocuments.equals(other.oldDocuments)) {
            return false;
         } else if (!this.newDocuments.equals(other.newDocuments)) {
            return false;
         } else {
            return this.mutatedKeys.equals(other.mutatedKeys);
         }
      } else {
         return false;
      }
   }

    @Override
    public final int hashCode() {
      // Folds the fields in order with multiplier 31; e.g. token hash 2, fromCache true and zero
      // collection hashes give 63*31*31*31 = 1876833.
      int result = (this.resumeToken.hashCode() * 31 + (this.fromCache ? 1 : 0)) * 31;
      int result1 = (result + this.oldDocuments.a_4.hashCode()) * 31;
      result1 = (result1 + this.newDocuments.a_4.hashCode()) * 31;
      return result1 + this.mutatedKeys.a_4.hashCode();
   }
}
