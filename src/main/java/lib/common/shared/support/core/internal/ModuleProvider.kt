package lib.common.shared.support.core.internal

/** A provider that names the modules it contributes (PreferenceCheckProvider gives one). */
interface ModuleProvider {
    fun getModules(): Array<ModuleInfo>
}

/** One module of a ModuleProvider. */
interface ModuleInfo

/** The module of PreferenceCheckProvider: the language flag read from the preferences. */
class PreferenceModule : ModuleInfo
