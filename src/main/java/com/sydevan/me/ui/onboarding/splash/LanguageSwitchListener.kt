/*
 * Reacts to a tap on either language radio button of the splash screen. When the language stored
 * in the repository differs from the tapped one, it stores the new language through the view model
 * and applies it to the host activity. It then rebuilds the shared HomeDataRepository from the
 * config sync manager's data manager and hands the result back to that manager. In every case it
 * finishes by relabelling the fragment with notification turned on.
 */
package com.sydevan.me.ui.onboarding.splash

import android.view.View
import android.widget.RadioGroup

import com.sydevan.me.data.db.DbHelper
import com.kfc.qatar.R
import com.torlevex.api.network.ADPDataManager

import lib.common.shared.support.core.internal.BaseActivity2
import lib.common.shared.support.core.internal.HomeDataRepository
import lib.common.shared.support.core.internal.LocaleManager2

/**
 * Registered on the fragment's radio group in onViewCreated. It reads the fragment's viewModel and
 * bound views, so it needs a fragment whose view has already been created.
 */
class LanguageSwitchListener(val fragment: SplashVideoFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val host = fragment
        
        when (checkedId) {
            R.id.rb_english -> {
                val language = host.viewModel.repository.getLanguage()
                LocaleManager2.getInstance()
                // The check ignores case, so a stored "ar" or "AR" also counts. For example, with
                // "Ar" stored and English tapped, the language becomes "En", the repository is
                // rebuilt and the labels switch. With "En" already stored, only
                // setEnglishLabels(true) runs.
                if (language.equals("Ar", ignoreCase = true)) {
                    LocaleManager2.getInstance()
                    host.viewModel.changeLanguage("En")
                    // Throws ClassCastException if the host activity is not a BaseActivity2.
                    val activity = host.activity as BaseActivity2
                    LocaleManager2.getInstance()
                    activity.updateLanguage("En")

                    // recreate the HomeDataRepository after the language change
                    val configSyncManager = host.viewModel.baseRepository.configSyncManager
                    val dbHelper: DbHelper = configSyncManager.dbHelper
                    val adpDataManager: ADPDataManager = configSyncManager.adpDataManager
                    // The static instance is cleared and getInstance is called in one block under
                    // the class lock. Any other code that locks HomeDataRepository::class
                    // therefore never sees the cleared state between the two steps.
                    val homeDataRepository = synchronized(HomeDataRepository::class.java) {
                        HomeDataRepository.instance = null
                        HomeDataRepository.getInstance(adpDataManager)
                    }
                    configSyncManager.homeDataRepository = homeDataRepository
                    host.tvChooseLangLabel.visibility = View.VISIBLE
                    host.tvChooseLangArLabel.visibility = View.GONE
                }
                // This runs even when the language was unchanged and passes true, so the host's
                // onLanguageChanged fires on every check of this button.
                host.setEnglishLabels(true)
            }
            R.id.rb_arabic -> {
                val language = host.viewModel.repository.getLanguage()
                LocaleManager2.getInstance()
                if (language.equals("En", ignoreCase = true)) {
                    LocaleManager2.getInstance()
                    host.viewModel.changeLanguage("Ar")
                    val activity = host.activity as BaseActivity2
                    LocaleManager2.getInstance()
                    activity.updateLanguage("Ar")

                    // recreate the HomeDataRepository after the language change
                    val configSyncManager = host.viewModel.baseRepository.configSyncManager
                    val dbHelper: DbHelper = configSyncManager.dbHelper
                    val adpDataManager: ADPDataManager = configSyncManager.adpDataManager
                    val homeDataRepository = synchronized(HomeDataRepository::class.java) {
                        HomeDataRepository.instance = null
                        HomeDataRepository.getInstance(adpDataManager)
                    }
                    configSyncManager.homeDataRepository = homeDataRepository
                    host.tvChooseLangLabel.visibility = View.GONE
                    host.tvChooseLangArLabel.visibility = View.VISIBLE
                }
                host.setArabicLabels(true)
            }
        }
    }
}
