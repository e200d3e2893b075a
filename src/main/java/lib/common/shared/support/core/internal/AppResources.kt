package lib.common.shared.support.core.internal

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import java.util.Locale

/**
 * Resources in the language the user chose in the app, which can differ from the device's: the
 * context handed in is wrapped in a configuration context with the app language's locale, so
 * strings, dimensions and drawables resolve in that language and its layout direction.
 */
class AppResources private constructor(
    /** The localized context; give it to ContextCompat for colours and drawables. */
    @JvmField val context: Context
) {

    val resources: Resources
        get() = context.resources

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = context.getString(id, *formatArgs)

    fun getDimension(@DimenRes id: Int): Float = resources.getDimension(id)

    fun getDimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

    fun getDimensionSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

    /** The ways callers reach the localized resources; all of them end in [getInstance]. */
    interface LocalizationHelper {
        fun getInstance(context: Context): AppResources = localize(context)

        fun localize(context: Context): AppResources {
            val language = LanguageHelper.getLanguage()
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(Locale(language))
            return AppResources(context.createConfigurationContext(configuration))
        }

        fun localize(context: Context, @StringRes id: Int): String = localize(context).getString(id)

        fun from(context: Context): AppResources = localize(context)

        fun get(context: Context): AppResources = localize(context)

        fun localized(context: Context): AppResources = localize(context)

        fun getAR(context: Context): AppResources = localize(context)

        fun resourcesFor(context: Context): AppResources = localize(context)

        fun forContext(context: Context): AppResources = localize(context)

        fun with(context: Context): AppResources = localize(context)
    }

    interface Helper : LocalizationHelper

    interface Factory : LocalizationHelper

    interface Provider : LocalizationHelper

    companion object : Helper, Factory, Provider {
        @JvmField val INSTANCE: Companion = this
        @JvmField val instance: Companion = this
        @JvmField val helper: Companion = this
        @JvmField val localizationHelper: Companion = this
        @JvmField val localization: Companion = this
        @JvmField val provider: Companion = this
        @JvmField val holder: Companion = this
        @JvmField val factory: Companion = this
        @JvmField val resources: Companion = this

        fun getLocalization(): LocalizationHelper = this

        fun getStringResource(context: Context): AppResources = localize(context)

        fun getLocalizer(context: Context): AppResources = localize(context)

        fun getLocale(context: Context): AppResources = localize(context)

        fun getString(context: Context, @StringRes id: Int): String = localize(context).getString(id)
    }
}
