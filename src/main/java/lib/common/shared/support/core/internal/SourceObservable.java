/*
 * Each downstream subscription gets its own ForwardingObserver, which subscribes to the source,
 * offers itself to the subscriber as the subscription, and relays items, errors and completion
 * unchanged.
 */
package lib.common.shared.support.core.internal;

/**
 * Exposes an {@link EventSource} as a {@link StreamPublisher}; requests are ignored and
 * cancelling disposes the upstream subscription.
 */
public final class SourceObservable<T> extends StreamPublisher<T> {

    public final EventSource<T> source;

    public SourceObservable(EventSource<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeDownstream(StreamSubscriber<? super T> s) {
        ForwardingObserver<T> forwardingObserver = new ForwardingObserver<>(s);
        source.subscribe(forwardingObserver);
    }

    public static final class ForwardingObserver<T> implements RxObserver<T>, ProducerSubscription {

        public final StreamSubscriber<? super T> downstream;

        public Disposable disposable;

        public ForwardingObserver(StreamSubscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public final void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            this.disposable = d;
            // The disposable is stored first so that a cancel made from inside the subscriber's
            // onSubscribe can reach it.
            downstream.onSubscribe(this);
        }

        /**
         * Demand is not tracked, so the subscriber may get more items than it requested.
         */
        @Override
        public final void request(long n) {
            /* no-op */
        }

        @Override
        public final void cancel() {
            // Requires onSubscribe to have run, since disposable is null until then.
            disposable.dispose();
        }
    }
}
