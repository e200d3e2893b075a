/*
 * Builds a timer-style push notification from a TemplateRenderer, with an expanded and a collapsed
 * layout. Both view builders depend on timerMillis. When it is null, neither view is built. The
 * expanded view adds optional HTML text and a big image. It hides the image if there is no URL or
 * if loading fails. Taps on the content produce no intent, while actions go through
 * PendingIntentFactory.
 */
package lib.common.shared.support.core.internal

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.RemoteViews
import com.clevertap.android.pushtemplates.TemplateRenderer
import com.kfc.qatar.R

class TimerPushTemplate(override var renderer: TemplateRenderer
) : BaseTemplate(renderer) {

    override fun buildExpandedView(
        context: Context,
        renderer: TemplateRenderer
    ): RemoteViews? {
        // Returning null here is the path taken when neither timer value reaches 10 seconds.
        val timerEndMillis = timerMillis ?: return null
        val timerExpanded = TimerExpandedView(context, timerEndMillis, renderer, R.layout.timer)
        timerExpanded.configure(renderer.r)

        val msg = renderer.e
        if (!msg.isNullOrEmpty()) {
            timerExpanded.remoteView.setTextViewText(R.id.msg, Html.fromHtml(msg,Html.FROM_HTML_MODE_LEGACY))
        }

        val imageUrl = renderer.g
        val contentView = timerExpanded.remoteView
        if (!imageUrl.isNullOrEmpty()) {
            ImageLoader.loadImage(R.id.big_image,
                imageUrl,
                contentView, context)
            // The shared flag is read right after the load call, so it reflects the load just
            // attempted.
            if (TimeFormatUtils.imageLoadFailed) {
                contentView.setViewVisibility(R.id.big_image, View.GONE)
            }
        } else {
            contentView.setViewVisibility(R.id.big_image, View.GONE)
        }
        return timerExpanded.remoteView
    }

    override fun buildContentIntent(
        context: Context,
        extras: Bundle?,
        notificationId: Int
    ): PendingIntent? {
        // No content intent is attached to this template.
        return null
    }

    override fun buildActionIntent(
        context: Context,
        extras: Bundle?,
        notificationId: Int
    ): PendingIntent? {
        return PendingIntentFactory.createPendingIntent(
            context, notificationId, extras, true,
            (30L).toInt(), renderer
        )
    }

    override fun buildCollapsedView(context: Context, renderer: TemplateRenderer): RemoteViews? {
        // This uses the same cutoff as the expanded view, so the two views are either both built
        // or both skipped.
        val timerEndMillis = timerMillis ?: return null
        val chronoTemplate = ChronometerTemplate(context, timerEndMillis, renderer, R.layout.timer_collapsed)
        return chronoTemplate.remoteView
    }

    /**
     * Returns the timer length in milliseconds (plus one second), taken from the timer end value
     * or else from the threshold value, or null if neither is at least 10 seconds.
     */
    val timerMillis: Int? get() {
        val timerEnd = renderer.v
        // For example, a first value of 15 gives 16000. A first value of -1 or 5 with a threshold
        // of 20 gives 21000. If both are below 10, the message is logged and the result is null.
        val timerMillis: Int? = if (timerEnd != -1 && timerEnd >= 10) {
            timerEnd * 1000 + 1000
        } else {
            val timerThreshold = renderer.A
            if ((timerThreshold >= 10)) {
                timerThreshold * 1000 + 1000
            } else {
                com.clevertap.android.pushtemplates.a.a(
                    "Not rendering notification Timer End value lesser than threshold (10 seconds) from current time: pt_timer_end"
                )
                null
            }
        }
        return timerMillis
    }

}
