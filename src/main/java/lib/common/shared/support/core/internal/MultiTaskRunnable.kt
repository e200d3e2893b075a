package lib.common.shared.support.core.internal

import com.sydevan.me.ui.feedback.OrderSelectionFragment
import com.sydevan.me.ui.home.HomeWidgetAdapter
import com.google.android.exoplayer2.ExoPlaybackException
import com.torlevex.api.model.order.OrderHistoryResponse

class MultiTaskRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                // target is the player's internal loop (package-private in ExoPlayer; its
                // Handler.Callback side is enough here).
                val target = this.target as android.os.Handler.Callback
                val message = this.argument as com.google.android.exoplayer2.PlayerMessage
                target.javaClass
                try {
                    // Waits for any thread currently holding the message's monitor before delivering it.
                    synchronized(message) {
                    }
                    if (message.isCanceled) {
                        return
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // Runs even when delivery throws, so the message is always marked as
                        // handled.
                        message.markAsProcessed(true)
                    }
                } catch (exception: ExoPlaybackException) {
                    com.google.android.exoplayer2.util.Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception)
                    throw RuntimeException(exception)
                }
            }
            1 -> {
                val target = this.target as HomeWidgetAdapter
                val dataList = this.argument as List<Nothing>
                target.javaClass
                // Submitting an empty list first clears the adapter, so the new copy is treated as
                // fresh content rather than diffed against the old one.
                target.submitList(ArrayList())
                target.submitList(ArrayList(dataList))
            }
            2 -> {
                val target = this.target as OrderSelectionFragment
                val adapter = target.adapter
                val response = this.argument as OrderHistoryResponse
                val orderList = response.orderList
                // Orders are appended to the existing items, so every page adds to the list; then
                // the whole list is redrawn.
                adapter.items.addAll(orderList)
                adapter.notifyDataSetChanged()
                target.state.loading = response.isLoading
            }
            else -> {
                // target is the queued task, argument the queue's release step.
                val task = this.target as Runnable
                val release = this.argument as Runnable
                try {
                    task.run()
                } finally {
                    // Releasing in finally gives the slot back to its queue even when the task
                    // throws.
                    release.run()
                }
            }
        }
    }
}
