package lib.common.shared.support.core.internal

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.static_page.StaticPageData
import com.torlevex.api.repo.StaticDataRepo

/** The static pages (terms, privacy, FAQ) the server serves by type. */
class TermsRepository(@JvmField val configSyncManager: ConfigSyncManager) {

    fun getStaticPage(type: String, listener: ResponseListener<StaticPageData>) {
        StaticDataRepo(configSyncManager.adpDataManager).getStaticPage(type, listener)
    }
}
