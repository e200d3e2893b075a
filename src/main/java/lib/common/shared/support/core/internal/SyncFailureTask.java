package lib.common.shared.support.core.internal;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.functions.Action;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class SyncFailureTask implements Action, ResponseListener, SynchronizationGuard.CriticalSection {
    /**
     * Its type depends on the method called: SyncAction for execute, CheckoutManager for run,
     * MutableLiveValue for success.
     */
    public final Object target;

    public SyncFailureTask(Object obj) {
        this.target = obj;
    }

    @Override
    public Object execute() {
        return ((SyncAction) this.target).perform();
    }

    @Override
    public void run() {
        ((CheckoutManager) this.target).context.adpDataManager.getDBManager().getAddressDao().dropTable();
    }

    @Override // com.torlevex.api.listener.ResponseListener
    public void success(Result result) {
        ((MutableLiveData) this.target).setValue(result);
    }
}
