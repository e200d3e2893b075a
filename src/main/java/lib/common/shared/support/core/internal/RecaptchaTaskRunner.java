/*
 * Runs an authentication step with or without a reCAPTCHA token. runWithRecaptcha reads the auth
 * object's client under the auth lock, then checks the client's config under the client lock. If
 * config.zzc returns true for "EMAIL_PASSWORD_PROVIDER", it requests a token and chains
 * StepOneContinuation, then RecaptchaRetryContinuation. Otherwise it calls the subclass's
 * createTask with null and chains RecaptchaStepTwo, which carries the auth, identifier, action and
 * the same continuation.
 */
package lib.common.shared.support.core.internal;

import com.google.android.gms.internal.firebase_auth_api.zzagm;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

public abstract class RecaptchaTaskRunner<T> {

    public RecaptchaTaskRunner() {
    }

    public final Task runWithRecaptcha(FirebaseAuth auth, String identifier, RecaptchaAction action) {
        int useRecaptcha = 1;
        StepOneContinuation continuation = new StepOneContinuation();
        continuation.runner = this;
        RecaptchaClient client;
        synchronized (auth) {
            client = auth.j;
        }
        if (client != null) {
            synchronized (client.lock) {
                zzagm config = client.config;
                if (config != null) {
                    if (!config.zzc("EMAIL_PASSWORD_PROVIDER")) {
                        useRecaptcha = 0;
                    }
                } else {
                    useRecaptcha = 0;
                }
            }
            // A null client, a null config, or a config rejecting that provider all fall through
            // to the no-token path below.
            if (useRecaptcha != 0) {
                Task tokenTask = client.requestToken(identifier, Boolean.FALSE, action);
                RecaptchaRetryContinuation retry = new RecaptchaRetryContinuation(identifier, client, action, continuation);
                return tokenTask.continueWithTask(continuation).continueWithTask(retry);
            }
        }
        Task<T> task = this.createTask(null);
        RecaptchaStepTwo stepTwo = new RecaptchaStepTwo();
        stepTwo.action = action;
        stepTwo.auth = auth;
        stepTwo.identifier = identifier;
        stepTwo.continuation = continuation;
        return task.continueWithTask(stepTwo);
    }

    public abstract Task<T> createTask(String identifier);

}
