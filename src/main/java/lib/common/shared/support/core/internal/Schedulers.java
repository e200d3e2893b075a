/*
 * Creates shared RxJava-style schedulers once, when the class initialises, by passing suppliers to
 * SchedulerFactory. Each supplier returns a default object held in its own nested holder class.
 * Each default is therefore constructed only when its holder is first touched, which happens
 * through that supplier's call.
 */
package lib.common.shared.support.core.internal;

import java.util.concurrent.Callable;

public final class Schedulers {
    public static final Scheduler SINGLE;
    public static final Scheduler IO;
    public static final Scheduler COMPUTATION;

    static {
        // The trampoline scheduler is created first, then the single, I/O and computation
        // schedulers are built in that order.
        SchedulerFactory.create(new TrampolineSchedulerSupplier());
        SINGLE = SchedulerFactory.create(new SingleSchedulerSupplier());
        IO = SchedulerFactory.create(new IoSchedulerSupplier());
        int poolSize = SchedulerConfig.poolSize;
        COMPUTATION = SchedulerFactory.create(new ComputationSchedulerSupplier());
    }

    /**
     * The nested class is initialised, and its scheduler constructed, on first access through the
     * computation supplier.
     */
    public static final class ComputationSchedulerHolder {
        public static final ComputationScheduler DEFAULT = new ComputationScheduler();
    }

    public static final class ComputationSchedulerSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return ComputationSchedulerHolder.DEFAULT;
        }
    }

    public static final class IoSchedulerHolder {
        public static final IoScheduler DEFAULT = new IoScheduler();
    }

    public static final class IoSchedulerSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return IoSchedulerHolder.DEFAULT;
        }
    }

    public static final class SingleSchedulerHolder {
        public static final io.reactivex.internal.schedulers.a DEFAULT = new io.reactivex.internal.schedulers.a();
    }

    public static final class SingleSchedulerSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return SingleSchedulerHolder.DEFAULT;
        }
    }

    public static final class TrampolineSchedulerHolder {
        public static final io.reactivex.internal.schedulers.b DEFAULT = new io.reactivex.internal.schedulers.b();
    }

    public static final class TrampolineSchedulerSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return TrampolineSchedulerHolder.DEFAULT;
        }
    }
}
