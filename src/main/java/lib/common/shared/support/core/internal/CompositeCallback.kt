package lib.common.shared.support.core.internal

import com.sydevan.gms.map.AmericanaMap
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.facebook.appevents.ml.ModelManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import com.torlevex.api.model.dpod.PriceConfigModel
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import kotlin.text.Charsets
import org.json.JSONObject
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.appevents.ml.Utils
import com.facebook.appevents.ml.MTensor
import io.reactivex.functions.Action

class CompositeCallback(val payload: Any) : GoogleMap.OnMarkerClickListener, Action, ComponentFactory<Any>, ModelFileDownloader.Callback, ResponseListener<Any?> {
    override fun onComplete(file: File) {
        val listeners = payload as List<ModelManager.a>

        // File layout: 4-byte little-endian header length, a JSON header of tensor shapes, then float32 weights
        var weights: HashMap<String, MTensor>? = null
        // Any parse failure leaves weights null, so no listener is notified.
        if (!CrashShieldHandler.isObjectCrashing(Utils::class.java)) {
            try {
                val stream = FileInputStream(file)
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // Files shorter than the 4-byte length prefix are ignored.
                if (available >= 4) {
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = header.int
                    // Weights start right after the header; for example a 100-byte JSON header
                    // puts the first tensor at offset 104.
                    var offset = jsonLength + 4
                    if (available >= offset) {
                        val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                        val names = json.names()
                        val count = names.length()
                        val keys = arrayOfNulls<String>(count)
                        for (index in 0 until count) {
                            keys[index] = names.getString(index)
                        }
                        // Keys are sorted because tensors are stored back to back in key order, so
                        // the read order must match the file.
                        if (count > 1) {
                            Arrays.sort(keys)
                        }
                        val parsed = HashMap<String, MTensor>()
                        var complete = true
                        for (key in keys) {
                            if (key != null) {
                                val shapeArray = json.getJSONArray(key)
                                val rank = shapeArray.length()
                                val shape = IntArray(rank)
                                var size = 1
                                for (dim in 0 until rank) {
                                    shape[dim] = shapeArray.getInt(dim)
                                    size *= shape[dim]
                                }
                                // Each element is a 4-byte float; a shape of [2, 3] takes 24
                                // bytes.
                                val byteCount = size * 4
                                val end = offset + byteCount
                                // A tensor running past the end of the file drops the whole result
                                // rather than keeping a partial set.
                                if (end > available) {
                                    complete = false
                                    break
                                }
                                val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                buffer.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = MTensor(shape)
                                buffer.asFloatBuffer().get(tensor.data, 0, size)
                                parsed[key] = tensor
                                offset = end
                            }
                        }
                        if (complete) {
                            weights = parsed
                        }
                    }
                }
            } catch (e: Exception) {
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, Utils::class.java)
            }
        }

        var renamedWeights: HashMap<String, MTensor>? = null
        if (weights != null) {
            val remapped = HashMap<String, MTensor>()
            val mapping: Map<*, *>? = if (!CrashShieldHandler.isObjectCrashing(com.facebook.appevents.ml.a::class.java)) {
                try {
                    com.facebook.appevents.ml.a.m
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, com.facebook.appevents.ml.a::class.java)
                    null
                }
            } else {
                null
            }
            var complete = true
            for ((name, tensor) in weights) {
                var key = name
                // Names present in the mapping are renamed; a mapping entry with a null value
                // discards all weights.
                if (mapping!!.containsKey(name)) {
                    val mapped = mapping[name] as String?
                    if (mapped == null) {
                        complete = false
                        break
                    }
                    key = mapped
                }
                remapped[key] = tensor
            }
            if (complete) {
                renamedWeights = remapped
            }
        }

        var files: com.facebook.appevents.ml.a? = null
        if (renamedWeights != null) {
            files = try {
                // A constructor failure leaves files null so no rule files are fetched.
                com.facebook.appevents.ml.a(renamedWeights)
            } catch (e: Exception) {
                null
            }
        }
        if (files != null) {
            for (pair in listeners) {
                // Rule files are cached per a and d values; an existing file is used without
                // downloading.
                val ruleFileName = "${pair.a}_${pair.d}_rule"
                val callback = RuleFileCallback(pair, files)
                val ruleFile = File(Utils.getMlDir(), ruleFileName)
                val ruleUri = pair.c
                // Without a rule URI the callback still runs with the local file path, whether or
                // not it exists.
                if (ruleUri != null && !ruleFile.exists()) {
                    ModelFileDownloader(ruleUri, ruleFile, callback).execute()
                    continue
                }
                callback.onComplete(ruleFile)
            }
        }
    }

    override fun create(container: ComponentContainer): Any {
        return payload
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val listener = payload as AmericanaMap.MarkerClickListener?
        if(marker.tag!=null){
            listener?.onMarkerClick(marker.tag!!)
        }else{
            val position = com.sydevan.gms.map.LatLng(marker.position.latitude,marker.position.longitude)
            listener?.onUntaggedMarkerClick()
        }
        // Returning false leaves the map's default marker click handling in place.
        return false
    }

    override fun run() {
        val cartModel = payload as CartValidationResModel?
        if (cartModel != null) {
            val cartTrackingData = HashMap<String, Any?>()
            CartAnalyticsHelper.addItems(cartModel.getItems(), cartTrackingData)
            CartAnalyticsHelper.addUserInfo(cartTrackingData, PrefManager.getInstance().getAnalyticsUserInfo())
            CartAnalyticsHelper.addAmounts(cartModel.getAmounts(), cartTrackingData)
            CartAnalyticsHelper.addCommonParams(cartTrackingData)
            App.analytics.logEvent("CartView", cartTrackingData)
        }
    }

    override fun success(result: Result<Any?>?) {
        val pd = payload as PriceConfigRepository
        // Only a successful, non-null result is saved; failures keep the stored config.
        if (result != null && result.isSuccessful && result.data != null) {
            val priceConfigModel = result.data as PriceConfigModel
            pd.configStore.savePriceConfig(priceConfigModel)
        }
    }
}
