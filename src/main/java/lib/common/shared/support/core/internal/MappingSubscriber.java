/*
 * Passes each value through the operator's converter to the child subscriber, and forwards
 * completion and errors unchanged. If conversion or the child's onNext throws,
 * ExceptionUtils.throwIfFatal sees the throwable first. Otherwise it goes to onError, with the
 * failing value attached by OnErrorThrowable.addValueAsLastCause.
 */
package lib.common.shared.support.core.internal;

import rx.exceptions.OnErrorThrowable;

public final class MappingSubscriber extends BaseSubscriber<Object> {
    public final MapOperator operator;
    public final BaseSubscriber child;

    public MappingSubscriber(MapOperator operator, BaseSubscriber parent, BaseSubscriber child) {
        super(parent, true);
        this.operator = operator;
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
    public final void onNext(Object value) {
        try {
            this.child.onNext(this.operator.converter.convert(value));
        } catch (Throwable th) {
            ExceptionUtils.throwIfFatal(th);
            onError(OnErrorThrowable.addValueAsLastCause(th, value));
        }
    }
}
