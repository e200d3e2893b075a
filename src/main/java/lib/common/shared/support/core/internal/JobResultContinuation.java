/*
 * Continuation that, on Android O or newer, sends the intent again through ServiceConnector when
 * the prior task's result is 402; otherwise the prior task itself is returned as the result.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class JobResultContinuation implements Continuation {
    public final Context context;
    public final Intent intent;
    public final boolean useForeground;

    public JobResultContinuation(Context context, Intent intent, boolean z) {
        this.context = context;
        this.intent = intent;
        this.useForeground = z;
    }

    @Override
    public final Object then(Task task) {
        // The prior task must have succeeded with a non-null Integer, since getResult and unboxing
        // would throw otherwise.
        if (PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402) {
            return ServiceConnector.send(this.context, this.intent, this.useForeground).continueWith(new TaskExecutor(), new BindingMessageHelper(5));
        }
        return task;
    }
}
