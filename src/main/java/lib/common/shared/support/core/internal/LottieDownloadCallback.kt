package lib.common.shared.support.core.internal

import com.sydevan.me.App
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives the download of one animation file (CheckoutManager.downloadLottieFile) and keeps it
 * under its file name for offline use; a failed download leaves nothing behind.
 */
class LottieDownloadCallback(private val img: String?) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val body = response.body()
        if (response.isSuccessful && body != null && !img.isNullOrEmpty()) {
            UrlBuilder.writeCachedFile(ViewUtils.getFileName(img), body.string(), App.context)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }
}
