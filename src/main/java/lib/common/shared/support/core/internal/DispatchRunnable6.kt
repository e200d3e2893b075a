/*
 * Runs one of several unrelated actions chosen by kind, each casting the stored target to the type
 * that action needs. Kind 1 calls a() on its target. Kind 2 refreshes the home screen's inbox
 * count, 3 calls initQrReader on the store map fragment, and 0 calls methods on an AsyncQueue
 * entry. Every other kind creates the document_overlays table and its two indexes on a database.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment
import com.sydevan.me.App
import com.sydevan.me.ui.home.HomeFragment
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.firestore.util.AsyncQueue

internal class DispatchRunnable6(
    private val appCompatActivity: Any?,
    kind: Int
) : Runnable {

    private val kind: Int

    init {
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            1 -> {
                (appCompatActivity as com.facebook.internal.e.a).a()
            }
            2 -> {
                val homeFragment: HomeFragment = appCompatActivity as HomeFragment
                val viewModel = homeFragment.homeWidgetViewModel
                // Skips the update until both the view model and displayHelper exist.
                if (viewModel == null || homeFragment.displayHelper == null) return
                val liveData = viewModel.inboxCountLiveData
                val cleverTapAPI = App.analytics.cleverTap
                if (cleverTapAPI != null) {
                    // The unread count of the inbox; -1 while the inbox is not ready.
                    val count = cleverTapAPI.inboxMessageUnreadCount
                    liveData.setValue(count)
                }
            }
            3 -> {
                val fragment: MapStoreSelectionFragment = appCompatActivity as MapStoreSelectionFragment
                // Initializes only while the fragment is attached to an activity and has a view.
                if (fragment.activity == null || fragment.view == null) return
                fragment.initQrReader()
            }
            0 -> {
                val runnable = appCompatActivity as AsyncQueue.a?
                runnable!!.`this$0`.e()
                // e() always runs first, and b() and a.run() follow only when b is set.
                if (runnable.b != null) {
                    runnable.b()
                    runnable.a.run()
                }
            }
            else -> {
                val db = (appCompatActivity as com.google.firebase.firestore.local.n).a
                // Rows are keyed by uid, collection path and document id. The indexes pair uid
                // with largest_batch_id and with collection_group.
                db.execSQL("CREATE TABLE document_overlays (uid TEXT, collection_path TEXT, document_id TEXT, collection_group TEXT, largest_batch_id INTEGER, overlay_mutation BLOB, PRIMARY KEY (uid, collection_path, document_id))")
                db.execSQL("CREATE INDEX batch_id_overlay ON document_overlays (uid, largest_batch_id)")
                db.execSQL("CREATE INDEX collection_group_overlay ON document_overlays (uid, collection_group)")
            }
        }
    }
}
