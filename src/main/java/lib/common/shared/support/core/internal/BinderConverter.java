/*
 * Single-method callback that takes an Android IBinder and returns an object of any type.
 */
package lib.common.shared.support.core.internal;

import android.os.IBinder;

public interface BinderConverter {
    Object convert(IBinder iBinder);
}
