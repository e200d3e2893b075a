/*
 * Immutable pair of flags, pending writes and cache origin; equality, hashing and the text form
 * all use both.
 */
package lib.common.shared.support.core.internal;

public final class SnapshotMetadata {
    public final boolean hasPendingWrites;
    public final boolean isFromCache;

    public SnapshotMetadata(boolean z, boolean z2) {
        this.hasPendingWrites = z;
        this.isFromCache = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance returns true before any field check.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null.
        if (!(obj instanceof SnapshotMetadata)) {
            return false;
        }
        SnapshotMetadata snapshotMetadata = (SnapshotMetadata) obj;
        if (this.hasPendingWrites != snapshotMetadata.hasPendingWrites || this.isFromCache != snapshotMetadata.isFromCache) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        // Pending writes weigh 31 and cache origin weighs 1, so the four flag pairs hash to 0, 1,
        // 31 and 32, all distinct.
        int i2 = (this.hasPendingWrites ? 1 : 0) * 31;
        if (!this.isFromCache) {
            i = 0;
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SnapshotMetadata{hasPendingWrites=");
        stringBuilder.append(this.hasPendingWrites);
        stringBuilder.append(", isFromCache=");
        return StringBuilders.appendClosing(stringBuilder, this.isFromCache, '}');
    }
}
