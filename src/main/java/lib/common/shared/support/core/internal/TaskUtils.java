/*
 * Waits, with a time limit, for a Google Play services Task and turns its final state into a
 * normal return or an exception. Continuations run on one background executor created at class
 * load, whose shutdown is handled by a JVM shutdown hook.
 */
package lib.common.shared.support.core.internal;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public final class TaskUtils {
   public static final ExecutorService EXECUTOR;

   static {
      AtomicLong threadCount = new AtomicLong(1L);
      CountingThreadFactory threadFactory = new CountingThreadFactory(threadCount);
      // The queue is unbounded, so the discard policy only applies once the executor has been shut
      // down.
      ThreadPoolExecutor.DiscardPolicy policy = new ThreadPoolExecutor.DiscardPolicy();
      // One core and one max thread make continuations run one at a time in submission order;
      // wrapping the pool keeps callers from reconfiguring it.
      ExecutorService executor = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory, policy));
      TimeUnit unit = TimeUnit.SECONDS;
      Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownTask(executor, unit), "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
      EXECUTOR = executor;
   }

   @Deprecated
   public static void awaitTask(Task task) throws InterruptedException, TimeoutException {
      CountDownLatch latch = new CountDownLatch(1);
      // The continuation runs on EXECUTOR rather than the main looper, so a main-thread caller
      // blocked on the latch does not stop it from running.
      task.continueWith(EXECUTOR, new CallbackAdapter5(latch, 5));
      if (Looper.getMainLooper() == Looper.myLooper()) {
         // Main-thread callers wait up to 3 seconds, others up to 4. The await result is ignored;
         // the task's own state decides the outcome below.
         latch.await(3000L, TimeUnit.MILLISECONDS);
      } else {
         latch.await(4000L, TimeUnit.MILLISECONDS);
      }

      if (task.isSuccessful()) {
         // On success the result is fetched and discarded, and the method returns normally.
         task.getResult();
      } else {
         if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
         }

         if (task.isComplete()) {
            // A task that finished with a failure throws IllegalStateException wrapping its
            // exception. One still running after the wait falls through to TimeoutException.
            throw new IllegalStateException(task.getException());
         }

         throw new TimeoutException();
      }
   }
}
