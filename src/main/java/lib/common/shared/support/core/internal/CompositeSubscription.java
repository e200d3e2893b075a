/*
 * Groups subscriptions so that one unsubscribe() call cancels all of them; anything added after
 * that is cancelled at once instead of stored. The volatile flag gives a lock-free fast path. The
 * synchronized recheck means an add racing with unsubscribe either lands in the list that gets
 * drained or is unsubscribed itself.
 */
package lib.common.shared.support.core.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import rx.exceptions.CompositeException;

/**
 * Subscription that represents a group of Subscriptions that are unsubscribed together.
 **/
public final class CompositeSubscription implements Subscription {

     /**
      * Created lazily by add2 when the no-arg constructor was used, and set to null once the group
      * is unsubscribed.
      */
     public LinkedList<Subscription> subscriptions;
    public volatile boolean unsubscribed;

    public CompositeSubscription(final Subscription s)
    {
        subscriptions = new LinkedList<>();
        subscriptions.add(s);
    }
    public CompositeSubscription(){}

    public void add2(final Subscription s) {
        // A subscription that is already cancelled is neither stored nor touched again.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    LinkedList<Subscription> subs = subscriptions;
                    if (subs == null) {
                        subs = new LinkedList<>();
                        subscriptions = subs;
                    }
                    subs.add(s);
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        s.unsubscribe();
    }


    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    @Override
    public void unsubscribe() {
        // Only the first call drains the list; later or concurrent calls return after the flag
        // check.
        if (unsubscribed) {
            return;
        }
        Collection<Subscription> subs;
        List<Throwable> es = null;
        synchronized (this) {
            if (unsubscribed) {
                return;
            }
            unsubscribed = true;

            subs = subscriptions;

            // The list is detached under the lock, but the children are unsubscribed outside it,
            // so their callbacks never run while this object is locked.
            subscriptions = null;
        }
        if (subs != null) {
            for (Subscription s : subs) {
                // Every child is attempted even when an earlier one throws; the failures are
                // gathered and reported after the loop.
                try {
                    s.unsubscribe();
                } catch (Throwable e) {
                    if (es == null) {
                        es = new ArrayList<>();
                    }
                    es.add(e);
                }
            }

            // A single failure is rethrown unchanged if it is a RuntimeException or Error, and
            // wrapped otherwise. Two or more failures become one CompositeException.
            if (es != null && !es.isEmpty()) {
                if (es.size() == 1) {
                    Throwable ex = es.get(0);
                    if (ex instanceof RuntimeException) {
                        throw (RuntimeException)ex;
                    }
                    if (ex instanceof Error) {
                        throw (Error)ex;
                    }
                    throw new RuntimeException(ex);
                }
                throw new CompositeException("Multiple exceptions", es);
            }
        }
    }
}
