/*
 * Holds a BER BIT STRING whose contents array begins with the pad-bit count, followed by the data
 * bytes. Contents of up to 1000 bytes are written primitive, with identifier 3. Longer contents,
 * or an instance built from parts, are written constructed, with identifier 35, in
 * indefinite-length form. The body is then either the given parts or 1000-byte chunks, followed by
 * two zero end-of-contents bytes. encodedLength mirrors encode's chunking so that both produce the
 * same size.
 */
package lib.common.shared.support.core.internal;

import java.io.IOException;

public final class NestedBitString extends BitString {
    public final int chunkSize;
    public final BitString[] segments;

    public NestedBitString(byte[] data, int padBits) {
        super(data, padBits);
        this.chunkSize = 1000;
        this.segments = null;
    }

    public NestedBitString(BitString[] parts) {
        super(concatenate(parts), false);
        this.chunkSize = 1000;
        this.segments = parts;
    }

    /**
     * Merges parts into one contents array. An empty array gives {0}, and a single part returns
     * its own array. Otherwise only the last part may have pad bits, and its pad byte leads the
     * joined data. For example, {0,A,B} and {3,C} become {3,A,B,C}.
     */
    public static byte[] concatenate(BitString[] parts) {
        int length = parts.length;
        if (length == 0) {
            return new byte[]{0};
        }
        if (length != 1) {
            int last = length - 1;
            int totalLength = 0;
            for (int index = 0; index < last; index++) {
                byte[] bytes = parts[index].contents;
                if (bytes[0] != 0) {
                    throw new IllegalArgumentException("only the last nested bitstring can have padding");
                }
                totalLength += bytes.length - 1;
            }
            byte[] lastBytes = parts[last].contents;
            byte padBits = lastBytes[0];
            byte[] result = new byte[lastBytes.length + totalLength];
            int offset = 1;
            result[0] = padBits;
            for (int index = 0; index < length; index++) {
                byte[] bytes = parts[index].contents;
                int count = bytes.length - 1;
                System.arraycopy(bytes, 1, result, offset, count);
                offset += count;
            }
            return result;
        }
        return parts[0].contents;
    }

    @Override
    public final void encode(Asn1Output out, boolean withTag) throws IOException {
        byte[] bytes = this.contents;
        if (!isChunked()) {
            int length = bytes.length;
            out.writeIdentifier(3, withTag);
            out.writeLength(length);
            out.writeBytes(bytes, 0, length);
            return;
        }
        out.writeIdentifier(35, withTag);
        // The value 128 written here marks indefinite length, which is why the two zero bytes
        // written at the end are required.
        out.writeByte(128);
        BitString[] parts = this.segments;
        if (parts != null) {
            out.writeElements(parts);
        } else if (bytes.length >= 2) {
            byte padBits = bytes[0];
            int length = bytes.length;
            int remaining = length - 1;
            int segmentSize = this.chunkSize;
            int dataPerSegment = segmentSize - 1;
            // Every segment except the last one carries zero pad bits
            while (remaining > dataPerSegment) {
                out.writeIdentifier(3, true);
                out.writeLength(segmentSize);
                out.writeByte(0);
                out.writeBytes(bytes, length - remaining, dataPerSegment);
                remaining -= dataPerSegment;
            }
            out.writeIdentifier(3, true);
            out.writeLength(remaining + 1);
            out.writeByte(padBits);
            out.writeBytes(bytes, length - remaining, remaining);
        }
        out.writeByte(0);
        out.writeByte(0);
    }

    @Override
    public final boolean isChunked() {
        return this.segments != null || this.contents.length > this.chunkSize;
    }

    @Override
    public final int encodedLength(boolean withTag) throws IOException {
        boolean isChunked = isChunked();
        byte[] bytes = this.contents;
        if (!isChunked) {
            return Asn1Output.getEncodingLength(bytes.length, withTag);
        }
        // The constructed header and trailer take 4 bytes: identifier, the 128 length byte, and
        // two zero bytes. Without the tag they take 3.
        int total = 4;
        if (!withTag) {
            total = 3;
        }
        BitString[] parts = this.segments;
        if (parts != null) {
            for (BitString part : parts) {
                total += part.encodedLength(true);
            }
        } else {
            if (bytes.length < 2) {
                return total;
            }
            // Subtracting 2 matches the strict comparison in encode. For example, 1999 bytes give
            // 1997 / 999 = 1 full segment and a last segment of 1999 - 999 = 1000 bytes, the same
            // split encode produces.
            int length = bytes.length - 2;
            int segmentSize = this.chunkSize;
            int dataPerSegment = segmentSize - 1;
            int fullSegments = length / dataPerSegment;
            int fullLength = Asn1Output.getEncodingLength(segmentSize, true) * fullSegments + total;
            total = Asn1Output.getEncodingLength(bytes.length - dataPerSegment * fullSegments, true) + fullLength;
        }
        return total;
    }
}
