/*
 * SHA-384 built on a shared engine of 64-bit words; this class only sets the starting state and
 * emits a shortened result. reset loads eight start words. digestInto finishes the hash, writes
 * six state words and resets for the next message.
 */
package lib.common.shared.support.core.internal;

public final class Sha384Digest extends LongStateDigest {
    @Override
    public final String getAlgorithm() {
        return "SHA-384";
    }

    @Override
    public final int getDigestLength() {
        return 48;
    }

    @Override
    public final void reset() {
        super.reset();
        // Fixed starting values that SHA-384 defines; they differ from those of SHA-512.
        this.state0 = -3766243637369397544L;
        this.state1 = 7105036623409894663L;
        this.state2 = -7973340178411365097L;
        this.state3 = 1526699215303891257L;
        this.state4 = 7436329637833083697L;
        this.state5 = -8163818279084223215L;
        this.state6 = -2662702644619276377L;
        this.state7 = 5167115440072839076L;
    }

    @Override
    public final int digestInto(int i, byte[] bArr) {
        // Completes the padding and final blocks before the state is read.
        finish();
        // The caller's array needs 48 bytes free from offset i; state6 and state7 are dropped,
        // since SHA-384 keeps six words.
        IndexWriter.writeLong(bArr, this.state0, i);
        IndexWriter.writeLong(bArr, this.state1, i + 8);
        IndexWriter.writeLong(bArr, this.state2, i + 16);
        IndexWriter.writeLong(bArr, this.state3, i + 24);
        IndexWriter.writeLong(bArr, this.state4, i + 32);
        IndexWriter.writeLong(bArr, this.state5, i + 40);
        // Leaves the object ready for a new message, so one instance can be reused.
        reset();
        return 48;
    }
}
