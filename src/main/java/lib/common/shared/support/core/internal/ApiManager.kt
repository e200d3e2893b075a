package lib.common.shared.support.core.internal

import com.sydevan.me.data.api.ApiClientFactory
import com.sydevan.me.data.api.ApiService

/**
 * Entry to the app's own API calls (ApiService on the main API's base URL from the settings); the
 * clients are built on first use.
 */
class ApiManager private constructor() {

    val apiService: ApiService get() = ApiClientFactory.getInstance().apiService

    companion object {
        @Volatile
        private var instance: ApiManager? = null

        @JvmStatic
        fun getInstance(): ApiManager =
            instance ?: synchronized(this) { instance ?: ApiManager().also { instance = it } }
    }
}
