/*
 * Holds one lazily created manager whose constructor fetches the Retrofit service from
 * NetworkManager, and getAMRPelroliaService returns that service.
 */
package com.solmeno.data.remote

import com.solmeno.SolmeNoServices

class AMRApiManager private constructor(){
    private var pelroliaService : SolmeNoServices? = null

    object Instance {
        private lateinit var instance: AMRApiManager

        fun getAMRApiManagerInstance(): AMRApiManager {
            if (!::instance.isInitialized) {
                instance = AMRApiManager()
            }
            return instance
        }
    }


    init {
        pelroliaService = NetworkManager.Instance.getInstance().getApiClientInstance()
    }

    fun getAMRPelroliaService() : SolmeNoServices?{
        return if(pelroliaService !=null) {
            pelroliaService
        }else{
            // Instances come only from the singleton, so this fallback reads the same field and
            // can still return null.
            AMRApiManager.Instance.getAMRApiManagerInstance().pelroliaService
        }
    }
}
