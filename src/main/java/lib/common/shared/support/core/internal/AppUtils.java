/*
 * Mixes unrelated static helpers with a component factory: doubling a 16-byte block, a view
 * search, URL host extraction, wrapping a double into a range, and binary-field arithmetic on
 * four-word elements. For the field code, multiplyGf splits each operand into 59-bit limbs with
 * shiftBlocks, multiplies limb pairs through multiplyWindow and repacks an eight-word product,
 * which reduce folds to four words. multiplyReduce, squareReduce and squareRepeat chain these
 * steps, each with a fresh eight-word scratch buffer.
 */
package lib.common.shared.support.core.internal;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public final class AppUtils implements ComponentFactory {
    // Doubles a 16-byte block: shift left by one bit, xor 0x87 into the last byte on carry.
    public static byte[] doubleBlock(byte[] block) {
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] doubled = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Each byte gets its own bits shifted left and, for all but the last, bit 7 of the
            // next byte as its bit 0.
            byte shifted = doubled[i] = (byte) ((block[i] << 1) & 254);
            if (i < 15) {
                doubled[i] = (byte) ((byte) ((block[i + 1] >> 7) & 1) | shifted);
            }
        }
        // (block[0] >> 7) sign-extends to -1 when the top bit is set and 0 otherwise, so the mask
        // gives 0x87 or 0 without a branch; e.g. block[0] = 0x80 xors 0x87 into the last byte.
        doubled[15] = (byte) ((byte) ((block[0] >> 7) & 135) ^ doubled[15]);
        return doubled;
    }

    /**
     * Searches only below view: a non-ViewGroup gives null even if its own id matches, and
     * children are tried in index order, so the first child whose subtree holds the id wins.
     */
    public static View findViewInTree(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View found = viewGroup.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Null or empty input comes back unchanged, while non-http(s) or unparsable URLs give an empty
     * string.
     */
    public static String getHostFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Pattern pattern = Logger3.PATTERN;
            if (!TextUtils.isEmpty("url is null")) {
                Log.i("UriUtil", Logger3.format("url is null"));
            }
            return url;
        }
        try {
            if (!URLUtil.isNetworkUrl(url)) {
                Logger3.error("UriUtil", "url don't starts with http or https");
                return "";
            }
            return new URL(url.replaceAll("[\\\\#]", "/")).getHost();
        } catch (MalformedURLException e) {
            Logger3.error("UriUtil", "getHostByURI error  MalformedURLException : " + e.getMessage());
            return "";
        }
    }

    // Reduces an eight-word product to a four-word (233-bit) field element.
    public static void reduce(long[] xx, long[] z) {
        long x0 = xx[0];
        long x1 = xx[1];
        long x2 = xx[2];
        long x3 = xx[3];
        long x4 = xx[4];
        long x5 = xx[5];
        long x6 = xx[6];
        long x7 = xx[7];
        // Words 7 and 6 are folded down first: a bit at position p lands at p-233 and p-159, which
        // is why each word reappears shifted by 23/41 and 33/31.
        long t5 = x5 ^ (x7 >>> 31);
        long t4 = (x4 ^ ((x7 >>> 41) ^ (x7 << 33))) ^ (x6 >>> 31);
        long t3 = ((x3 ^ (x7 << 23)) ^ ((x6 >>> 41) ^ (x6 << 33))) ^ (t5 >>> 31);
        // Bits of t3 from bit 41 up (field bit 233 and above) are folded once more, into bit 0 of
        // z[0] and, shifted by 10, into bit 74 via z[1]; z[3] keeps 41 bits, so 3*64+41 = 233.
        long carry = t3 >>> 41;
        z[0] = (x0 ^ (t4 << 23)) ^ carry;
        z[1] = (carry << 10) ^ ((x1 ^ (t5 << 23)) ^ ((t4 >>> 41) ^ (t4 << 33)));
        z[2] = ((x2 ^ (x6 << 23)) ^ ((t5 >>> 41) ^ (t5 << 33))) ^ (t4 >>> 31);
        z[3] = 2199023255551L & t3;
    }

    // Splits four 64-bit words into 59-bit limbs.
    public static void shiftBlocks(long[] x, long[] z) {
        // Limb i holds bits 59*i to 59*i+58; z[3] is left unmasked and takes everything from bit
        // 177 on.
        z[0] = x[0] & 576460752303423487L;
        z[1] = ((x[0] >>> 59) ^ (x[1] << 5)) & 576460752303423487L;
        z[2] = ((x[1] >>> 54) ^ (x[2] << 10)) & 576460752303423487L;
        z[3] = (x[3] << 15) ^ (x[2] >>> 49);
    }

    public static void square(long[] x, long[] zz) {
        GcmOps.interleave(x, zz, 4);
    }

    public static void squareReduce(long[] x, long[] z) {
        long[] tt = new long[8];
        GcmOps.interleave(x, tt, 4);
        reduce(tt, z);
    }

    // Squares x n times in a row.
    public static void squareRepeat(long[] x, long[] z, int n) {
        // n is decremented only after the first reduce, so n of zero or less still squares once.
        long[] tt = new long[8];
        GcmOps.interleave(x, tt, 4);
        while (true) {
            reduce(tt, z);
            n--;
            if (n > 0) {
                GcmOps.interleave(z, tt, 4);
            } else {
                return;
            }
        }
    }

    /**
     * Each index is read before it is written, so z may be the same array as x or y.
     */
    public static void xorBlocks(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
        z[6] = x[6] ^ y[6];
        z[7] = x[7] ^ y[7];
    }

    public static void multiplyReduce(long[] x, long[] y, long[] z) {
        long[] tt = new long[8];
        multiplyGf(x, y, tt);
        reduce(tt, z);
    }

    // Wraps value into the range [min, max).
    public static double wrapInRange(double value, double min, double max) {
        // Values already in range return unchanged; others use a double modulo because Java's %
        // keeps the dividend's sign: with min 0 and max 360, -10 gives (360 - 10) % 360 = 350 and
        // 370 gives (360 + 10) % 360 = 10. A zero range or NaN input yields NaN.
        double range = max - min;
        return (!(value >= min) || !(value < max)) ? (((range + ((value - min) % range)) % range) + min) : value;
    }

    @Override
    public Object create(ComponentContainer container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }

    // Multiplies limb x by limb y using a table of small multiples of y (six bits per step)
    // and xors the two-word result into z at zOff.
    public static void multiplyWindow(long[] table, long x, long y, long[] z, int zOff) {
        // table[0] is never written and must stay zero, since a zero 3-bit digit selects it; entry
        // k holds the carry-less product of y and k.
        table[1] = y;
        table[2] = y << 1;
        table[3] = table[2] ^ y;
        table[4] = y << 2;
        table[5] = table[4] ^ y;
        table[6] = table[3] << 1;
        table[7] = table[6] ^ y;
        // The low six bits of x are handled here without a shift; the loop covers the rest six
        // bits at a time at shifts 54, 48, ... down to 6.
        int low = (int) x;
        long lo = table[low & 7] ^ (table[(low >>> 3) & 7] << 3);
        long hi = 0L;
        int shift = 54;
        do {
            int bits = (int) (x >>> shift);
            long term = table[bits & 7] ^ (table[(bits >>> 3) & 7] << 3);
            lo ^= term << shift;
            // Java uses only the low six bits of a long shift count, so -shift acts as 64 - shift
            // and hi collects the bits that term << shift pushed past bit 63.
            hi ^= term >>> (-shift);
            shift -= 6;
        } while (shift > 0);
        // The product of two 59-bit limbs is stored as limbs again and xored in, so z must already
        // hold the value to accumulate onto.
        z[zOff] = z[zOff] ^ (576460752303423487L & lo);
        int next = zOff + 1;
        z[next] = z[next] ^ ((lo >>> 59) ^ (hi << 5));
    }

    // Karatsuba multiplication of two four-word polynomials into an eight-word product.
    public static void multiplyGf(long[] x, long[] y, long[] zz) {
        // zz must be all zero on entry because every partial product is xored into it;
        // multiplyReduce passes a new array.
        long[] a = new long[4];
        long[] b = new long[4];
        shiftBlocks(x, a);
        shiftBlocks(y, b);
        long[] table = new long[8];
        multiplyWindow(table, a[0], b[0], zz, 0);
        multiplyWindow(table, a[1], b[1], zz, 1);
        multiplyWindow(table, a[2], b[2], zz, 2);
        multiplyWindow(table, a[3], b[3], zz, 3);
        for (int i = 5; i > 0; i--) {
            zz[i] = zz[i] ^ zz[i - 1];
        }
        multiplyWindow(table, a[0] ^ a[1], b[0] ^ b[1], zz, 1);
        multiplyWindow(table, a[2] ^ a[3], b[2] ^ b[3], zz, 3);
        for (int i = 7; i > 1; i--) {
            zz[i] = zz[i] ^ zz[i - 2];
        }
        // The outer Karatsuba level pairs limbs 0,1 with 2,3: the product of the combined sums
        // goes in at offset 3, and the two half products in p are xored into words 2 to 5.
        long a02 = a[0] ^ a[2];
        long a13 = a[1] ^ a[3];
        long b02 = b[0] ^ b[2];
        long b13 = b[1] ^ b[3];
        multiplyWindow(table, a02 ^ a13, b02 ^ b13, zz, 3);
        long[] p = new long[3];
        multiplyWindow(table, a02, b02, p, 0);
        multiplyWindow(table, a13, b13, p, 1);
        long p0 = p[0];
        long p1 = p[1];
        long p2 = p[2];
        long z2 = zz[2] ^ p0;
        zz[2] = z2;
        long z3 = (zz[3] ^ p0) ^ p1;
        zz[3] = z3;
        long z4 = (zz[4] ^ p1) ^ p2;
        zz[4] = z4;
        long z5 = p2 ^ zz[5];
        zz[5] = z5;
        long z0 = zz[0];
        long z1 = zz[1];
        long z6 = zz[6];
        long z7 = zz[7];
        // Repacks words where limb i starts at bit 59*i into plain 64-bit words, each taking the
        // high part of one limb and the low part of the next.
        zz[0] = (z1 << 59) ^ z0;
        zz[1] = (z1 >>> 5) ^ (z2 << 54);
        zz[2] = (z2 >>> 10) ^ (z3 << 49);
        zz[3] = (z3 >>> 15) ^ (z4 << 44);
        zz[4] = (z4 >>> 20) ^ (z5 << 39);
        zz[5] = (z5 >>> 25) ^ (z6 << 34);
        zz[6] = (z6 >>> 30) ^ (z7 << 29);
        zz[7] = z7 >>> 35;
    }
}
