/*
 * Builds the notification views and intents for a CleverTap push template. The expanded view uses
 * the product display layout when renderer.E is null or empty. In that case it binds title and
 * message and applies optional text colors. Otherwise it uses the linear expanded layout. The
 * small view is always a single-line message. Click and delete intents both come from
 * PendingIntentFactory.create and differ only in the boolean and numeric code passed.
 */
package lib.common.shared.support.core.internal

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import com.clevertap.android.pushtemplates.TemplateRenderer
import com.kfc.qatar.R

class ProductTemplateBuilder : BaseTemplate {
    var renderer: TemplateRenderer? = null
    /**
     * Must be set before buildExpandedView takes its first branch, where extras!! throws
     * NullPointerException if it is still null.
     */
    var extras: android.os.Bundle? = null

    constructor(renderer: TemplateRenderer) : super(renderer)

    override fun buildExpandedView(context: Context, renderer: TemplateRenderer): RemoteViews {
        if(renderer.E == null || renderer.E.isEmpty()){
            val productDisplayView = ProductDisplayView(R.layout.product_display_template, context, extras!!, renderer)
            productDisplayView.bindTitle(productDisplayView.title)
            productDisplayView.bindMessage(productDisplayView.message)
            // The message color is changed only when renderer.i is non-empty; if it cannot be
            // parsed, ImageLoader.parseColor receives "#000000" as its fallback.
            if (renderer.i != null && renderer.i.length > 0) {
                productDisplayView.remoteViews.setTextColor(
                    R.id.msg,
                    ImageLoader.parseColor(renderer.i, "#000000")
                )
            }
            // The title color is changed the same way, driven by renderer.h.
            if (renderer.h != null && renderer.h.length > 0) {
                productDisplayView.remoteViews.setTextColor(
                    butterknife.R.id.title,
                    ImageLoader.parseColor(renderer.h, "#000000")
                )
            }
            return productDisplayView.remoteViews
        }else{
            // Here extras is passed as it is, so a null value is allowed in this branch.
            val linearExpandedView = LinearExpandedView(R.layout.product_display_linear_expanded, context, extras, renderer)
            return linearExpandedView.remoteViews

        }

    }

    override fun buildSmallContentView(context: Context, renderer: TemplateRenderer): RemoteViews {
        val smallSingleLineView = SmallSingleLineView(R.layout.content_view_small_single_line_msg, context, renderer)
        return smallSingleLineView.remoteViews
    }

    override fun createClickIntent(context: Context, extras: Bundle?, notificationId: Int): PendingIntent {
        // false with 28 for the click intent, versus true with 20 for the delete intent below.
        return PendingIntentFactory.create(context, notificationId, extras, false, 28, renderer)
    }

    override fun createDeleteIntent(context: Context, extras: Bundle?, notificationId: Int): PendingIntent {
        return PendingIntentFactory.create(
            context,
            notificationId,
            extras,
            true,
            20,
            renderer
        )
    }
}
