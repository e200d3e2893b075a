package com.torlevex.api.network

import com.torlevex.api.db.DBManager
import com.torlevex.preference.CountryPrefManager

/**
 * Entry point of the API library for the repositories: the API services, the library's preferences
 * (tokens, country, language) and its database.
 */
class ADPDataManager private constructor() {
    @JvmField
    val apiManager: ApiManager = ApiManager()

    @JvmField
    val prefManager: CountryPrefManager? = CountryPrefManager.instance

    val dbManager: DBManager
        get() = getDBManager()

    fun getDBManager(): DBManager = DBManager.DBInstance.INSTANCE.getInstance()

    object Instance {
        private var instance: ADPDataManager? = null

        @JvmStatic
        @Synchronized
        fun getAdpDataManagerInstance(): ADPDataManager {
            if (instance == null) instance = ADPDataManager()
            return instance!!
        }
    }
}
