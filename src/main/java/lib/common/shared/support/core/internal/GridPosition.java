/*
 * Immutable row and column pair with value equality and a shared ZERO origin. It also has a
 * padding field, which the only constructor sets to 0.
 */
package lib.common.shared.support.core.internal;

public final class GridPosition {
    public final int column;
    public final int padding;
    public final int row;
    public static final GridPosition ZERO = new GridPosition(0, 0);

    public GridPosition(int row, int column) {
        this.padding = 0;
        this.row = row;
        this.column = column;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GridPosition)) {
            return false;
        }
        GridPosition gridPosition = (GridPosition) obj;
        return this.padding == gridPosition.padding && this.row == gridPosition.row && this.column == gridPosition.column;
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier hash seeded with 17 (527 = 17 * 31) over padding, row and
        // column. It matches equals, so equal positions hash alike.
        return (((527 + this.padding) * 31) + this.row) * 31 + this.column;
    }
}
