/*
 * Builds a string from fixed pieces interleaved with argCount slots, each slot showing one of the
 * call arguments. E.g. literals a, b, c with types 1 and 3, format %d in slot 1, argCount 2, text
 * x and int 5 give axb5c.
 */
package lib.common.shared.support.core.internal;

import java.util.Locale;

public final class SegmentedFormatter {
    public final int argCount;
    public final String[] formats;
    /**
     * Holds argCount + 1 pieces; the last piece follows the last slot.
     */
    public final String[] literals;
    /**
     * Slot codes: 1 inserts the string, 2 the first long, 3 the int and 4 the second long; any
     * other code inserts nothing.
     */
    public final int[] types;

    public SegmentedFormatter(String[] strArr, int[] iArr, String[] strArr2, int i) {
        this.literals = strArr;
        this.types = iArr;
        this.formats = strArr2;
        this.argCount = i;
    }

    public final String format(String str, long j, long j2, int i) {
        StringBuilder sb = new StringBuilder();
        int i2 = 0;
        while (true) {
            int i3 = this.argCount;
            String[] strArr = this.literals;
            if (i2 >= i3) {
                return sb.append(strArr[i3]).toString();
            }
            sb.append(strArr[i2]);
            int i4 = this.types[i2];
            if (i4 == 1) {
                sb.append(str);
            } else {
                String[] strArr2 = this.formats;
                if (i4 == 2) {
                    // Locale.US keeps the digits ASCII whatever the device locale is.
                    sb.append(String.format(Locale.US, strArr2[i2], new Object[]{Long.valueOf(j)}));
                } else if (i4 == 3) {
                    sb.append(String.format(Locale.US, strArr2[i2], new Object[]{Integer.valueOf(i)}));
                } else if (i4 == 4) {
                    sb.append(String.format(Locale.US, strArr2[i2], new Object[]{Long.valueOf(j2)}));
                }
            }
            i2++;
        }
    }
}
