package lib.common.shared.support.core.internal;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

/**
 * Interface for signed data.
 */
public interface SignedData {

    /**
     * verify signature status of signed data.
     * @param input src data input
     * @return verify status true is verify ok, false is failed.
     */
    boolean verify(byte[] input) throws CryptoException;

    SignedData fromData(byte[] data) throws CryptoException;

}
