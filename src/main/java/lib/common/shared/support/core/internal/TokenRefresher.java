/*
 * Each run looks up FirebaseAuth for the app named at construction. When that instance's field f
 * is non-null, it calls c(true), logs a verbose message and attaches a failure listener built from
 * this runner.
 */
package lib.common.shared.support.core.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public final class TokenRefresher implements Runnable {
    public final TokenRefreshScheduler scheduler;
    public final String appName;

    public TokenRefresher(TokenRefreshScheduler tokenRefreshScheduler, String str) {
        this.scheduler = tokenRefreshScheduler;
        // checkNotEmpty rejects a null or empty name with an exception, so a bad name fails at
        // construction rather than at run time.
        this.appName = Preconditions.checkNotEmpty(str);
    }

    @Override // java.lang.Runnable
    public final void run() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(ComponentContainer2.getInstance(this.appName));
        if (firebaseAuth.f != null) {
            Task<AuthTokenResult> task = firebaseAuth.c(true);
            TokenRefreshScheduler.logger.v("Token refreshing started");
            task.addOnFailureListener(new FAQDataCallback(this, 2));
        }
    }
}
