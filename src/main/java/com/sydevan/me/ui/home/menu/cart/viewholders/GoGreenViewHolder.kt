package com.sydevan.me.ui.home.menu.cart.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.data.preference.PrefManager
import com.kfc.qatar.R
import com.torlevex.api.model.config.GoGreenConfig

/**
 * The cart's go-green row of the country config: one switch that leaves out the cutlery and the
 * ketchup. The choice is kept in the preferences the go-green config is read back with.
 */
class GoGreenViewHolder(view: View, val listener: GoGreenListener) : RecyclerView.ViewHolder(view) {

    @JvmField
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tv_go_green_title)

    @JvmField
    val tvDescription: AppCompatTextView = view.findViewById(R.id.tv_go_green_description)

    @JvmField
    val swGoGreen: SwitchCompat = view.findViewById(R.id.sw_go_green)

    var config: GoGreenConfig? = null

    init {
        swGoGreen.setOnCheckedChangeListener { _, checked -> saveChoice(checked) }
    }

    fun bindConfig(config: GoGreenConfig) {
        this.config = config
        val english = PrefManager.getLanguageCode().equals("en", ignoreCase = true)
        tvTitle.text = config.goGreenHeading?.let { if (english) it.en else it.ar }
        tvDescription.text = config.goGreenDescription?.let { if (english) it.en else it.ar }
        // 1 marks an enabled option.
        bind(config.goGreenOptions?.any { it.isENABLE() == 1 } == true)
    }

    /** Shows the saved state without saving it again. */
    fun bind(enabled: Boolean) {
        swGoGreen.setOnCheckedChangeListener(null)
        swGoGreen.isChecked = enabled
        swGoGreen.setOnCheckedChangeListener { _, checked -> saveChoice(checked) }
    }

    private fun saveChoice(enabled: Boolean) {
        config?.goGreenOptions?.forEach { it.setENABLE(if (enabled) 1 else 2) }
        PrefManager.getInstance().preferences.edit()
            .putBoolean("CURRENT_COUNTRY_CUTLERY_ENABLE", enabled)
            .putBoolean("CURRENT_COUNTRY_KETCHUP_ENABLE", enabled)
            .apply()
    }

    /** The adapter that shows the row. */
    interface GoGreenListener
}
