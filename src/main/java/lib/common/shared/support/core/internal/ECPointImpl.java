/*
 * Point arithmetic for a curve over a prime field in Jacobian coordinates (X, Y, Z), with each
 * field value held as a five-word int array and handled by PrimeFieldArithmetic and
 * WordArithmetic. add and twice wrap scratch arrays as the result's coordinates before the last
 * steps fill them, so the order of writes decides each output. Infinity short-cuts every
 * operation.
 */
package lib.common.shared.support.core.internal;

public final class ECPointImpl extends CurvePoint.PrimePoint {
    public ECPointImpl(EllipticCurve curve, FieldElement x, FieldElement y) {
        super(curve, x, y);
    }

    public ECPointImpl(EllipticCurve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * With H = U1 - U2 and R = S1 - S2, add computes X3 = R^2 - H^3 - 2*U1*H^2, Y3 = R*(U1*H^2 -
     * X3) - S1*H^3 and Z3 = H*Z1*Z2.
     */
    @Override
    public final CurvePoint add(CurvePoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // This is reference equality only; equal points held in different objects are caught
        // later, when both H and R are zero.
        if (this == other) {
            return twice();
        }
        PrimeFieldElement x1 = (PrimeFieldElement) this.x;
        PrimeFieldElement y1 = (PrimeFieldElement) this.y;
        PrimeFieldElement x2 = (PrimeFieldElement) other.x;
        PrimeFieldElement y2 = (PrimeFieldElement) other.getRawY();
        PrimeFieldElement z1 = (PrimeFieldElement) this.zs[0];
        PrimeFieldElement z2 = (PrimeFieldElement) other.getFirstZ();
        int[] ext = new int[10];
        int[] t2 = new int[5];
        int[] t3 = new int[5];
        int[] t4 = new int[5];
        // When Z1 is one, U2 = X2 and S2 = Y2, which saves a squaring and three multiplications.
        boolean z1IsOne = WordArithmetic.isOne(z1.words);
        int[] z1Words = z1.words;
        int[] u2;
        int[] s2;
        if (z1IsOne) {
            u2 = x2.words;
            s2 = y2.words;
        } else {
            // U2 = X2*Z1^2 goes into t2 and S2 = Y2*Z1^3 into t3; t3 holds Z1^2 first and then
            // Z1^3.
            PrimeFieldArithmetic.square(z1Words, t3);
            PrimeFieldArithmetic.multiply(t3, x2.words, t2);
            PrimeFieldArithmetic.multiply(t3, z1Words, t3);
            PrimeFieldArithmetic.multiply(t3, y2.words, t3);
            u2 = t2;
            s2 = t3;
        }
        boolean z2IsOne = WordArithmetic.isOne(z2.words);
        int[] z2Words = z2.words;
        int[] u1;
        int[] s1;
        if (z2IsOne) {
            u1 = x1.words;
            s1 = y1.words;
        } else {
            // U1 = X1*Z2^2 goes into ext and S1 = Y1*Z2^3 into t4; ext is reused below as a
            // double-width buffer only after U1 has been read for the last time.
            PrimeFieldArithmetic.square(z2Words, t4);
            PrimeFieldArithmetic.multiply(t4, x1.words, ext);
            PrimeFieldArithmetic.multiply(t4, z2Words, t4);
            PrimeFieldArithmetic.multiply(t4, y1.words, t4);
            u1 = ext;
            s1 = t4;
        }
        int[] h = new int[5];
        // t2 may hold U2, so R is written into t2 only after H has been taken.
        PrimeFieldArithmetic.subtract(u1, u2, h);
        PrimeFieldArithmetic.subtract(s1, s2, t2);
        boolean hIsZero = WordArithmetic.isZero(h);
        EllipticCurve curve = this.curve;
        // Equal x with equal y means the same point, so the sum is its double; otherwise the
        // points are negatives and sum to infinity.
        if (hIsZero) {
            if (WordArithmetic.isZero(t2)) {
                return twice();
            }
            return curve.getInfinity();
        }
        // t3 = H^2, g = H^3, then t3 = V = U1*H^2.
        PrimeFieldArithmetic.square(h, t3);
        int[] g = new int[5];
        PrimeFieldArithmetic.multiply(t3, h, g);
        PrimeFieldArithmetic.multiply(t3, u1, t3);
        int gIsZero = PrimeFieldArithmetic.isZeroAsInt(g);
        int[] modulus = PrimeFieldArithmetic.modulus;
        // negate g modulo the field prime
        if (gIsZero != 0) {
            // A zero G gives p - p, which keeps the result zero instead of p, a value outside the
            // reduced range.
            WordArithmetic.sub(modulus, modulus, g);
        } else {
            WordArithmetic.sub(modulus, g, g);
        }
        // ext = S1*(-G) as an unreduced double-width product; this reads S1 before t4, which may
        // hold S1, is overwritten.
        WordArithmetic.mul(s1, g, ext);
        // g becomes V + V - G, with any carry folded back by reduce32.
        PrimeFieldArithmetic.reduce32(WordArithmetic.addBothTo(t3, t3, g), g);
        // x3 wraps t4, which next receives R^2 - (2V - G).
        PrimeFieldElement x3 = new PrimeFieldElement(t4);
        PrimeFieldArithmetic.square(t2, t4);
        PrimeFieldArithmetic.subtract(t4, g, t4);
        // y3 wraps g: g = V - X3, ext gains (V - X3)*R, and reducing ext gives Y3.
        PrimeFieldElement y3 = new PrimeFieldElement(g);
        PrimeFieldArithmetic.subtract(t3, t4, g);
        PrimeFieldArithmetic.multiplyAddToExt(g, t2, ext);
        PrimeFieldArithmetic.reduce(ext, g);
        // z3 wraps h and is scaled in place by each Z that is not one, so Z3 = H when both are
        // one.
        PrimeFieldElement z3 = new PrimeFieldElement(h);
        if (!z1IsOne) {
            PrimeFieldArithmetic.multiply(h, z1Words, h);
        }
        if (!z2IsOne) {
            PrimeFieldArithmetic.multiply(h, z2Words, h);
        }
        FieldElement[] zs3 = {z3};
        return new ECPointImpl(curve, x3, y3, zs3);
    }

    /**
     * Only Y is negated; the new point receives the same zs array.
     */
    @Override
    public final CurvePoint negate() {
        if (isInfinity()) {
            return this;
        }
        FieldElement negatedY = this.y.negate();
        return new ECPointImpl(this.curve, this.x, negatedY, this.zs);
    }

    /**
     * Doubling: M = 3*X1^2 has no Z1 term, which matches curves whose a coefficient is zero; S =
     * 4*X1*Y1^2, X3 = M^2 - 2S, Y3 = M*(S - X3) - 8*Y1^4, Z3 = 2*Y1*Z1.
     */
    @Override
    public final CurvePoint twice() {
        if (isInfinity()) {
            return this;
        }
        PrimeFieldElement y1 = (PrimeFieldElement) this.y;
        boolean yIsZero = WordArithmetic.isZero(y1.words);
        EllipticCurve curve = this.curve;
        // A zero Y1 gives a vertical tangent, so the double is infinity.
        if (yIsZero) {
            return curve.getInfinity();
        }
        PrimeFieldElement x1 = (PrimeFieldElement) this.x;
        PrimeFieldElement z1 = (PrimeFieldElement) this.zs[0];
        // holds Y1^2 first, then S = 4 * X1 * Y1^2
        int[] s = new int[5];
        int[] y1Words = y1.words;
        PrimeFieldArithmetic.square(y1Words, s);
        int[] t = new int[5];
        PrimeFieldArithmetic.square(s, t);
        int[] m = new int[5];
        PrimeFieldArithmetic.square(x1.words, m);
        // m + m + m = 3*X1^2, with the carry folded back.
        PrimeFieldArithmetic.reduce32(WordArithmetic.addBothTo(m, m, m), m);
        PrimeFieldArithmetic.multiply(s, x1.words, s);
        // A two-bit left shift multiplies X1*Y1^2 by 4 to give S; reduce32 folds back the bits
        // shifted out.
        PrimeFieldArithmetic.reduce32(WordArithmetic.shiftUpTwoBits(5, s), s);
        int[] t1 = new int[5];
        // 8*Y1^4 goes into the separate t1 because t is about to become X3.
        PrimeFieldArithmetic.reduce32(WordArithmetic.shiftUpThreeBits(5, t, t1), t1);
        PrimeFieldElement x3 = new PrimeFieldElement(t);
        PrimeFieldArithmetic.square(m, t);
        PrimeFieldArithmetic.subtract(t, s, t);
        PrimeFieldArithmetic.subtract(t, s, t);
        // y3 wraps s, which is read once more as S before it becomes M*(S - X3) - 8*Y1^4.
        PrimeFieldElement y3 = new PrimeFieldElement(s);
        PrimeFieldArithmetic.subtract(s, t, s);
        PrimeFieldArithmetic.multiply(s, m, s);
        PrimeFieldArithmetic.subtract(s, t1, s);
        // z3 wraps m, which is overwritten with 2*Y1 only after its last use as M.
        PrimeFieldElement z3 = new PrimeFieldElement(m);
        PrimeFieldArithmetic.twice(y1Words, m);
        if (!WordArithmetic.isOne(z1.words)) {
            PrimeFieldArithmetic.multiply(m, z1.words, m);
        }
        return new ECPointImpl(curve, x3, y3, new FieldElement[]{z3});
    }
}
