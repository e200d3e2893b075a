// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (firebase-perf is not
// served). Nothing is measured here: instrument hands the connection back as it is.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
