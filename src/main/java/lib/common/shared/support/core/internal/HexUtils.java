/*
 * Converts between hexadecimal text and byte arrays. hexStringToBytes reads two hex digits per
 * byte and accepts either letter case. bytesToHexString always writes two uppercase digits per
 * byte, so a round trip turns "ab" into "AB".
 */
package lib.common.shared.support.core.internal;

public final class HexUtils {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static byte[] hexStringToBytes(String hexString) {
        char[] hexChars = hexString.toCharArray();
        // Odd lengths are rejected before any parsing, because every byte needs exactly two
        // digits.
        if ((hexChars.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }

        byte[] result = new byte[hexChars.length >> 1];
        for (int i = 0; i < hexChars.length - 1; i += 2) {
            int index = i >> 1;

            int left = Character.digit(hexChars[i], 16);
            if (left == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + i);
            }

            int right = Character.digit(hexChars[i + 1], 16);
            if (right == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + (i + 1));
            }

            // Example: for "7F", left is 7 and right is 15, so (7 << 4) | 15 = 127.
            result[index] = (byte) (((left << 4) | right) & 0xFF);
        }

        return result;
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            // The masks drop sign extension, so byte -1 (0xFF) gives high nibble 15 and low nibble
            // 15, which is written as "FF".
            stringBuilder.append(HEX_DIGITS[(b >> 4) & 0xF]).append(HEX_DIGITS[b & 0xF]);
        }
        return stringBuilder.toString();
    }

}
