/*
 * Holds a start and an end fraction and offers an inverse interpolation helper.
 */
package lib.common.shared.support.core.internal;

public abstract class FractionTracker {
    public float startFraction;
    public float endFraction;

    /**
     * Gives 0 when value equals startA and 1 when it equals endA. Example: value 5, startA 0, endA
     * 10 gives 1 - (5-10)/(0-10) = 0.5. Equal start and end divide by zero and give an infinite or
     * NaN float.
     */
    public static float inverseLerp(float value, float startA, float endA) {
        return 1f - ((value - endA) / (startA - endA));
    }
}
