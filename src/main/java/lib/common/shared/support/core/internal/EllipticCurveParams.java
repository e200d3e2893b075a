/*
 * Describes a prime-field elliptic curve whose field elements are P256FieldElement objects and
 * whose points are P256Point objects. The constructor hands the prime to the base class, builds
 * one shared point at infinity, and sets the coefficients, order, cofactor and coordinate system.
 * The factory methods then tie each new point to this instance.
 */
package lib.common.shared.support.core.internal;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class EllipticCurveParams extends EllipticCurve.PrimeCurve
{
    public static final BigInteger ORDER = P256FieldElement.PRIME;

    public final P256Point infinity;

    public EllipticCurveParams()
    {
        super(ORDER);
        // Built once with null coordinates and returned by every getInfinity call.
        this.infinity = new P256Point(this, null, null);

        this.curveA = new P256FieldElement(new BigInteger(1, ByteDecoder.decode(
                "")));
        this.curveB = new P256FieldElement(new BigInteger(1, ByteDecoder.decode(
                "")));
        this.curveOrder = new BigInteger(1, ByteDecoder.decode(
                ""));
        this.cofactor = BigInteger.valueOf(1);
        // Coordinate system 2 is the only value supportsCoordinateSystem accepts, so the two must
        // stay in step.
        this.coordinateSystem = 2;
    }

    @Override
    public EllipticCurve cloneCurve()
    {
        // A fresh instance is built, so the clone has its own infinity point.
        return new EllipticCurveParams();
    }

    @Override
    public boolean supportsCoordinateSystem(int coord)
    {
        switch ( coord )
        {
            case 2:
                return true;
            default:
                return false;
        }
    }

    @Override
    public CurvePoint createPoint(FieldElement x, FieldElement y)
    {
        return new P256Point(this, x, y);
    }

    @Override
    public CurvePoint getInfinity()
    {
        return infinity;
    }

    @Override
    public FieldElement fromBigInteger(BigInteger x)
    {
        return new P256FieldElement(x);
    }

    @Override
    public int getFieldSize()
    {
        return ORDER.bitLength();
    }

    @Override
    public FieldElement randomFieldElement(SecureRandom r)
    {
        // Uses rejection sampling: 32 random bytes fill eight words and are redrawn until the
        // value is below GcmOps.MODULUS, and the whole draw repeats while the result is zero.
        int[] x = new int[8];
        do
        {
            byte[] tmp = new byte[32];
            do
            {
                r.nextBytes(tmp);
                IndexWriter.bytesToInts(tmp, x, 8);
            }
            while (IntArrays.lessThan(8, x, GcmOps.MODULUS) == 0);
        }
        while (GcmOps.isZero(x) != 0);
        return new P256FieldElement(x);
    }

    static
    {
        new P256FieldElement(CurveConstants.ONE);
    }
}
