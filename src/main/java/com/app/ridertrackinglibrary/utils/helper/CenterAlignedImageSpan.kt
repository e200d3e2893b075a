/*
 * Draws an image span so that its vertical centre sits on the centre of the text line, rather than
 * on the baseline or bottom.
 */
package com.app.ridertrackinglibrary.utils.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenterAlignedImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // The top of the drawable is the line's text bottom (y + descent), moved up by half the
        // line height and half the drawable height. For example, y 40, descent 10, line height 60
        // and drawable height 20 give 40 + 10 - 30 - 10 = 10.
        val transY = y + fm.descent - (bottom - top) / 2 - drawable.intrinsicHeight / 2

        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
