/*
 * Retries a Recaptcha-guarded call once for one kind of failure. When the task failed and
 * zzadg.zzc accepts its exception, a new token is fetched with a config refresh and chained into
 * firebaseErrorContinuation. Every other outcome, whether success or failure, is returned
 * unchanged.
 */
package lib.common.shared.support.core.internal;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzadg;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

// 토큰이 무효하면 Recaptcha 설정을 갱신하고 새 토큰으로 다시 요청합니다.
public final class RecaptchaRetryContinuation implements Continuation {
  public final String tenantId;
  public final RecaptchaClient recaptchaClient;
  public final RecaptchaAction recaptchaAction;
  public final Continuation firebaseErrorContinuation;

  public RecaptchaRetryContinuation(String tenantId, RecaptchaClient recaptchaClient, RecaptchaAction recaptchaAction, FirebaseErrorContinuation firebaseErrorContinuation) {
    this.tenantId = tenantId;
    this.recaptchaClient = recaptchaClient;
    this.recaptchaAction = recaptchaAction;
    this.firebaseErrorContinuation = firebaseErrorContinuation;
  }

  @Override // com.google.android.gms.tasks.Continuation
  public final Object then(Task task) throws Exception {
    // A failed task must carry an exception, because Preconditions.checkNotNull throws if it is
    // null.
    if (!task.isSuccessful() && zzadg.zzc(Preconditions.checkNotNull(task.getException()))) {
      // Level 4 is Log.INFO, so the message is written only when this tag is loggable at INFO.
      if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
        Log.i("RecaptchaCallWrapper",
            "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + this.tenantId);
      }
      task = this.recaptchaClient.fetchToken(this.tenantId, Boolean.TRUE, this.recaptchaAction).continueWithTask(this.firebaseErrorContinuation);
    }
    return task;
  }
}
