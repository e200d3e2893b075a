/*
 * Handles a one-shot event carrying the optional go-green config and fills one of two checkout
 * sections on the fragment. If the config's widget flag is 1, each visible option becomes a
 * checkbox in the flexbox. Enabled options are pre-checked, counted in retryCount and appended to
 * the OPTIONAL_GO_GREEN_LIST preference, and the classic container is hidden. Otherwise that
 * stored list is cleared and the country's go-green config is read from the country validations.
 * Its No Cutlery and No Ketchup flags are restored from preferences and then shown on two fixed
 * checkboxes. State is shared through fragment fields and shared preferences.
 */
package com.sydevan.me.ui.home.menu.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import lib.common.shared.support.core.internal.AppResources
import androidx.lifecycle.Observer
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.CountryListProvider
import lib.common.shared.support.core.internal.LocaleManager2
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.kfc.qatar.R
import com.torlevex.api.model.OptionalGoGreenConfig
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.config.GoGreenConfig
import com.torlevex.api.model.config.GoGreenOptions

// Shows either the optional go-green section (flexbox of options) or, when it is
// not enabled, the country's No Cutlery / No Ketchup switches.
class GoGreenOptionsObserver(
    val fragment: CheckOutFragment,
) : Observer<Any?> {
    override fun onChanged(goGreenTypes: Any?) {
        // The value is cast to Event; a null value makes the !! on the next line throw, so every
        // delivered value must be an event.
        val goGreenTypeModelEvent = goGreenTypes as Event<*>?

        if (goGreenTypeModelEvent!!.isAlreadyHandled()) return

        // A null payload, or a widget flag other than 1, falls through to the country-based No
        // Cutlery / No Ketchup branch.
        val configGoGreenTypeModel = goGreenTypeModelEvent.getData() as OptionalGoGreenConfig?
        if (configGoGreenTypeModel != null && configGoGreenTypeModel.getGoGreenWidgetEnable() == 1) {
            fragment.goGreenConfig = configGoGreenTypeModel
            fragment.optionalGoGreenContainer.setVisibility(View.VISIBLE)
            // Old option views are removed first; without this each new event would append a
            // second set of checkboxes.
            fragment.flGoGreen.removeAllViews()

            val optionalGoGreenOptions = configGoGreenTypeModel.getGoGreenOptions()
            // retryCount serves here as the number of pre-checked options and is shown in tvCount
            // after the loop, so it must start at zero for each event.
            fragment.retryCount = 0
            // The stored selection list is reset to JSON null before the loop, because enabled
            // options are appended to whatever list is stored.
            PrefManager.getInstance().preferences.edit()
                .putString("OPTIONAL_GO_GREEN_LIST", Gson().toJson(null as JsonElement?)).apply()

            for (i in 0 until optionalGoGreenOptions.size) {
                val greenOptions: GoGreenOptions = optionalGoGreenOptions.get(i)

                // Options whose VISIBLE flag is not 1 get no view and are never counted or stored,
                // even when enabled.
                if (optionalGoGreenOptions.get(i).isVISIBLE() == 1) {
                    val parent: ViewGroup = fragment.flGoGreen
                    // Inflated with attachToRoot false, so its layout params can be changed before
                    // addView at the end of the loop; the cast to FlexboxLayout.LayoutParams needs
                    // flGoGreen to be a FlexboxLayout.
                    val view: RelativeLayout =
                        LayoutInflater.from(fragment.ivLottie.getContext())
                            .inflate(R.layout.go_green_items, parent, false) as RelativeLayout
                    val cbItems: AppCompatCheckBox =
                        view.findViewById<View>(R.id.cb_items) as AppCompatCheckBox
                    val params = view.getLayoutParams() as FlexboxLayout.LayoutParams
                    // The threshold uses the full option count, hidden options included: four
                    // options with one hidden still take the wrapping path.
                    if (optionalGoGreenOptions.size > 3) {
                        // While lightningPayCount is 0, sizing is handed to GoGreenLayoutRunnable,
                        // posted to the container's message queue so it runs after the current
                        // work on the UI thread.
                        if (fragment.lightningPayCount == 0) {
                            fragment.optionalGoGreenContainer.post(
                                GoGreenLayoutRunnable(
                                    fragment,
                                    params
                                )
                            )
                        } else {
                            // With a non-zero lightningPayCount the row wraps and each item gets
                            // 44 percent of it, e.g. 1000 gives a width of (1000 * 0.44).toInt() =
                            // 440.
                            fragment.flGoGreen.setFlexWrap(FlexWrap.WRAP)
                            params.width = (fragment.lightningPayCount * 0.44).toInt()
                        }
                    } else {
                        // Three or fewer options share one row: width 0 plus flexGrow 1 splits the
                        // free space equally, so three visible options take a third each.
                        params.flexGrow = 1.0f
                        fragment.flGoGreen.setFlexWrap(FlexWrap.NOWRAP)
                        params.width = 0
                    }
                    view.setLayoutParams(params)

                    // Any language code other than en, in any letter case, shows the Arabic name.
                    if (PrefManager.getLanguageCode().equals("en", ignoreCase = true)) {
                        cbItems.setText(optionalGoGreenOptions.get(i).getName_en())
                    } else {
                        cbItems.setText(optionalGoGreenOptions.get(i).getName_ar())
                    }

                    // ENABLE 1 means pre-selected: the box is checked, the count goes up and the
                    // option is stored. With A enabled, B disabled and C enabled, the list ends as
                    // [A, C] and the count is 2.
                    if (optionalGoGreenOptions.get(i).isENABLE() == 1) {
                        fragment.retryCount++
                        cbItems.setChecked(true)
                        // A missing stored list counts as empty, so the first enabled option
                        // starts a one-element list, and the list is re-serialised after each
                        // addition.
                        PrefManager.getInstance().preferences.edit().putString("OPTIONAL_GO_GREEN_LIST",
                            Gson().toJson((PrefManager.getInstance().getGoGreenOptions() ?: emptyList()) + optionalGoGreenOptions.get(i))).apply()
                    } else {
                        cbItems.setChecked(false)
                    }

                    // The row's selected state mirrors the initial check of its checkbox.
                    view.setSelected(cbItems.isChecked())
                    CheckOutFragment.setCheckBoxDrawable(true, cbItems, cbItems.isChecked())

                    // Attached only after setChecked, so setting the initial state above does not
                    // fire it; it receives the whole option list and the row to handle later
                    // toggles.
                    cbItems.setOnCheckedChangeListener(
                        GoGreenCheckedListener(
                            fragment,
                            view,
                            optionalGoGreenOptions,
                            cbItems
                        )
                    )
                    fragment.flGoGreen.addView(view)
                }
            }

            // Shows the pre-checked count, e.g. "2 " followed by the item_selected string.
            fragment.tvCount.setText(
                fragment.retryCount.toString() + " " + AppResources.helper.getInstance(App.context)
                    .getString(R.string.item_selected)
            )

            if (PrefManager.getLanguageCode().equals("en", ignoreCase = true)) {
                fragment.tvOptionalGoGreenTitle.setText(configGoGreenTypeModel.getGoGreenHeading().getEn())
                fragment.tvOptionalGoGreenDescription.setText(configGoGreenTypeModel.getGoGreenDescription().getEn())
            } else {
                fragment.tvOptionalGoGreenTitle.setText(configGoGreenTypeModel.getGoGreenHeading().getAr())
                fragment.tvOptionalGoGreenDescription.setText(configGoGreenTypeModel.getGoGreenDescription().getAr())
            }

            // Receives the full option list, hidden entries included.
            fragment.setGoGreenDescription(optionalGoGreenOptions)

            if (configGoGreenTypeModel.getGoGreenLottieEnable() == 1) {
                fragment.ivOptionalGoGreenLottie.setVisibility(View.VISIBLE)
            } else {
                fragment.ivOptionalGoGreenLottie.setVisibility(View.GONE)
            }

            fragment.ivDownArrow.setOnClickListener(GoGreenArrowClickListener(fragment))

            // The optional section is shown and the classic container hidden, so only one go-green
            // section is visible.
            fragment.optionalGoGreenContainer.setVisibility(View.VISIBLE)
            fragment.goGreenContainer.setVisibility(View.GONE)
        } else {
            // Fallback path: the optional section is hidden and stored optional selections are
            // cleared to JSON null.
            fragment.optionalGoGreenContainer.setVisibility(View.GONE)
            PrefManager.getInstance().preferences.edit()
                .putString("OPTIONAL_GO_GREEN_LIST", Gson().toJson(null as JsonElement?)).apply()
            val country = PrefManager.getCountryCode()
            var goGreenModel: GoGreenConfig? = null
            // A null validation list, or no matching country, leaves goGreenModel null, which
            // hides the classic container as well.
            val specificValidations = CountryListProvider.getCountryValidations()
            if (specificValidations != null) {
                for (countrySpecificValidation in specificValidations) {
                    if (countrySpecificValidation.getCountry().equals(country)) {
                        val countryGoGreenConfig = countrySpecificValidation.getGoGreenConfig()
                        // A matching country without a go-green config or options does not end the
                        // search; the first match that has options wins through the break.
                        if (countryGoGreenConfig != null && countryGoGreenConfig.getGoGreenOptions() != null) {
                            for (goGreenOption in countryGoGreenConfig.getGoGreenOptions()) {
                                // ENABLE flags are overwritten on the objects from
                                // getCountryValidations(): a saved true becomes 1, false or no
                                // saved value becomes 2. Types other than No Cutlery and No
                                // Ketchup keep their flag.
                                if (goGreenOption.getType().equals("No Cutlery")) {
                                    val isCollectCashItemSelected: Boolean =
                                        PrefManager.getInstance().preferences
                                            .getBoolean(
                                                "CURRENT_COUNTRY_CUTLERY_ENABLE",
                                                false
                                            )
                                    goGreenOption.setENABLE(if (isCollectCashItemSelected) 1 else 2)
                                } else if (goGreenOption.getType().equals("No Ketchup")) {
                                    val isCollectCashItemSelected: Boolean =
                                        PrefManager.getInstance().preferences.getBoolean(
                                                "CURRENT_COUNTRY_KETCHUP_ENABLE",
                                                false
                                            )
                                    goGreenOption.setENABLE(if (isCollectCashItemSelected) 1 else 2)
                                }
                            }
                            goGreenModel = countryGoGreenConfig
                            break
                        }
                    }
                }
            }

            if (goGreenModel != null && goGreenModel.getGoGreenWidgetEnable() == 1) {
                fragment.goGreenContainer.setVisibility(View.VISIBLE)
                // Click listeners do not fire when setChecked runs below, so restoring the saved
                // state causes no toggle handling.
                fragment.cbCutlery.setOnClickListener(CutleryClickListener(fragment))
                fragment.cbKetchup.setOnClickListener(
                    KetchupToggleClickListener(
                        fragment
                    )
                )
                val greenOptions = goGreenModel.getGoGreenOptions()

                for (i in 0 until greenOptions.size) {
                    // Only the exact type No Cutlery fills the cutlery views; every other type,
                    // not just No Ketchup, fills the ketchup views, so a later option of another
                    // type overwrites the ketchup text and state.
                    if (greenOptions.get(i).getType().equals("No Cutlery")) {
                        // Language here comes from the presenter and is compared with En ignoring
                        // case, while the optional branch reads PrefManager's language code.
                        val language = fragment.presenter.getLanguage()
                        if (LocaleManager2.instance == null) {
                            LocaleManager2.instance = LocaleManager2()
                        }
                        if (language.equals("En", ignoreCase = true)) {
                            fragment.cbCutlery.setText(greenOptions.get(i).getName_en())
                        } else {
                            fragment.cbCutlery.setText(greenOptions.get(i).getName_ar())
                        }

                        // Checked and selected states follow ENABLE == 1, the value restored from
                        // CURRENT_COUNTRY_CUTLERY_ENABLE above.
                        fragment.cbCutlery.setChecked(greenOptions.get(i).isENABLE() == 1)
                        fragment.rlCutlery.setSelected(greenOptions.get(i).isENABLE() == 1)
                        CheckOutFragment.setCheckBoxDrawable(false, fragment.cbCutlery, fragment.cbCutlery.isChecked())
                        if (greenOptions.get(i).isVISIBLE() == 1) {
                            fragment.cbCutlery.setVisibility(View.VISIBLE)
                        } else {
                            fragment.cbCutlery.setVisibility(View.GONE)
                        }

                        // The slide-out animation runs only for an option that is visible and
                        // already enabled.
                        if (greenOptions.get(i).isVISIBLE() == 1 && greenOptions.get(i).isENABLE() == 1) {
                            CheckoutUtils.animateSlideOut(fragment.rlCutlery)
                        }
                    } else {
                        val language = fragment.presenter.getLanguage()
                        if (LocaleManager2.instance == null) {
                            LocaleManager2.instance = LocaleManager2()
                        }
                        if (language.equals("En", ignoreCase = true)) {
                            fragment.cbKetchup.setText(greenOptions.get(i).getName_en())
                        } else {
                            fragment.cbKetchup.setText(greenOptions.get(i).getName_ar())
                        }

                        // Checked and selected states follow ENABLE == 1; for a No Ketchup option
                        // that is the value restored from CURRENT_COUNTRY_KETCHUP_ENABLE.
                        fragment.cbKetchup.setChecked(greenOptions.get(i).isENABLE() == 1)
                        fragment.rlKetchup.setSelected(greenOptions.get(i).isENABLE() == 1)
                        CheckOutFragment.setCheckBoxDrawable(false, fragment.cbKetchup, fragment.cbKetchup.isChecked())
                        if (greenOptions.get(i).isVISIBLE() == 1) {
                            fragment.cbKetchup.setVisibility(View.VISIBLE)
                        } else {
                            fragment.cbKetchup.setVisibility(View.GONE)
                        }

                        if (greenOptions.get(i).isVISIBLE() == 1 && greenOptions.get(i).isENABLE() == 1) {
                            CheckoutUtils.animateSlideOut(fragment.rlKetchup)
                        }
                    }

                    val language = fragment.presenter.getLanguage()
                    if (LocaleManager2.instance == null) {
                        LocaleManager2.instance = LocaleManager2()
                    }
                    if (language.equals("En", ignoreCase = true)) {
                        fragment.tvTitle.setText(goGreenModel!!.getGoGreenHeading().getEn())
                        fragment.tvDescription.setText(goGreenModel.getGoGreenDescription().getEn())
                    } else {
                        fragment.tvTitle.setText(goGreenModel!!.getGoGreenHeading().getAr())
                        fragment.tvDescription.setText(goGreenModel.getGoGreenDescription().getAr())
                    }
                }

                // Heading and description are also set after the loop, so they appear even when
                // the option list is empty.
                val language = fragment.presenter.getLanguage()
                if (LocaleManager2.instance == null) {
                    LocaleManager2.instance = LocaleManager2()
                }
                if (language.equals("En", ignoreCase = true)) {
                    fragment.tvTitle.setText(goGreenModel!!.getGoGreenHeading().getEn())
                    fragment.tvDescription.setText(goGreenModel.getGoGreenDescription().getEn())
                } else {
                    fragment.tvTitle.setText(goGreenModel!!.getGoGreenHeading().getAr())
                    fragment.tvDescription.setText(goGreenModel.getGoGreenDescription().getAr())
                }

                // The Lottie view follows the country config's lottie flag.
                if (goGreenModel.getGoGreenLottieEnable() == 1) {
                    fragment.ivLottie.setVisibility(View.VISIBLE)
                } else {
                    fragment.ivLottie.setVisibility(View.GONE)
                }
            } else {
                fragment.goGreenContainer.setVisibility(View.GONE)
            }
        }
    }
}
