/*
 * Piecewise cubic Hermite interpolation over sorted knots, with one or more channels per knot and
 * tangents limited so each channel stays monotone between knots. The constructor computes secants
 * and tangents once. value, values and valuesAsFloat find the segment holding x and call
 * hermiteValue, while derivative and derivatives do the same with hermiteSlope. Outside the knot
 * range the curve continues as a straight line from the end value and slope. value and derivative
 * read only channel 0.
 */
package lib.common.shared.support.core.internal;

public final class MonotoneCubicSpline extends InterpolationCurve {
    /**
     * Scratch buffer that values and valuesAsFloat overwrite with end slopes on each out-of-range
     * call, so concurrent calls on one instance clash.
     */
    public final double[] endSlopes;
    /**
     * Knot positions must be strictly increasing, with at least two of them: equal neighbours
     * divide by zero, and a single knot leaves no segment.
     */
    public final double[] xs;
    /**
     * ys[k][c] is channel c at knot k; every row needs as many channels as ys[0].
     */
    public final double[][] ys;
    /**
     * tangents[k][c] is the slope of channel c at knot k, in y per x.
     */
    public final double[][] tangents;

    public MonotoneCubicSpline(double[] dArr, double[][] dArr2) {
        int length = dArr.length;
        int length2 = dArr2[0].length;
        this.endSlopes = new double[length2];
        int i = length - 1;
        double[][] dArr4 = new double[i][length2];
        double[][] dArr5 = new double[length][length2];
        // Secant slopes per segment; tangents at inner knots average the neighbouring secants
        for (int i2 = 0; i2 < length2; i2++) {
            for (int i3 = 0; i3 < i; i3++) {
                int i4 = i3 + 1;
                double d = dArr[i4] - dArr[i3];
                // Secant slope of segment i3, e.g. x 0 to 2 with y 0 to 4 gives 2.
                double d2 = (dArr2[i4][i2] - dArr2[i3][i2]) / d;
                dArr4[i3][i2] = d2;
                if (i3 == 0) {
                    dArr5[i3][i2] = d2;
                } else {
                    // Inner knots take the mean of the secants on either side, e.g. secants 2 and
                    // 4 give 3.
                    dArr5[i3][i2] = (dArr4[i3 - 1][i2] + d2) * 0.5d;
                }
            }
            // The last knot copies the final secant, as the first knot copies the first.
            dArr5[i][i2] = dArr4[length - 2][i2];
        }
        // Scale tangents down where they would break monotonicity of a segment
        for (int i6 = 0; i6 < i; i6++) {
            for (int i7 = 0; i7 < length2; i7++) {
                double d3 = dArr4[i6][i7];
                // A flat segment forces both end tangents to zero, so the cubic cannot overshoot
                // the flat level.
                if (d3 == 0.0d) {
                    dArr5[i6][i7] = 0.0d;
                    int i8 = i6 + 1;
                    dArr5[i8][i7] = 0.0d;
                } else {
                    double d4 = dArr5[i6][i7] / d3;
                    int i9 = i6 + 1;
                    double d5 = dArr5[i9][i7] / d3;
                    // The ratios of tangent to secant measure how far the end tangents exceed the
                    // segment's own slope.
                    double hypot = Math.hypot(d4, d5);
                    // When the length of the two ratios exceeds 9, both are scaled to length 3,
                    // e.g. ratios 9 and 9 (length about 12.7) become about 2.12 each.
                    if (hypot > 9.0d) {
                        double d6 = 3.0d / hypot;
                        dArr5[i6][i7] = d6 * d4 * dArr4[i6][i7];
                        dArr5[i9][i7] = d6 * d5 * dArr4[i6][i7];
                    }
                }
            }
        }
        this.xs = dArr;
        this.ys = dArr2;
        this.tangents = dArr5;
    }

    /** Derivative of the Hermite segment with respect to t, still multiplied by the segment width. */
    public static double hermiteSlope(double d, double d1, double d2, double d3, double d4, double d5) {
        // Sums the t-derivatives of the four Hermite basis functions; at t = 0 it yields d times
        // the left tangent.
        double d6 = d1 * d1;
        double d7 = d1 * 6.0d;
        double d8 = 3.0d * d;
        return d * d4 + (d8 * d4 * d6 + (d8 * d5 * d6 + (6.0d * d6 * d2 + (d7 * d3 + -6.0d * d6 * d3) - d7 * d2))
                - 2.0d * d * d5 * d1 - 4.0d * d * d4 * d1);
    }

    /** Value of the cubic Hermite segment of width d at local position d1. */
    public static double hermiteValue(double d, double d1, double d2, double d3, double d4, double d5) {
        // Weights y0 by 2t³-3t²+1, d·m0 by t³-2t²+t, y1 by -2t³+3t² and d·m1 by t³-t²; t = 0 gives
        // y0 and t = 1 gives y1.
        double d6 = d1 * d1;
        double d7 = d6 * d1;
        double d8 = 3.0d * d6;
        double d9 = d * d5;
        double d10 = d * d4;
        return d10 * d1 + (d7 * d10 + (d9 * d7 + (d7 * 2.0d * d2 + (d8 * d3 + -2.0d * d7 * d3) - d8 * d2 + d2)) - d9 * d6
                - 2.0d * d * d4 * d6);
    }

    @Override
    public final double derivative(double d) {
        double[] dArr = this.xs;
        int length = dArr.length;
        // Clamping means any x beyond the ends gets the end-knot slope, which keeps extrapolation
        // linear.
        if (d < dArr[0]) {
            d = dArr[0];
        } else if (d >= dArr[length - 1]) {
            d = dArr[length - 1];
        }
        // Uses the first segment whose right knot is at or past x, so a knot shared by two
        // segments uses the left segment.
        for (int i = 0; i < length - 1; i++) {
            int i2 = i + 1;
            if (d <= dArr[i2]) {
                double d2 = dArr[i2] - dArr[i];
                double d3 = (d - dArr[i]) / d2;
                double[][] dArr2 = this.ys;
                double hermiteSlope = hermiteSlope(d2, d3, dArr2[i][0], dArr2[i2][0], this.tangents[i][0], this.tangents[i2][0]);
                // Dividing by the width turns slope per unit t into slope per unit x; for x 0 to 2
                // with y 0 to 4, at x 1 this is 4 / 2 = 2.
                return hermiteSlope / d2;
            }
        }
        // Reached only for NaN, since every clamped number lands in some segment.
        return 0.0d;
    }

    @Override
    public final void derivatives(double d, double[] dArr) {
        double d2;
        double[] dArr2 = this.xs;
        int length = dArr2.length;
        double[][] dArr3 = this.ys;
        int length2 = dArr3[0].length;
        // Same clamping and search as derivative, applied to every channel; the caller's array
        // needs ys[0].length slots.
        if (d < dArr2[0]) {
            d2 = dArr2[0];
        } else if (d >= dArr2[length - 1]) {
            d2 = dArr2[length - 1];
        } else {
            d2 = d;
        }
        int i = 0;
        while (true) {
            if (i < length - 1) {
                int i2 = i + 1;
                if (d2 <= dArr2[i2]) {
                    double d3 = dArr2[i2] - dArr2[i];
                    double d4 = (d2 - dArr2[i]) / d3;
                    for (int i3 = 0; i3 < length2; i3++) {
                        double[][] dArr4 = this.ys;
                        dArr[i3] = hermiteSlope(d3, d4, dArr4[i][i3], dArr4[i2][i3], this.tangents[i][i3], this.tangents[i2][i3]) / d3;
                    }
                    return;
                } else {
                    i = i2;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final double[] getKnots() {
        return this.xs;
    }

    @Override
    public final double value(double d) {
        double[] dArr = this.xs;
        int length = dArr.length;
        if (d <= dArr[0]) {
            double[][] dArr2 = this.ys;
            // Left of the first knot the result follows the line through the first value with the
            // first slope, e.g. y 0 and slope 2 give -2 at x -1.
            return (derivative(dArr[0]) * (d - dArr[0])) + dArr2[0][0];
        } else if (d >= dArr[length - 1]) {
            int i = length - 1;
            double[][] dArr3 = this.ys;
            return (derivative(dArr[i]) * (d - dArr[i])) + dArr3[i][0];
        } else {
            int i2 = 0;
            while (i2 < length - 1) {
                // An exact hit on a knot returns the stored value without evaluating the cubic.
                if (d == this.xs[i2]) {
                    return this.ys[i2][0];
                }
                int i3 = i2 + 1;
                if (d < dArr[i3]) {
                    double d2 = dArr[i3] - dArr[i2];
                    double d3 = (d - dArr[i2]) / d2;
                    double[][] dArr4 = this.ys;
                    // E.g. knots 0 and 2 with y 0 and 4 and both tangents 2 give 2 at x 1.
                    return hermiteValue(d2, d3, dArr4[i2][0], dArr4[i3][0], this.tangents[i2][0], this.tangents[i3][0]);
                }
                i2 = i3;
            }
            return 0.0d;
        }
    }

    @Override
    public final void valuesAsFloat(double d, float[] fArr) {
        double[] dArr = this.xs;
        int length = dArr.length;
        int length2 = this.ys[0].length;
        if (d <= dArr[0]) {
            // The slopes at the first knot go into endSlopes and extend each channel linearly.
            double[] dArr2 = this.endSlopes;
            derivatives(dArr[0], dArr2);
            for (int i = 0; i < length2; i++) {
                double[][] dArr5 = this.ys;
                fArr[i] = (float) ((dArr2[i] * (d - dArr[0])) + dArr5[0][i]);
            }
        } else if (d >= dArr[length - 1]) {
            double[] dArr3 = this.endSlopes;
            derivatives(dArr[length - 1], dArr3);
            int i2 = 0;
            while (i2 < length2) {
                double d2 = d - dArr[length - 1];
                double[][] dArr6 = this.ys;
                fArr[i2] = (float) ((dArr3[i2] * d2) + dArr6[length - 1][i2]);
                i2++;
            }
        } else {
            int i3 = 0;
            while (i3 < length - 1) {
                // On a knot hit the stored values are copied, then the loop continues; the segment
                // starting at that knot evaluates at t = 0, which gives the same values.
                if (d == dArr[i3]) {
                    for (int i4 = 0; i4 < length2; i4++) {
                        fArr[i4] = (float) this.ys[i3][i4];
                    }
                }
                int i5 = i3 + 1;
                if (d < dArr[i5]) {
                    double d3 = dArr[i5] - dArr[i3];
                    double d4 = (d - dArr[i3]) / d3;
                    for (int i6 = 0; i6 < length2; i6++) {
                        double[][] dArr4 = this.ys;
                        fArr[i6] = (float) hermiteValue(d3, d4, dArr4[i3][i6], dArr4[i5][i6], this.tangents[i3][i6], this.tangents[i5][i6]);
                    }
                    return;
                }
                i3 = i5;
            }
        }
    }

    @Override
    public final void values(double d, double[] dArr) {
        double[] dArr2 = this.xs;
        int length = dArr2.length;
        int length2 = this.ys[0].length;
        // Same steps as valuesAsFloat but writes doubles; the caller's array needs ys[0].length
        // slots.
        if (d <= dArr2[0]) {
            double[] dArr3 = this.endSlopes;
            derivatives(dArr2[0], dArr3);
            for (int i = 0; i < length2; i++) {
                double[][] dArr4 = this.ys;
                dArr[i] = dArr4[0][i] + ((d - dArr2[0]) * dArr3[i]);
            }
        } else if (d >= dArr2[length - 1]) {
            int i2 = length - 1;
            double[] dArr5 = this.endSlopes;
            derivatives(dArr2[i2], dArr5);
            for (int i3 = 0; i3 < length2; i3++) {
                double d2 = d - dArr2[i2];
                double[][] dArr6 = this.ys;
                dArr[i3] = dArr6[i2][i3] + (dArr5[i3] * d2);
            }
        } else {
            int i4 = 0;
            while (i4 < length - 1) {
                if (d == this.xs[i4]) {
                    for (int i5 = 0; i5 < length2; i5++) {
                        dArr[i5] = this.ys[i4][i5];
                    }
                }
                int i6 = i4 + 1;
                if (d < dArr2[i6]) {
                    double d3 = dArr2[i6] - dArr2[i4];
                    double d4 = (d - dArr2[i4]) / d3;
                    for (int i7 = 0; i7 < length2; i7++) {
                        double[][] dArr7 = this.ys;
                        dArr[i7] = hermiteValue(d3, d4, dArr7[i4][i7], dArr7[i6][i7], this.tangents[i4][i7], this.tangents[i6][i7]);
                    }
                    return;
                }
                i4 = i6;
            }
        }
    }
}
