/*
 * Forwards to the child only the items whose filter predicate returns true, and passes completion
 * and errors straight through.
 */
package lib.common.shared.support.core.internal;

import rx.exceptions.OnErrorThrowable;

public final class FilteringSubscriber extends RxSubscriber<Object> {

    public final RxSubscriber child;

    public final FilterOperator filter;

    public FilteringSubscriber(FilterOperator filterOperator, RxSubscriber parent, RxSubscriber child) {
        super(parent, true);
        this.filter = filterOperator;
        this.child = child;
    }

    @Override
    public final void onCompleted() {
        this.child.onCompleted();
    }

    @Override
    public final void onError(Throwable th) {
        this.child.onError(th);
    }

    @Override
    public final void onNext(Object obj) {
        RxSubscriber child = this.child;
        try {
            // A predicate that returns null or a non-Boolean throws here, and the catch below
            // reports that error.
            if (((Boolean) this.filter.predicate.call(obj)).booleanValue()) {
                child.onNext(obj);
            } else {
                // Rejected item: ask upstream for another one
                super.requestMore();
            }
        } catch (Throwable th) {
            // Also catches exceptions thrown by child.onNext. The failing item is attached to the
            // error as its last cause and is not forwarded.
            child.onError(OnErrorThrowable.addValueAsLastCause(th, obj));
        }
    }
}
