/*
 * Holds one value and a set of listeners for subclasses that supply onActive, onInactive and
 * fetchValue. setValue stores a changed value and queues a ListenerNotifier on the config's
 * executor with a snapshot of the listeners. removeListener calls onInactive when the last
 * listener leaves. The listener set and the value are changed only while holding the shared lock.
 */
package lib.common.shared.support.core.internal

import android.content.Context

abstract class ObservableValue<T>(context: Context, config: StoreOptions) {
    val appContext: Context = context.applicationContext
    val config: TaskExecutor = config
    val lock: Any = Any()
    @JvmField
    var value: T? = null
    /**
     * A LinkedHashSet keeps listeners in insertion order and holds each one at most once.
     */
    val listeners: LinkedHashSet<ValueListener<T>> = LinkedHashSet<ValueListener<T>>()

    abstract fun onActive()

    abstract fun onInactive()

    abstract fun fetchValue(): T

    fun removeListener(listener: ListenerController) {
        val lock = this.lock
        synchronized(lock) {
            // onInactive runs only when this call actually removed the last listener; removing a
            // listener that is absent does nothing.
            if ((this.listeners as MutableCollection<Any?>).remove(listener) && this.listeners.isEmpty()) {
                this.onInactive()
            }
        }
    }

    fun setValue(value: T) {
        val lock = this.lock
        synchronized(lock) {
            val oldValue = this.value
            // Example: with "a" stored, setValue("a") does nothing, while setValue("b") stores it
            // and notifies. A null stored value always counts as changed.
            if (!(oldValue != null && oldValue == value)) {
                this.value = value
                (this.config as StoreOptions).executor.execute(
                    ListenerNotifier(
                        this.listeners.toList(),
                        this
                    )
                )
            }
        }
    }
}
