package lib.common.shared.support.core.internal

import androidx.fragment.app.FragmentActivity
import com.google.firebase.auth.FirebaseAuth
import com.huawei.location.lite.common.util.coordinateconverter.Transform
import java.nio.Buffer
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import org.koin.core.module.Module

class AuthAndCoordinateHelper : Transformer {
    companion object {
        @JvmField
        var instance: AuthAndCoordinateHelper? = null
        @JvmField
        var auth: FirebaseAuth? = null

        @JvmStatic
        fun transformCoordinate(x: Double, y: Double, type: Int): CoordinateResult? {
            val logType = "CoordinateTransform"
            // Only type 1 is accepted; anything else is logged and returns null.
            if (type != 1) {
                Logger2.logError(logType, "coordType is not 84")
                return null
            }
            val result = CoordinateResult()
            var doubles = DoubleArray(0)
            var message = "transform Native method error"
            // Native exceptions and errors are both caught; either leaves doubles empty, which the
            // length check turns into null.
            try {
                doubles = Transform.wgs84to02Native(x, y)
            } catch (e: Exception) {
                message = "transform Native method exception"
                Logger2.logError(logType, message)
            } catch (error: Error) {
                Logger2.logError(logType, message)
            }
            // Fewer than two values cannot give both coordinates.
            if (doubles.size < 2) {
                Logger2.logError(logType, "transform doubles length exception")
                return null
            }
            result.coordinateX = doubles[0]
            result.coordinateY = doubles[1]
            Logger2.logDebug(logType, "transform ok")
            return result
        }

        @JvmStatic
        fun module(moduleDeclaration: (Module) -> Unit): Module {
            val builder = Module(false)
            moduleDeclaration.invoke(builder)
            return builder
        }

        @JvmStatic
        fun signIn(
            customToken: String,
            activity: FragmentActivity?,
            listener: AuthListener
        ) {
            // Does nothing without an activity or an auth instance; completion goes to the
            // listener through TaskCallbacks tied to the activity.
            if (activity != null) {
                val current = auth
                if (current != null) {
                    current.d()
                    auth!!.signInWithCustomToken(
                        customToken
                    )
                        .addOnCompleteListener(
                            activity,
                            TaskCallbacks(listener)
                        )
                }
            }
        }

        @JvmStatic
        fun getSegment(obj: Any?): Segment? {
            // Throws IllegalStateException for the CLOSED marker; any other value must be a
            // Segment or null.
            check(obj !== SegmentMarkers.CLOSED) { "Does not contain segment" }
            return obj as Segment?
        }

        @JvmStatic
        fun isClosed(obj: Any?): Boolean {
            return obj === SegmentMarkers.CLOSED
        }
    }

    override fun transform(resource: Resource<*>, options: Options?): Resource<*> {
        // Get ByteBuffer
        val buffer = (resource.get() as ResultWrapper2).state.frameLoader.decoder.getData().asReadOnlyBuffer()

        // Extract byte array from ByteBuffer
        val arraySlice = if (!buffer.isReadOnly && buffer.hasArray()) {
            ByteBufferUtils.ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        val byteArray: ByteArray = if (arraySlice != null && arraySlice.offset == 0 && arraySlice.limit == arraySlice.data.size) {
            buffer.array()
        } else {
            // Copies from position 0 to limit without moving the source buffer's own position.
            val duplicate = buffer.asReadOnlyBuffer()
            val byteArrayRes = ByteArray(duplicate.limit())
            (duplicate as Buffer).position(0)
            duplicate.get(byteArrayRes)
            byteArrayRes
        }

        return ByteArrayResult(byteArray)
    }
}
