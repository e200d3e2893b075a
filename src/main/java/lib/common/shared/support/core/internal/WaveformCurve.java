/*
 * Holds sorted control points as positions with levels, plus a slopes table of running totals, and
 * maps an input through them to a wave value. interpolate clamps the input to 0..1 and integrates
 * the piecewise-linear level curve from the nearest lower point, then adds that point's stored
 * total. waveValue adds an offset to this phase and shapes it. insertPoint keeps positions sorted
 * but replaces slopes with zeros of the new length, and interpolate then reads those zeros as
 * totals.
 */
package lib.common.shared.support.core.internal;

import java.util.Arrays;

public final class WaveformCurve {
    public float[] levels;
    public double[] positions;
    public double[] slopes;
    public MonotoneCubicSpline waveFunction;
    public int waveShape;

    public final void insertPoint(double d, float f) {
        double d2 = d;
        // positions and levels must have equal length and positions must be sorted, because the
        // new size comes from levels and the slot comes from a binary search on positions.
        int length = this.levels.length + 1;
        int binarySearch = Arrays.binarySearch(this.positions, d2);
        if (binarySearch < 0) {
            binarySearch = -binarySearch - 1;
        }
        this.positions = Arrays.copyOf(this.positions, length);
        this.levels = Arrays.copyOf(this.levels, length);
        this.slopes = new double[length];
        double[] dArr = this.positions;
        // Example: inserting 0.5 into positions {0, 1} gives slot 1, and shifting from there
        // yields {0, 0.5, 1}. If the position already exists it is inserted at the slot the search
        // found, next to the existing entry.
        System.arraycopy(dArr, binarySearch, dArr, binarySearch + 1, (length - binarySearch) - 1);
        System.arraycopy(this.levels, binarySearch, this.levels, binarySearch + 1, (length - binarySearch) - 1);
        this.positions[binarySearch] = d2;
        this.levels[binarySearch] = f;
    }

    public final double interpolate(double d) {
        double d2;
        if (d < 0.0d) {
            d = 0.0d;
        } else if (d > 1.0d) {
            d = 1.0d;
        }
        // positions must span 0 to 1 so every clamped input has points on both sides. An exact hit
        // past index 0 returns that point's stored total, and a hit at index 0 returns 0.
        int binarySearch = Arrays.binarySearch(this.positions, d);
        if (binarySearch > 0) {
            d2 = this.slopes[binarySearch];
        } else if (binarySearch != 0) {
            int i = -binarySearch;
            int i2 = i - 1;
            float f = this.levels[i2];
            int i3 = i - 2;
            float f2 = this.levels[i3];
            double[] dArr = this.positions;
            double d3 = dArr[i2];
            double d4 = dArr[i3];
            double d5 = ((double) (f - f2)) / (d3 - d4);
            d2 = (((d * d) - (d4 * d4)) * d5) / 2.0d;
            // Example: positions {0, 1}, levels {1, 1}, slopes[0] 0, input 0.5. The level slope is
            // 0, giving 0.5*(1 - 0) = 0.5, the area under a constant level.
            d2 += (d - d4) * (((double) f2) - (d4 * d5)) + this.slopes[i3];
        } else {
            d2 = 0.0d;
        }
        return d2;
    }

    // Shapes: 1 square, 2 triangle, 3 sawtooth, 4 reverse sawtooth, 5 cosine, 6 bounce, 7 custom curve, otherwise sine.
    public final double waveValue(double d, double d2) {
        double d3 = interpolate(d) + d2;
        double abs;
        switch (this.waveShape) {
            case 1:
                return Math.signum(0.5d - (d3 % 1.0d));
            case 2:
                // Triangle: phase 0 gives 1 - 1 = 0, and phase 0.25 gives 1 - 0 = 1.
                abs = Math.abs(((d3 * 4.0d) + 1.0d) % 4.0d - 2.0d);
                break;
            case 3:
                return ((d3 * 2.0d) + 1.0d) % 2.0d - 1.0d;
            case 4:
                abs = ((d3 * 2.0d) + 1.0d) % 2.0d;
                break;
            case 5:
                return Math.cos((d2 + d3) * 6.283185307179586d);
            case 6: {
                // Phase 0 gives 1 - 1 = 0 and phase 0.25 gives 1 - 0 = 1; squaring rounds the
                // shape between these points.
                double d4 = 1.0d - Math.abs((d3 * 4.0d) % 4.0d - 2.0d);
                abs = d4 * d4;
                break;
            }
            case 7:
                return this.waveFunction.value(d3 % 1.0d);
            default:
                return Math.sin(6.283185307179586d * d3);
        }
        return 1.0d - abs;
    }

    @Override
    public final String toString() {
        String str = " period=";
        return "pos =" + Arrays.toString(this.positions) + str + Arrays.toString(this.levels);
    }
}
