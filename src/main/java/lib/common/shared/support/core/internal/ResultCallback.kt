package lib.common.shared.support.core.internal

import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.base.Event
import io.reactivex.functions.Consumer
import androidx.lifecycle.MutableLiveData

/**
 * The success end of an Rx subscription: type 0 posts the go-green options into the live data
 * [target]; any other type hands the value to the function [target].
 */
class ResultCallback(
    val target: Any,
    val type: Int
) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(responseObject: Any?) {
        // type 0 means target is the go-green live data; any other value treats target as a
        // function.
        if (type == 0) {
            (target as MutableLiveData<Event<OptionalGoGreenConfig>>).setValue(Event<OptionalGoGreenConfig>(responseObject as OptionalGoGreenConfig))
        } else {
            (target as (Any?) -> Any?).invoke(responseObject)
        }
    }
}
