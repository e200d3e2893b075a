/*
 * Declares a factory that reports its registrar dependencies and builds a component from a
 * context.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;

import java.util.List;

public interface ComponentRegistrar<T> {
    List<Class<? extends ComponentRegistrar<?>>> getDependencies();

    T create(Context context);
}
