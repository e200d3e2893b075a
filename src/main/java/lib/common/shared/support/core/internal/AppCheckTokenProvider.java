/*
 * Supplies App Check tokens as Tasks. When no appCheck subscription is set it returns an
 * already-failed Task; otherwise it maps the subscription's token Task through
 * TokenResultContinuation on ThreadPools.continuationExecutor.
 */
package lib.common.shared.support.core.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;

public final class AppCheckTokenProvider extends IndexWriter {
  public Subscription appCheck;

  @Override
  public final synchronized Task<String> getAppCheckToken() {
    Subscription subscription = this.appCheck;
    if (subscription == null) {
      return Tasks.forException(
          new FirebaseApiNotAvailableException("AppCheck is not available"));
    }
    return subscription
        .getToken()
        .continueWithTask(ThreadPools.continuationExecutor, new TokenResultContinuation());
  }

  @Override
  public final synchronized void clearToken() {
  }
}
