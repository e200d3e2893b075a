package com.app.ridertrackinglibrary.apiservice

import com.app.ridertrackinglibrary.entity.EnvironmentData

/**
 * Builds the full URL of a rider tracking endpoint: the "{env}" token of the path becomes the
 * environment code and the path is put after the base URL, which ends in "/".
 */
object ApiUrlBuilder {
    private const val ENV_TOKEN = "{env}"

    fun buildUrl(environmentData: EnvironmentData, path: String): String =
        environmentData.baseUrl + path.replace(ENV_TOKEN, environmentData.envCode)
}
