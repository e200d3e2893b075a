package lib.common.shared.support.core.internal;

/**
 * The coder type ByteBlockCoder adds its block transform to.
 * Written from its user, ByteBlockCoder; only what its lines use.
 */
public interface ByteCoder {
}
