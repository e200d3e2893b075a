// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (firebase-firestore is not
// served): the error a read or a snapshot listener ends with. The app uses it as a type; the codes
// are the two the stand-in raises.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public enum Code {
        /** The server cannot be reached. */
        UNAVAILABLE,
        /** The server refused the read. */
        PERMISSION_DENIED
    }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
