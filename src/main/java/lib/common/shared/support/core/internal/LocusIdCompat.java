/*
 * Wraps a non-empty string id and, on API level 29 and later, a platform LocusId built from it.
 * Equality and hashing use only the string, so two wrappers with the same id are equal whatever
 * the platform object.
 */
package lib.common.shared.support.core.internal;

import android.content.LocusId;
import android.os.Build;
import android.text.TextUtils;

public final class LocusIdCompat {
    public final String id;
    public final LocusId locusId;

    public LocusIdCompat(String id) {
        super();
        // TextUtils.isEmpty is true for both null and "", so either case throws below and id is
        // never null once construction succeeds.
        if (!TextUtils.isEmpty(id)) {
            this.id = id;
            if (Build.VERSION.SDK_INT >= 29) {
                this.locusId = LocusIdCompat.LocusIdApi.create(id);
                return;
            }

            // Below API 29 the platform class is unavailable, so only the string is kept.
            this.locusId = null;
            return;
        }

        throw new IllegalArgumentException("id cannot be empty");
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (this.getClass() != o.getClass()) {
            return false;
        }

        String otherId = ((LocusIdCompat) o).id;
        String ownId = this.id;
        if (ownId == null) {
            if (otherId == null) {
                result = true;
            }
        } else {
            result = ownId.equals(otherId);
        }

        return result;
    }

    @Override
    public int hashCode() {
        int hash;
        String id = this.id;
        if (id == null) {
            hash = 0;
        } else {
            // Since id is never null here, the result is id.hashCode() + 31, the same form as 31 +
            // 0 for the null case.
            return id.hashCode() + 31;
        }

        return 31 + hash;
    }

    @Override
    public String toString() {
        // toString shows only the id's length, not its text.
        return "LocusIdCompat[" + (this.id.length() + "_chars") + "]";
    }

    public static final class LocusIdApi {
        public static LocusId create(String id) {
            return new LocusId(id);
        }

        public static String getId(LocusId locusId) {
            return locusId.getId();
        }
    }
}
