/*
 * Adapts a one-argument function to an RxJava Consumer; whatever kind holds, accept passes the
 * value to function unchanged.
 */
package lib.common.shared.support.core.internal

import com.torlevex.api.repo.MenuADPRepo
import io.reactivex.functions.Consumer

class FunctionConsumer(
    @JvmField val kind: Int,
    @JvmField val function: Function1<Any?, Any?>
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
