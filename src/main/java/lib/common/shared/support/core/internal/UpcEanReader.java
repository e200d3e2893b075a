package lib.common.shared.support.core.internal;

import com.google.zxing.FormatException;

/**
 * Encapsulates functionality and implementation that is common to UPC
 * and EAN families of one-dimensional barcodes.
 */
public abstract class UpcEanReader extends IndexWriter {

    public static final int[] START_GUARD = { 1, 1, 1 };
    public static final int[] MIDDLE_GUARD = { 1, 1, 1, 1, 1 };
    public static final int[] END_GUARD = { 1, 1, 1, 1, 1, 1 };

    public static final int[][] L_PATTERNS = {
            { 3, 2, 1, 1 },  // 0
            { 2, 2, 2, 1 },  // 1
            { 2, 1, 2, 2 },  // 2
            { 1, 4, 1, 1 },  // 3
            { 1, 1, 3, 2 },  // 4
            { 1, 2, 3, 1 },  // 5
            { 1, 1, 1, 4 },  // 6
            { 1, 3, 1, 2 },  // 7
            { 1, 2, 1, 3 },  // 8
            { 3, 1, 1, 2 }   // 9
    };

    /**
     * <p>The {@link #L_PATTERNS} followed by each of them with the widths reversed.</p>
     */
    public static final int[][] L_AND_G_PATTERNS;

    static {
        // Indices 0 to 9 hold the L patterns and 10 to 19 the same widths reversed, so index minus
        // 10 gives the digit.
        L_AND_G_PATTERNS = new int[20][];
        System.arraycopy(L_PATTERNS, 0, L_AND_G_PATTERNS, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = L_PATTERNS[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            L_AND_G_PATTERNS[i] = reversedWidths;
        }
    }
    /**
     * Checks that the last character is the check digit of the digits before it.
     *
     * @param s string of digits to check
     * @return true if the check digit matches, false if it does not or the string is empty
     * @throws FormatException if the string does not contain only digits
     */
    public static boolean isValidChecksum(CharSequence s) throws FormatException {
        int length = s.length();
        if (length == 0) {
            return false;
        }
        // A non-digit last character gives -1, which never equals a computed checksum.
        int check = Character.digit(s.charAt(length - 1), 10);
        return computeChecksum(s.subSequence(0, length - 1)) == check;
    }

    /**
     * Computes the check digit of the given digits.
     */
    public static int computeChecksum(CharSequence s) throws FormatException {
        int length = s.length();
        int sum = 0;
        // Digits at odd distance from the right end, counting the rightmost as position 1, are
        // weighted 3.
        for (int i = length - 1; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        sum *= 3;
        for (int i = length - 2; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        // 1000 keeps the value non-negative for sums up to 1000. Example: digits 1,2,3 give
        // 3*(3+1)+2 = 14, and (1000-14)%10 = 6.
        return (1000 - sum) % 10;
    }
}
