/*
 * Applied to a query client, registers a query listener. It builds an o from the query, the event
 * listener and the host, passes a g built from the client and that o to client.d_3.c, and returns
 * a ListenerRegistrationHandle over the same host, client and listener.
 */
package lib.common.shared.support.core.internal;

import android.app.Activity;

import com.google.firebase.firestore.core.EventManager;
import com.google.firebase.firestore.core.Query;

public final class FirestoreListenerFunction implements ClientFunction {
    /**
     * These are the query to listen on, the callback for its events, and the host that goes to
     * both the listener and the returned handle.
     */
    public final Query query;
    public final EventManager.b eventListener;
    public final AsyncEventListener listenerHost;
    public final Activity activity;

    public FirestoreListenerFunction(Query query, EventManager.b bVar, AsyncEventListener asyncEventListener) {
        this.query = query;
        this.eventListener = bVar;
        this.listenerHost = asyncEventListener;
        this.activity = null;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be of the client type; any other object throws ClassCastException.
        com.google.firebase.firestore.core.h client = (com.google.firebase.firestore.core.h) obj;
        synchronized (client.d_3.a) {
        }
        // The same listener object goes to the client call and to the handle, so the handle refers
        // to exactly the listener that was registered.
        com.google.firebase.firestore.core.o queryListener = new com.google.firebase.firestore.core.o(this.query, this.eventListener, this.listenerHost);
        client.d_3.c(new com.google.firebase.firestore.core.g(client, queryListener));
        ListenerRegistrationHandle registration = new ListenerRegistrationHandle(this.listenerHost, client, queryListener);
        Activity activity = this.activity;
        if (activity != null) {
            boolean isFragmentActivity = activity instanceof androidx.fragment.app.c;
            if (isFragmentActivity) {
                Activity fragmentActivity = (androidx.fragment.app.c) activity;
                RemoveListenerAction removeAction = new RemoveListenerAction(registration, 0);
                fragmentActivity.runOnUiThread(new FragmentActivityStopCallback(fragmentActivity, removeAction, 0));
            } else {
                RemoveListenerAction removeAction = new RemoveListenerAction(registration, 0);
                Assertions.hardAssert(!isFragmentActivity, "onActivityStopCallOnce must be called with a *non*-FragmentActivity Activity.");
                activity.runOnUiThread(new ActivityStopCallback(activity, removeAction));
            }
        }
        return registration;
    }
}
