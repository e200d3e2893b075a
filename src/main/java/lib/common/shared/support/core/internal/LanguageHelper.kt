package lib.common.shared.support.core.internal

import android.content.Context
import androidx.annotation.StringRes
import com.sydevan.me.data.preference.PrefManager

/** The language chosen in the app ("En" or "Ar") and resources in that language. */
object LanguageHelper {

    @JvmStatic
    fun getLanguage(): String = PrefManager.getLanguage()

    @JvmStatic
    fun currentLanguage(): String = PrefManager.getLanguage()

    @JvmStatic
    fun getCurrentLanguage(): String = PrefManager.getLanguage()

    @JvmStatic
    fun getLanguageCode(): String = PrefManager.getLanguageCode()

    @JvmStatic
    fun getInstance(context: Context): AppResources = AppResources.getInstance(context)

    @JvmStatic
    fun localize(context: Context): AppResources = AppResources.localize(context)

    /** The string [id] in the app language, read through [helper] for [context]. */
    @JvmStatic
    fun getString(
        checked: Context,
        expression: String,
        helper: AppResources.LocalizationHelper,
        context: Context,
        @StringRes id: Int
    ): String = helper.getInstance(context).getString(id)
}
