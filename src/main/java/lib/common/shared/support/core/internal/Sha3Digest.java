/*
 * SHA-3 digest built on a sponge base class. The one-argument constructor accepts only the 224,
 * 256, 384 and 512 bit sizes, and the two-argument one passes any size through unchecked. doFinal
 * finishes the hash, writes it out and resets the state for reuse.
 */
package lib.common.shared.support.core.internal;

public final class Sha3Digest extends SpongeDigest {
   public Sha3Digest(int bitLength) {
      super(checkBitLength(bitLength));
   }

   public Sha3Digest(int bitLength, int unused) {
      // The second argument is ignored and bitLength goes to the base class without the size
      // check.
      super(bitLength);
   }

   // Only the four standard SHA-3 output sizes are accepted
   private static int checkBitLength(int bitLength) {
      if (bitLength == 224 || bitLength == 256 || bitLength == 384 || bitLength == 512) {
         return bitLength;
      }

      StringBuilder message = new StringBuilder();
      message.append("'bitLength' ");
      message.append(bitLength);
      message.append(" not supported for SHA-3");
      // An unsupported size such as 160 throws "'bitLength' 160 not supported for SHA-3".
      throw new IllegalArgumentException(message.toString());
   }

   @Override
   public final int doFinal(int offset, byte[] output) {
      // Adds a two-bit suffix to the input before squeezing, which is what separates SHA-3 output
      // from plain sponge output.
      this.absorbBits(2, 2);
      this.squeeze(output, this.outputLength, offset);
      // Re-initialises with the same output length, so the same instance can hash the next message
      // right away.
      this.init(this.outputLength);
      return this.getDigestSize();
   }

   @Override
   public final String getAlgorithmName() {
      StringBuilder name = new StringBuilder();
      name.append("SHA3-");
      // A 256-bit instance reports "SHA3-256".
      name.append(this.outputLength);
      return name.toString();
   }
}
