/*
 * Builds a countdown chronometer notification layout on top of RemoteViewTemplate. It copies the
 * title, message, colours and small icon from the renderer and starts the chronometer during
 * construction.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.os.SystemClock

import butterknife.R

import com.clevertap.android.pushtemplates.TemplateRenderer

open class ChronometerTemplate : RemoteViewTemplate {


    constructor(context: Context, base: Int?, renderer: TemplateRenderer, mResId: Int) : super(mResId, context, renderer) {
        applyBasicKeys()
        applyTitle(renderer.c_3)
        applyMessage(renderer.d)
        applyBackgroundColor(renderer.r)
        if (renderer.r != null && renderer.r!!.length > 0)
            remoteViews.setInt(R.id.chronometer, "setBackgroundColor", ColorParser.parseColor(renderer.r!!, "#FFFFFF"))
        applyTitleColor(renderer.h)
        // renderer.j is used when non-empty, otherwise renderer.h; if both are null or empty, no
        // text colour is set on the chronometer.
        if (renderer.j != null && renderer.j!!.length > 0)
            remoteViews.setTextColor(R.id.chronometer, ColorParser.parseColor(renderer.j!!, "#000000"))
        else if (renderer.h != null && renderer.h!!.length > 0)
            remoteViews.setTextColor(R.id.chronometer, ColorParser.parseColor(renderer.h!!, "#000000"))

        applyMessageColor(renderer.i)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The base is an offset from now, so base 60000 shows 1:00 counting down; a null base
        // throws here.
        remoteViews.setChronometer(R.id.chronometer,elapsedRealtime + base!!, null, true)
        remoteViews.setChronometerCountDown(R.id.chronometer, true)
        applySmallIcon()
    }
}
