/*
 * Abstract interpolation over knots, where each knot holds a vector of values. The create method
 * picks the concrete curve. Type 0 gives a MonotoneCubicSpline. Type 2, or any type with a single
 * knot, gives a ConstantCurve fixed at the first knot's values. Any other type gives a LinearCurve
 * that holds references to the caller's arrays. The out arrays passed to the values methods must
 * be at least as long as the value vector.
 */
package lib.common.shared.support.core.internal;

public abstract class CurveInterpolator {
    public abstract double derivative(double t);

    public abstract void derivatives(double t, double[] out);

    public abstract double[] getKnots();

    public static CurveInterpolator create(int type, double[] knots, double[][] values) {
        // One knot leaves nothing to interpolate between, so the constant curve is forced whatever
        // type was asked for.
        if(knots.length == 1) {
            type = 2;
        }

        if(type != 0) {
            if(type != 2) {
                LinearCurve linear = new LinearCurve();
                int length = values[0].length;
                // The buffer is sized to the first knot's value count, e.g. 3 for values of shape
                // [n][3].
                linear.buffer = new double[length];
                linear.knots = knots;
                linear.values = values;
                if(length > 2) {
                    double previous = 0.0;
                    int i = 0;
                    while(i < knots.length) {
                        double current = values[i][0];
                        if(i > 0) {
                            Math.hypot(current - previous, current - previous);
                        }

                        ++i;
                        previous = current;
                    }
                }
                return linear;
            }

            ConstantCurve constantCurve = new ConstantCurve();
            // The single knot's position is kept only for getKnots; its values are the output at
            // every t.
            constantCurve.constant = knots[0];
            constantCurve.constantValues = values[0];
            return constantCurve;
        }
        return new MonotoneCubicSpline(knots, values);
    }

    public abstract double value(double t);

    public abstract void values(double t, double[] out);

    public abstract void valuesAsFloat(double t, float[] out);

    public static final class ConstantCurve extends CurveInterpolator {
        public double constant;
        public double[] constantValues;

        @Override
        public final double value(double t) {
            // Returns the first component whatever t is.
            return constantValues[0];
        }

        @Override
        public final void values(double t, double[] out) {
            System.arraycopy(constantValues, 0, out, 0, constantValues.length);
        }

        @Override
        public final void valuesAsFloat(double t, float[] out) {
            for (int i = 0; i < constantValues.length; i++) {
                out[i] = (float) constantValues[i];
            }
        }

        @Override
        public final double derivative(double t) {
            // A flat curve has zero slope in every component.
            return 0.0;
        }

        @Override
        public final void derivatives(double t, double[] out) {
            for (int i = 0; i < constantValues.length; i++) {
                out[i] = 0.0;
            }
        }

        @Override
        public final double[] getKnots() {
            // A fresh one-element array on each call, so callers can't change the stored knot
            // through it.
            return new double[]{constant};
        }
    }
}
