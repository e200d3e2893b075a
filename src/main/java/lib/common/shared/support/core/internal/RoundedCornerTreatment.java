/*
 * Corner style whose drawing calls take the product of its two size arguments as an offset and
 * twice that product as a box size, with angles 180 and 90.
 */
package lib.common.shared.support.core.internal;

public final class RoundedCornerTreatment extends CornerStyle {
    public final float cornerRadius;

    public RoundedCornerTreatment() {
        this.cornerRadius = -1.0f;
    }

    @Override
    public final void drawCorner(com.google.android.material.shape.e path, float f, float f2) {
        // E.g. f 0.5 and f2 16 give an offset of 8 and a box of 16.
        float f3 = f * f2;
        path.e(0.0f, f3, 180.0f, 90.0f);
        float f4 = f2 * 2.0f * f;
        path.a(0.0f, 0.0f, f4, f4, 180.0f, 90.0f);
    }
}
