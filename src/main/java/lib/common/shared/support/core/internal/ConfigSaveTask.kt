package lib.common.shared.support.core.internal

import com.torlevex.api.model.config.ConfigModel
import io.reactivex.functions.Action

/**
 * The background half of [ConfigSyncManager.saveConfig]: keeps the whole config as JSON under
 * CONFIG_MODEL (what PrefManager.getAppConfig() reads) and, when the country changed, copies the
 * current country's entry of the validation list into the preferences.
 */
class ConfigSaveTask(
    private val manager: ConfigSyncManager,
    private val config: ConfigModel,
    private val isCountryChanged: Boolean,
    private val countryCode: String?
) : Action {

    override fun run() {
        val prefManager = manager.prefManager
        prefManager.saveObject(config, "CONFIG_MODEL")
        if (isCountryChanged) {
            prefManager.putConfigForCountry(config.contrySpecificValidation)
        }
    }
}

/**
 * Runs on the main thread once [ConfigSaveTask] is done: after a country change the home
 * repository reloads its config source, whose key (the language) may have changed with it.
 */
class ConfigSaveCallback(
    private val manager: ConfigSyncManager,
    private val isCountryChanged: Boolean,
    private val config: ConfigModel
) : Action {

    override fun run() {
        if (isCountryChanged) {
            manager.homeDataRepository.loadConfig()
            com.sydevan.me.App.getInstance().updateRiderTrackingConfig()
        }
    }
}
