/*
 * Interpolates two float arrays element by element for an animator. When cachedValues is set,
 * results are written into it and the same array is returned on every call; otherwise a new array
 * is made.
 */
package lib.common.shared.support.core.internal;

import android.animation.TypeEvaluator;

public final class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    public float[] cachedValues;

    public FloatArrayEvaluator() {
        super();
    }

    @Override  // android.animation.TypeEvaluator
    public float[] evaluate(float fraction, float[] startValues, float[] endValues) {
        float[] result = this.cachedValues;
        if (result == null) {
            // The result length follows startValues, so endValues must be at least that long.
            result = new float[startValues.length];
        }

        int i;
        for (i = 0; i < result.length; ++i) {
            float start = startValues[i];
            result[i] = FloatInterpolator.interpolate(endValues[i], start, fraction, start);
        }

        return result;
    }
}
