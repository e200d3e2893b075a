// Stand-in for com.huawei.wisesecurity.kfs.exception.KfsValidationException (Huawei HMS security is
// not served): the error a range check throws. Only what the app calls: the (String) constructor.
package com.huawei.wisesecurity.kfs.exception;

public class KfsValidationException extends Exception {
    public KfsValidationException(String message) {
        super(message);
    }
}
