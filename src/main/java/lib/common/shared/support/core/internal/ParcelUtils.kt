package lib.common.shared.support.core.internal

import android.os.Parcel

/**
 * Parcel helpers for models with nullable numbers: a presence flag, then the value.
 */
object ParcelUtils {

    /** Writes [flag] and then [value]; the reader takes the flag first and reads the value only when it is not 0. */
    @JvmStatic
    fun writeInteger(parcel: Parcel, flag: Int, value: Int?) {
        parcel.writeInt(flag)
        if (flag != 0) parcel.writeInt(value ?: 0)
    }
}
