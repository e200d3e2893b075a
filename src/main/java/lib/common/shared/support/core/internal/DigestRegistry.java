/*
 * A static initializer that creates digest instances and fills a local HashMap keyed by algorithm
 * name, with an empty anonymous object as each value. For MD5, SHA-1 and SHA-224, a word buffer of
 * 16, 80 and 64 ints is set before reset() is called. The SHA3 and SHAKE keys come from
 * getAlgorithmName() of an instance built with the given size instead of from string literals.
 */
package lib.common.shared.support.core.internal;

import java.util.HashMap;

public final class DigestRegistry {

    public static final int DEFAULT_VALUE = 0;

    static {
        HashMap hashMap = new HashMap();
        Md5Digest md5 = new Md5Digest();
        md5.wordBuffer = new int[16];
        md5.reset();
        hashMap.put("MD5", new Object() {
        });
        Sha1Digest sha1 = new Sha1Digest();
        sha1.wordBuffer = new int[80];
        sha1.reset();
        hashMap.put("SHA-1", new Object() {
        });
        Sha224Digest sha224 = new Sha224Digest();
        sha224.wordBuffer = new int[64];
        sha224.reset();
        hashMap.put("SHA-224", new Object() {
        });
        new Sha256Digest();
        hashMap.put("SHA-256", new Object() {
        });
        new Sha384Digest();
        hashMap.put("SHA-384", new Object() {
        });
        new Sha512Digest();
        hashMap.put("SHA-512", new Object() {
        });
        hashMap.put(new Sha3Digest(224, 0).getAlgorithmName(), new Object() {
        });
        hashMap.put(new Sha3Digest(256).getAlgorithmName(), new Object() {
        });
        hashMap.put(new Sha3Digest(384).getAlgorithmName(), new Object() {
        });
        hashMap.put(new Sha3Digest(512).getAlgorithmName(), new Object() {
        });
        hashMap.put(new ShakeDigest(128).getAlgorithmName(), new Object() {
        });
        hashMap.put(new ShakeDigest().getAlgorithmName(), new Object() {
        });
    }
}
