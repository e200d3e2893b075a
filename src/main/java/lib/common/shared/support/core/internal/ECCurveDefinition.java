/*
 * Defines a prime-field elliptic curve with coefficient a of zero, coefficient b of seven, a fixed
 * order and cofactor one, and it works in coordinate system 2 only. Field elements and points are
 * built through FieldElementImpl and ECPointImpl. Each instance owns one point at infinity with
 * null coordinates.
 */
package lib.common.shared.support.core.internal;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class ECCurveDefinition extends ECCurve.AbstractFp {

    public static final BigInteger PRIME = FieldElementImpl.PRIME;
    /**
     * Every getInfinity call on this instance returns this same object; a cloned curve gets its
     * own.
     */
    public final ECPointImpl INFINITY = new ECPointImpl((ECCurve) this, (FieldElement) null, (FieldElement) null);

    static {
        new FieldElementImpl(CurveParams.ONE);
    }

    public ECCurveDefinition() {
        super(PRIME);
        this.coefficientA = new FieldElementImpl(CurveParams.ZERO);
        this.coefficientB = new FieldElementImpl(BigInteger.valueOf(7L));
        this.order = new BigInteger(1, HexUtils.decode("0100000000000000000001B8FA16DFAB9ACA16B6B3"));
        this.cofactor = BigInteger.valueOf(1L);
        this.coordinateSystem = 2;
    }

    @Override
    public final ECCurve cloneCurve() {
        return new ECCurveDefinition();
    }

    @Override
    public final ECPoint createPoint(FieldElement fieldElement, FieldElement fieldElement2) {
        return new ECPointImpl((ECCurve) this, fieldElement, fieldElement2);
    }

    @Override
    public final FieldElement fromBigInteger(BigInteger bigInteger) {
        return new FieldElementImpl(bigInteger);
    }

    @Override
    public final int getFieldSize() {
        // The field size in bits comes from the prime modulus, not from the five-word storage.
        return PRIME.bitLength();
    }

    @Override
    public final ECPoint getInfinity() {
        return this.INFINITY;
    }

    @Override
    public final FieldElement randomFieldElement(SecureRandom secureRandom) {
        // Each attempt packs twenty random bytes into five ints. The outer loop repeats until a
        // candidate passes the comparison and is non-zero.
        int[] words = new int[5];
        while (true) {
            byte[] bytes = new byte[20];
            // Draw random words until they fall inside the field, then reject zero.
            do {
                secureRandom.nextBytes(bytes);
                IndexWriter.bytesToWords(bytes, words, 5);
            } while (FieldArith.compare(5, words, TemplateFlags.MODULUS) == 0);
            if (TemplateFlags.isZero(words) == 0) {
                return new FieldElementImpl(words);
            }
        }
    }

    @Override
    public final boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 2;
    }
}
