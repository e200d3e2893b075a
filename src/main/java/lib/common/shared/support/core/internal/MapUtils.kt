/*
 * Small static helpers for map and media code. One checks that a numeric range is non-negative and
 * ordered. Two fill a MediaFormat with codec-specific buffers and optional integer keys. Two
 * convert coordinates between the Google Maps LatLng and the library's own LatLng by copying
 * latitude and longitude.
 */
package lib.common.shared.support.core.internal

import android.media.MediaFormat
import com.sydevan.gms.map.LatLng
import com.huawei.wisesecurity.kfs.exception.KfsValidationException
import java.nio.ByteBuffer

object MapUtils {
    @JvmStatic
    @Throws(KfsValidationException::class)
    fun validateRange(range: RangeLimit) {
        val min = range.min
        val max = range.max
        // Both bounds must be zero or more and max at least min; min 5, max 3 fails the third
        // check, and min equal to max passes.
        if (min < 0) {
            throw KfsValidationException("min can't be negative")
        }
        if (max < 0) {
            throw KfsValidationException("max can't be negative")
        }
        if (max < min) {
            throw KfsValidationException("max should be bigger than min")
        }
    }
    @JvmStatic
    fun setCodecSpecificData(mediaFormat: MediaFormat, list: List<ByteArray>) {
        val it = list.indices
        // Keys follow list order, so three buffers become csd-0, csd-1 and csd-2; an empty list
        // sets no key.
        for (i in it) {
            var startStr = "csd-"
            // ByteBuffer.wrap shares the array instead of copying it, so changing the array later
            // also changes what the format holds.
            mediaFormat.setByteBuffer(startStr + i, ByteBuffer.wrap(list[i]))
        }
    }
    // -1 means "not set" and leaves the key out of the format
    @JvmStatic
    fun setOptionalInteger(mediaFormat: MediaFormat, string: String, n: Int) {
        if (n != -1) {
            mediaFormat.setInteger(string, n)
        }
    }
    @JvmStatic
    fun fromGoogleLatLng(latLng: com.google.android.gms.maps.model.LatLng): LatLng {
        // Only latitude and longitude carry over; nothing else from the Google object is kept.
        var americanaLatLng = LatLng(latLng.latitude, latLng.longitude)
        return americanaLatLng
    }
    @JvmStatic
    fun toGoogleLatLng(latLng: LatLng): com.google.android.gms.maps.model.LatLng {
        var googleLatLng = com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude)
        return googleLatLng
    }
}
