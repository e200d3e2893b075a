/*
 * Adapts an HTTP call into a stream that emits one response and then completes. Each subscription
 * clones the call and wires a CallObserver in as both the subscriber's disposable and the call's
 * callback, then enqueues the clone. Disposing cancels the cloned call, and failures that arrive
 * after cancellation are dropped.
 */
package lib.common.shared.support.core.internal;

import io.reactivex.exceptions.CompositeException;

public final class CallObservable<T> extends ObservableBase<HttpResponse<T>> {
    public final HttpCall<T> call;

    public CallObservable(DefaultHttpCall defaultHttpCall) {
        this.call = defaultHttpCall;
    }

    @Override
    public final void subscribeActual(StreamObserver<? super HttpResponse<T>> streamObserver) {
        // Cloning lets the same observable be subscribed many times, each subscription with its
        // own call.
        HttpCall<T> clone = this.call.clone();
        CallObserver callObserver = new CallObserver(clone, streamObserver);
        // onSubscribe runs before enqueue, so the subscriber can dispose before any callback
        // arrives.
        streamObserver.onSubscribe(callObserver);
        clone.enqueue(callObserver);
    }

    public static final class CallObserver<T> implements DisposableHandle, HttpCallback<T> {
        public final HttpCall<?> call;
        public volatile boolean disposed;
        public final StreamObserver<? super HttpResponse<T>> observer;
        public boolean terminated = false;

        public CallObserver(HttpCall<?> httpCall, StreamObserver<? super HttpResponse<T>> streamObserver) {
            this.call = httpCall;
            this.observer = streamObserver;
        }

        @Override
        public final void dispose() {
            this.disposed = true;
            this.call.cancel();
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public final void onFailure(HttpCall<T> httpCall, Throwable th) {
            // A canceled call, as after dispose(), reports no error; if onError itself throws,
            // both throwables are reported together.
            if (!httpCall.isCanceled()) {
                try {
                    this.observer.onError(th);
                } catch (Throwable th2) {
                    ProductViewTracker.throwIfFatal(th2);
                    ErrorPlugins.onError(new CompositeException(th, th2));
                }
            }
        }

        @Override
        public final void onResponse(HttpCall<T> httpCall, HttpResponse<T> httpResponse) {
            if (!this.disposed) {
                try {
                    this.observer.onNext(httpResponse);
                    // A dispose made inside onNext suppresses onComplete.
                    if (!this.disposed) {
                        // Set before onComplete so that an exception thrown from onComplete goes
                        // to ErrorPlugins instead of a second terminal onError.
                        this.terminated = true;
                        this.observer.onComplete();
                    }
                } catch (Throwable th) {
                    if (this.terminated) {
                        ErrorPlugins.onError(th);
                    } else if (!this.disposed) {
                        try {
                            this.observer.onError(th);
                        } catch (Throwable th2) {
                            ProductViewTracker.throwIfFatal(th2);
                            ErrorPlugins.onError(new CompositeException(th, th2));
                        }
                    }
                }
            }
        }
    }
}
