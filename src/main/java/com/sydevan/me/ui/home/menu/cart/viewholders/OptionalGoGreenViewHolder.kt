package com.sydevan.me.ui.home.menu.cart.viewholders

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.airbnb.lottie.LottieAnimationView
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.kfc.qatar.R
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.config.GoGreenOptions
import lib.common.shared.support.core.internal.AppResources

/**
 * The cart's go-green row for the items in the cart: one check box per option (no cutlery, no
 * ketchup...), the number picked, and an arrow that folds the options away. The picks are saved
 * where the checkout reads them.
 */
class OptionalGoGreenViewHolder(view: View, val listener: OptionalGoGreenListener) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.fl_go_green)
    lateinit var flGoGreen: FlexboxLayout

    @BindView(R.id.tv_optional_title)
    lateinit var tvTitle: AppCompatTextView

    @BindView(R.id.tv_optional_description)
    lateinit var tvDescription: AppCompatTextView

    @BindView(R.id.iv_optional_lottie)
    lateinit var ivLottie: LottieAnimationView

    @BindView(R.id.cl_go_green_container)
    lateinit var clGoGreenContainer: ConstraintLayout

    @BindView(R.id.tv_count)
    lateinit var tvCount: AppCompatTextView

    @BindView(R.id.iv_down_arrow)
    lateinit var ivDownArrow: AppCompatImageView

    /** The measured width of the container, which sizes the options once more than three wrap. */
    @JvmField
    var containerWidth = 0

    var selectedCount = 0

    init {
        ButterKnife.bind(this, view)
        ivDownArrow.setOnClickListener {
            val open = flGoGreen.visibility != View.VISIBLE
            flGoGreen.visibility = if (open) View.VISIBLE else View.GONE
            // 0 points the arrow up (open), 180 down (folded).
            ivDownArrow.rotation = if (open) 0f else 180f
        }
    }

    fun bindConfig(config: OptionalGoGreenConfig) {
        val english = PrefManager.getLanguageCode().equals("en", ignoreCase = true)
        tvTitle.text = config.goGreenHeading?.let { if (english) it.en else it.ar }
        tvDescription.text = config.goGreenDescription?.let { if (english) it.en else it.ar }
        ivLottie.visibility = if (config.goGreenLottieEnable == 1) View.VISIBLE else View.GONE
        flGoGreen.removeAllViews()
        selectedCount = 0
        val options = config.goGreenOptions ?: emptyList()
        for (option in options) {
            if (option.isVISIBLE() != 1) continue
            val row = LayoutInflater.from(flGoGreen.context)
                .inflate(R.layout.go_green_items, flGoGreen, false) as RelativeLayout
            val cbItems = row.findViewById<AppCompatCheckBox>(R.id.cb_items)
            val params = row.layoutParams as FlexboxLayout.LayoutParams
            // Up to three options share one line; more wrap two to a line once the width is known.
            if (options.size > 3) {
                if (containerWidth == 0) {
                    clGoGreenContainer.post(GoGreenWidthRunnable(this, params))
                } else {
                    flGoGreen.flexWrap = FlexWrap.WRAP
                    params.width = (containerWidth * 0.44).toInt()
                }
            } else {
                params.flexGrow = 1.0f
                flGoGreen.flexWrap = FlexWrap.NOWRAP
                params.width = 0
            }
            row.layoutParams = params
            cbItems.text = if (english) option.name_en else option.name_ar
            cbItems.isChecked = option.isENABLE() == 1
            if (cbItems.isChecked) selectedCount++
            row.isSelected = cbItems.isChecked
            cbItems.setOnCheckedChangeListener { _, checked ->
                row.isSelected = checked
                selectedCount += if (checked) 1 else -1
                showCount()
                // 1 marks the option as picked, 2 as not picked.
                option.setENABLE(if (checked) 1 else 2)
                saveOption(option)
            }
            flGoGreen.addView(row)
        }
        showCount()
    }

    private fun showCount() {
        tvCount.text = selectedCount.toString() + " " +
            AppResources.helper.getInstance(App.context).getString(R.string.item_selected)
    }

    /** Replaces the saved pick of the same option type, or adds it. */
    private fun saveOption(option: GoGreenOptions) {
        val saved = PrefManager.getInstance().getGoGreenOptions()?.toMutableList() ?: mutableListOf()
        val index = saved.indexOfFirst { it.type != null && it.type.equals(option.type, ignoreCase = true) }
        if (index >= 0) saved[index] = option else saved.add(option)
        PrefManager.getInstance().preferences.edit().putString("OPTIONAL_GO_GREEN_LIST", Gson().toJson(saved)).apply()
    }

    /** The adapter that shows the row. */
    interface OptionalGoGreenListener
}
