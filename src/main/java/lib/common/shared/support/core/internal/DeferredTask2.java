/*
 * Runnable that branches on the kind number given at construction and casts target to the type
 * that kind expects. Kinds 0 to 3 each handle one target type, and every other kind updates a
 * ToggleHost. A kind and its target must be paired where the task is created, or the cast fails.
 */
package lib.common.shared.support.core.internal;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.core.OnlineState;
import com.google.firebase.firestore.util.AsyncQueue;

import java.util.Locale;

public final class DeferredTask2 implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask2(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

    @Override
    public final void run() {
        switch(kind) {
            // Kind 0 only hands the target fragment to Fragment.t0.
            case 0:
                Fragment.t0((Fragment)this.target);
                    return;
            case 1:
                {
                   // Kind 1 repeats itself: each run submits a GarbageCollectTask through the
                   // store's z0, labelled Collect garbage, sets c, then queues a fresh kind-1 task
                   // on the same scheduler after delay d.
                   com.google.firebase.firestore.local.b.a scheduler = (com.google.firebase.firestore.local.b.a)this.target;
                   com.google.firebase.firestore.local.a store = scheduler.b_3;
                   store.getClass();
                   GarbageCollectTask collectTask = new GarbageCollectTask(store, scheduler.this$0);
                   com.google.firebase.firestore.local.b.c results = (com.google.firebase.firestore.local.b.c)store.a_4.z0("Collect garbage", collectTask);
                   scheduler.c = true;
                   long delay = com.google.firebase.firestore.local.b.d;
                   AsyncQueue.TimerId timerId = AsyncQueue.TimerId.GARBAGE_COLLECTION;
                   // schedule the next collection run
                   DeferredTask2 next = new DeferredTask2(scheduler, 1);
                   scheduler.a.b(timerId, delay, next);
                   return;
                }
            case 2:
                {
                    com.google.firebase.firestore.remote.e tracker = (com.google.firebase.firestore.remote.e)this.target;
                    // Kind 2 clears c, then requires the state to still be UNKNOWN; if it is, it
                    // logs the message and moves the state to OFFLINE.
                    tracker.c = null;
                    Invariants.require(tracker.a == OnlineState.UNKNOWN,
                            "Timer should be canceled if we transitioned to a different state.");
                    Locale locale = Locale.ENGLISH;
                    tracker.a("Backend didn't respond within 10 seconds\n");
                    tracker.b(OnlineState.OFFLINE);
                    return;
                }
            case 3:
                {
                    com.google.android.exoplayer2.source.m source = (com.google.android.exoplayer2.source.m)this.target;
                    // Kind 3 calls the q callback with the source unless the source's z0 flag is
                    // set.
                    if (!source.z0) {
                       com.google.android.exoplayer2.source.q.a callback = source.q;
                       callback.getClass();
                       callback.a(source);
                    }

                    return;
                }
            default:
                {
                    // Every other kind, not only 4, sets both toggles to the host's enabled value.
                    ToggleHost host = (ToggleHost)this.target;
                    TogglePair toggles = host.toggles;
                    boolean enabled = host.enabled;
                    toggles.first.setEnabled(enabled);
                    toggles.second.setEnabled(enabled);
                    return;
                }
        }
    }
}
