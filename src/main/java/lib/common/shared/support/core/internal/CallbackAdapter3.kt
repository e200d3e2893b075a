/*
 * Implements three single-method callbacks on one class. Each callback casts [slave] and [model]
 * to the types it needs, so an instance works only for the callback it was built for. The file
 * callback hands a file and a model to a handler. get() applies an acknowledged write batch to a
 * local Firestore store and returns its documents. success() posts a menu config to live data.
 */
package lib.common.shared.support.core.internal

import com.facebook.appevents.ml.ModelManager
import com.google.firebase.firestore.model.MutableDocument
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.MenuConfigModel
import java.io.File
import androidx.lifecycle.MutableLiveData

/**
 * Serves as several single-method callbacks; [slave] and [model] hold the objects
 * the respective callback works on.
 */
class CallbackAdapter3(
    @JvmField val slave: Any,
    @JvmField val model: Any,
) : TransactionRunner.Task, ResponseListener<MenuConfigModel>, FileDownloadListener {

    /**
     * g and f are assigned before h is run, and h is skipped when it is null.
     */
    override fun onFileReady(file: File) {
        val handler = slave as ModelManager.a
        handler.g = model as com.facebook.appevents.ml.a
        handler.f = file
        handler.h?.run()
    }

    override fun get(): Any? {
        val localStore = slave as com.google.firebase.firestore.local.a
        val batchResult = model as MutationBatchResult
        val batch = batchResult.batch
        localStore.c.d(batch, batchResult.streamToken)
        val ackedBatch = batchResult.batch
        val mutations = ackedBatch.mutations
        val results = batchResult.results
        for (rawKey in ackedBatch.getKeys()) {
            val key = rawKey as DocumentKey
            val remoteDocuments = localStore.e_3
            val document: MutableDocument = remoteDocuments.get(key)
            val ackVersion = batchResult.docVersions.get(key)
            var matches = true
            // Fails when the result holds no version for a key that the batch wrote.
            Assert.hardAssert(ackVersion != null, "docVersions should contain every doc in the write.")
            // Only documents older than the acknowledged version get the batch applied.
            if (document.c.compareTo(ackVersion) < 0) {
                val size = mutations.size
                // Mutations and results are matched by index, so unequal lengths set matches to
                // false and the assertion below reports both sizes.
                if (results.size != size) {
                    matches = false
                }
                Assert.hardAssert(
                    matches,
                    "Mismatch between mutations length (%d) and results length (%d)",
                    size,
                    results.size
                )
                // Only mutations whose key equals the document's a are applied, each with the
                // result at its own index; for mutations [A, B] and results [rA, rB], document A
                // gets mutation 0 with rA.
                for (i in 0 until size) {
                    val mutation = mutations[i]
                    if (mutation.key == document.a) {
                        mutation.applyToRemoteDocument(document, results[i])
                    }
                }
                // The document is saved with the commit version only when o() is true.
                if (document.o()) {
                    remoteDocuments.add(document, batchResult.commitVersion)
                }
            }
        }
        localStore.c.g(ackedBatch)
        localStore.c.a()
        localStore.d.f(ackedBatch.batchId)
        val documentsView = localStore.f
        val keysWithTransforms = HashSet<DocumentKey>()
        // Collects the keys whose result carries transform results; the set drops duplicate keys.
        for (i in results.indices) {
            if (!results[i].transformResults.isEmpty()) {
                keysWithTransforms.add(mutations[i].key)
            }
        }
        documentsView.saveOverlays(documentsView.documentCache.getAll(keysWithTransforms))
        return localStore.f.getDocuments(batch.getKeys())
    }

    override fun success(result: Result<MenuConfigModel>?) {
        val viewModel = slave as MenuViewModel
        @Suppress("UNCHECKED_CAST")
        val liveValue = model as MutableLiveData<Event<MenuConfigModel?>>
        // A null result, a failed one or one without data each post Event(null), and the stores
        // stay untouched.
        if (result != null && result.isSuccessful && result.data != null) {
            liveValue.value = Event(result.data as MenuConfigModel)
            val checkoutManager = viewModel.checkoutManager
            checkoutManager.stores().menuStore.clear()
            checkoutManager.stores().configStore.clear()
        } else {
            liveValue.value = Event(null)
        }
    }
}
