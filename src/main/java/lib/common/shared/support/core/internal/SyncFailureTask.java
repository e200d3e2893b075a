package lib.common.shared.support.core.internal;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.functions.Action;

public final class SyncFailureTask implements Action, ResponseListener {
    /**
     * Its type depends on the method called: CheckoutManager for run,
     * MutableLiveValue for success.
     */
    public final Object target;

    public SyncFailureTask(Object obj) {
        this.target = obj;
    }

    // The SyncAction kind (a transport library's critical section) was dropped: nothing constructs it.

    @Override
    public void run() {
        ((CheckoutManager) this.target).context.adpDataManager.getDBManager().getAddressDao().dropTable();
    }

    @Override // com.torlevex.api.listener.ResponseListener
    public void success(Result result) {
        ((MutableLiveData) this.target).setValue(result);
    }
}
