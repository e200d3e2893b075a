/*
 * Stores a fetched ConfigModel and then runs the rest of its processing off the main thread, from
 * one shared instance that also holds LiveData progress streams and references to other
 * singletons. saveConfig writes the SolmeNo key and the country validations to preferences first.
 * It then runs ConfigSaveTask on the io scheduler and delivers completion to ConfigSaveCallback,
 * or an error to ErrorConsumer, on the main thread. Callers reach the shared instance through
 * getInstance.
 */
package lib.common.shared.support.core.internal

import lib.common.shared.support.core.internal.CountryChangeDialog as CountryValidationStore
import com.sydevan.me.data.api.ApiClientFactory
import com.sydevan.me.data.db.DbHelper
import com.sydevan.me.data.model.CartReviewModel
import com.sydevan.me.data.model.HomeMenuSyncProgressModel
import com.sydevan.me.data.preference.PrefManager
import com.solmeno.domain.SolmeNoSDKManager
import com.google.gson.Gson
import com.torlevex.api.model.config.ConfigModel
import com.torlevex.api.network.ADPDataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.CallbackCompletableObserver
import androidx.lifecycle.MutableLiveData
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.schedulers.Schedulers

class ConfigSyncManager {
    @JvmField val menuSyncProgress = MutableLiveData<HomeMenuSyncProgressModel>()
    @JvmField val prefManager: PrefManager = PrefManager.getInstance()
    @JvmField val apiService: ApiClientFactory = ApiClientFactory.getInstance()
    @JvmField val dbHelper: DbHelper = DbHelper.getInstance()
    @JvmField val adpDataManager: ADPDataManager = ADPDataManager.Instance.getAdpDataManagerInstance()
    /**
     * Both repository fields start from the same getInstance call with adpDataManager, and as vars
     * either can be reassigned on its own.
     */
    @JvmField var networkRepository: HomeDataRepository = HomeDataRepository.getInstance(adpDataManager)
    @JvmField var homeDataRepository: HomeDataRepository = HomeDataRepository.getInstance(adpDataManager)
    @JvmField val cartReviewProgress= MutableLiveData<CartReviewModel>()

    /** The app's own API calls (ApiService). */
    val apiManager: ApiManager get() = ApiManager.getInstance()

    /** Price settings of the selected store: getStoreId() is the currency its prices are shown in. */
    @JvmField val storeConfig = StoreConfig(prefManager)

    /**
     * Reads prefManager on every call, so the result follows later preference changes.
     */
    class StoreConfig(private val prefManager: PrefManager) {
        fun getStoreId(): String = prefManager.getCurrency()
    }

    init {
        // Created but never kept
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    /**
     * countryCode is only passed on to ConfigSaveTask, and is_country_changed goes to both the
     * task and ConfigSaveCallback; the method returns before the task runs.
     */
    fun saveConfig(config: ConfigModel, countryCode: String?, is_country_changed: Boolean) {
        val manager = PrefManager.getInstance()
        val solmeNo = config.solmeNo
        if (solmeNo != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            manager.sharedPreferences.edit().putString("AMR_KEY", solmeNo.key).apply()
            SolmeNoSDKManager.updateSaltKey(solmeNo.key)
        }
        val countryPrefManager = PrefManager.getInstance()
        val validations = config.contrySpecificValidation
        // A null or empty list leaves COUNTRY_SPECIFIC_DATA and the store's countriesJson
        // unchanged.
        if (validations != null && validations.size > 0) {
            val countriesJson = Gson().toJson(validations)
            PrefWriter.putString(countryPrefManager.sharedPreferences, "COUNTRY_SPECIFIC_DATA", countriesJson)
            if (CountryValidationStore.instance == null) {
                CountryValidationStore.instance = CountryValidationStore()
            }
            val store = CountryValidationStore.instance
            if (countriesJson.length > 0) {
                store!!.countriesJson = countriesJson
            }
        }
        // The lock covers only building and subscribing the Completable, not the task, which runs
        // later on an io thread.
        synchronized(this) {
            CompletableFromAction(ConfigSaveTask(this, config, is_country_changed, countryCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackCompletableObserver(
                    ErrorConsumer(2),
                    ConfigSaveCallback(this, is_country_changed, config)))
        }
    }

    companion object {
        @JvmField
        var instance: ConfigSyncManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ConfigSyncManager {
            // @Synchronized makes the lazy creation happen once across threads.
            if (instance == null) {
                instance = ConfigSyncManager()
            }
            return instance!!
        }
    }
}
