/*
 * Single-method callback, notified through onResult with no arguments and no return value.
 */
package lib.common.shared.support.core.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * 表示回调的接口。
 */
@KeepForSdk
public interface SdkCallback {
    @KeepForSdk
    void onResult();
}
