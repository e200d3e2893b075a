/*
 * Value holder for three sizes and four short-valued tables, with equality by content and a
 * matching hash over the same fields.
 */
package lib.common.shared.support.core.internal;

public final class PatternData {
    public int depth;
    public int height;
    /**
     * indexTable and primaryTable must be non-null before equals or hashCode, because both methods
     * read their lengths directly.
     */
    public short[][][] indexTable;
    public short[][][] primaryTable;
    public short[][] secondaryTable;
    public short[] coefficients;
    public int width;

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj == null || !(obj instanceof PatternData)) {
            return false;
        }
        PatternData patternData = (PatternData) obj;
        // Sizes are checked first; the tables are compared only when all three sizes match.
        if (this.width == patternData.width && this.height == patternData.height && this.depth == patternData.depth) {
            boolean z2;
            // A difference in top-level length makes a table unequal. Otherwise each slice is
            // compared and the results are ANDed, so one differing slice makes it false.
            if (this.indexTable.length != patternData.indexTable.length) {
                z2 = false;
            } else {
                z2 = true;
                for (int length = this.indexTable.length - 1; length >= 0; length--) {
                    z2 &= NetworkUtils2.sameContent2d(this.indexTable[length], patternData.indexTable[length]);
                }
            }
            if (z2) {
                boolean z3;
                if (this.primaryTable.length != patternData.primaryTable.length) {
                    z3 = false;
                } else {
                    z3 = true;
                    for (int length2 = this.primaryTable.length - 1; length2 >= 0; length2--) {
                        z3 &= NetworkUtils2.sameContent2d(this.primaryTable[length2], patternData.primaryTable[length2]);
                    }
                }
                if (z3 && NetworkUtils2.sameContent2d(this.secondaryTable, patternData.secondaryTable) && NetworkUtils2.sameContent(this.coefficients, patternData.coefficients)) {
                    z = true;
                }
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Sizes seed the hash: width 1, height 2, depth 3 gives ((1*37+2)*37+3)*37 = 53502.
        int i = ((((this.width * 37) + this.height) * 37) + this.depth) * 37;
        int i2 = 0;
        for (int k = 0; k != this.indexTable.length; k++) {
            // Slice hashes are folded with multiplier 257, so swapping two slices changes the
            // result.
            i2 = (i2 * 257) + ArrayHashes.hash2d(this.indexTable[k]);
        }
        int i3 = (i2 + i) * 37;
        int i4 = 0;
        for (int k = 0; k != this.primaryTable.length; k++) {
            i4 = (i4 * 257) + ArrayHashes.hash2d(this.primaryTable[k]);
        }
        int i5 = (ArrayHashes.hash2d(this.secondaryTable) + ((i4 + i3) * 37)) * 37;
        return ArrayHashes.hash(this.coefficients) + i5;
    }
}
