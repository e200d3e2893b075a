/*
 * Queues requests in the Volley style. add() registers a request, stamps it with a rising sequence
 * number and routes it to either the cache queue or the network queue. notifyFinished() calls
 * every registered finished listener.
 */
package lib.common.shared.support.core.internal;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue {
    public com.android.volley.b responseCache;

    public final RequestCache cache;
    public final com.android.volley.c[] dispatchers;
    public final com.android.volley.a network;
    public final DeliveryHandler delivery;
    public final AtomicInteger sequenceGenerator;
    public final HashSet currentRequests;
    public final PriorityBlockingQueue<Request<?>> cacheQueue;
    public final PriorityBlockingQueue<Request<?>> networkQueue;
    public final ArrayList pendingListeners = new ArrayList();
    public final ArrayList finishedListeners = new ArrayList();

    public interface RequestFinishedListener {
        void onRequestFinished();
    }

    @Deprecated
    public interface RequestFinishedCallback<T> {
        void onFinished();
    }

    public RequestQueue(HttpNetwork httpNetwork, DefaultRequestCache defaultRequestCache) {
        // Delivery is built on a Handler for the main looper, so deliveries go to the UI thread.
        MainThreadDelivery mainThreadDelivery = new MainThreadDelivery(new Handler(Looper.getMainLooper()));
        this.sequenceGenerator = new AtomicInteger();
        this.currentRequests = new HashSet();
        this.cacheQueue = new PriorityBlockingQueue();
        this.networkQueue = new PriorityBlockingQueue();
        this.network = httpNetwork;
        this.cache = defaultRequestCache;
        // Four dispatcher slots are allocated, and every entry starts null.
        this.dispatchers = new com.android.volley.c[4];
        this.delivery = mainThreadDelivery;
    }

    public final void add(Request request) {
        request.setRequestQueue(this);
        // currentRequests is a plain HashSet, so every add goes through its lock.
        synchronized (this.currentRequests) {
            this.currentRequests.add(request);
        }
        // Sequence numbers start at 1 and rise by one per add, even across threads; in Volley they
        // break ties between requests of equal priority.
        request.setSequence(this.sequenceGenerator.incrementAndGet());
        request.addMarker("add-to-queue");
        // Requests that opt out of caching skip the cache queue entirely.
        if (!request.shouldCache()) {
            this.networkQueue.add(request);
        } else {
            this.cacheQueue.add(request);
        }
    }

    public final void notifyFinished(Request<?> request, int i) {
        // Listeners run on the caller's thread while the list is locked.
        synchronized (this.finishedListeners) {
            for (RequestFinishedListener requestFinishedListener : (ArrayList<RequestFinishedListener>) this.finishedListeners) {
                requestFinishedListener.onRequestFinished();
            }
        }
    }
}
