/*
 * Observes a LiveData of Event values for a HomeFragment. For type 0 it uses the Boolean payload
 * to switch a ConsumeTouchListener on or off on the fragment's root view; other types do nothing.
 */
package lib.common.shared.support.core.internal;

import android.os.Handler;

import com.sydevan.me.ui.home.HomeFragment;
import com.torlevex.api.model.base.Event;
import androidx.lifecycle.Observer;

public final class HomeFragmentObserver implements Observer {
    public final int type;
    public final HomeFragment fragment;

    public HomeFragmentObserver(HomeFragment homeFragment, int type) {
        this.type = type;
        this.fragment = homeFragment;
    }

    @Override
    public void onChanged(Object value) {
        Event event = (Event) value;
        switch (type) {
            case 0:
                if (event != null && !event.isAlreadyHandled()) {
                    boolean enabled = (Boolean) event.getData();
                    // The root view is null before the fragment creates its view and after it is
                    // destroyed, so the listener change is skipped then.
                    if (this.fragment.getView() != null) {
                        if (enabled) {
                            this.fragment.getView().setOnTouchListener(new ConsumeTouchListener());
                        } else {
                            this.fragment.getView().setOnTouchListener(null);
                        }
                    }
                }
                break;
            // The deferred kind (any other type) was dropped: nothing constructs it.
            default:
                break;
        }
    }
}
