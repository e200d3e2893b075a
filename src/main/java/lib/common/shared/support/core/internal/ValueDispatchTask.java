/*
 * Runnable that passes one stored ValueRecord to the dispatch method of a ValueDispatcher when
 * run.
 */
package lib.common.shared.support.core.internal;

public final class ValueDispatchTask implements Runnable {
    public final ValueDispatcher dispatcher;
    public final ValueSource result;

    public ValueDispatchTask(ValueDispatcher dispatcher, ValueRecord value) {
        this.dispatcher = dispatcher;
        this.result = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The cast holds because the constructor only accepts a ValueRecord.
        ValueRecord value = (ValueRecord) this.result;
        this.dispatcher.dispatch(value);
    }
}
