// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served). The app signs
// in with a custom token its own server hands out (the local server here) before it reads
// Firestore documents; the stand-in Firestore does not ask for a user, so sign-in needs no network:
// a non-empty token signs in at once and stays the signed-in token until signOut().
// Only what the app calls: getInstance(FirebaseApp), signInWithCustomToken(String), signOut().
package com.google.firebase.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private volatile String signedInToken;

    private FirebaseAuth() {
    }

    /** One instance per Firebase app. */
    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseAuth());
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        signedInToken = Preconditions.checkNotEmpty(token);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public void signOut() {
        signedInToken = null;
    }
}
