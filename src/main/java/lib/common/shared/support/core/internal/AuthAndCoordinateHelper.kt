/*
 * Groups static helpers for WGS-84 to GCJ-02 coordinate conversion through Huawei's native
 * Transform, for building Koin modules and for Firebase custom-token sign-in. The class itself is
 * a Glide transcoder that turns a GifDrawable's bytes into a byte-array resource. The sign-in
 * helpers work through the shared firebaseAuth field, which must be assigned before they do
 * anything.
 */
package lib.common.shared.support.core.internal

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.huawei.location.lite.common.util.coordinateconverter.Transform
import java.nio.Buffer
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import org.koin.core.module.Module

class AuthAndCoordinateHelper : ResourceTranscoder<GifDrawable, ByteArray> {
    companion object {
        @JvmField
        var instance: AuthAndCoordinateHelper? = null
        @JvmField
        var firebaseAuth: FirebaseAuth? = null

        @JvmStatic
        fun transformCoordinate(x: Double, y: Double, type: Int): CoordinateResult? {
            val logType = "CoordinateTransform"
            if (type != 1) {
                Log.e(logType, "coordType is not 84")
                return null
            }
            val result = CoordinateResult()
            var doubles = DoubleArray(0)
            var message = "transform Native method error"
            try {
                doubles = Transform.wgs84to02Native(x, y)
            } catch (e: Exception) {
                message = "transform Native method exception"
                Log.e(logType, message)
            } catch (error: Error) {
                Log.e(logType, message)
            }
            if (doubles.size < 2) {
                Log.e(logType, "transform doubles length exception")
                return null
            }
            result.coordinateX = doubles[0]
            result.coordinateY = doubles[1]
            Log.d(logType, "transform ok")
            return result
        }

        @JvmStatic
        fun module(moduleDeclaration: (Module) -> Unit): Module {
            val builder = Module(false)
            moduleDeclaration.invoke(builder)
            return builder
        }

        /** The name the checkout's code observer signs in by; the same as signIn. */
        @JvmStatic
        fun signInWithCustomToken(customToken: String, activity: FragmentActivity?, listener: AuthListener) =
            signIn(customToken, activity, listener)

        @JvmStatic
        fun signIn(
            customToken: String,
            activity: FragmentActivity?,
            listener: AuthListener
        ) {
            if (activity != null) {
                val current = firebaseAuth
                if (current != null) {
                    current.signOut()
                    firebaseAuth!!.signInWithCustomToken(
                        customToken
                    )
                        .addOnCompleteListener(
                            activity,
                            TaskCallbacks(listener) as OnCompleteListener<AuthResult>
                        )
                }
            }
        }
    }

    override fun transcode(resource: Resource<GifDrawable>, options: Options): Resource<ByteArray> {
        // Get ByteBuffer
        val buffer = resource.get().buffer.asReadOnlyBuffer()

        // Extract byte array from ByteBuffer: the backing array serves as is only when it holds
        // exactly the buffer's bytes.
        val byteArray: ByteArray = if (!buffer.isReadOnly && buffer.hasArray() && buffer.arrayOffset() == 0 && buffer.limit() == buffer.array().size) {
            buffer.array()
        } else {
            // The copy reads from position 0 up to the limit of a separate view, so the position
            // of the GIF's own buffer is left untouched.
            val duplicate = buffer.asReadOnlyBuffer()
            val byteArrayRes = ByteArray(duplicate.limit())
            (duplicate as Buffer).position(0)
            duplicate.get(byteArrayRes)
            byteArrayRes
        }

        return BytesResource(byteArray)
    }
}
