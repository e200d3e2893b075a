package lib.common.shared.support.core.internal

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * Draws its text on [background] (stretched over the text's width and line height), in [textColor]
 * and, when given, [typeface]: the highlighted time range of the checkout preparation text.
 */
class DrawableTextSpan(
    private val background: Drawable?,
    private val textColor: Int,
    private val typeface: Typeface?
) : ReplacementSpan() {

    private fun textPaint(paint: Paint): Paint = Paint(paint).also { p ->
        if (typeface != null) p.typeface = typeface
        p.color = textColor
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) paint.getFontMetricsInt(fm)
        return Math.round(textPaint(paint).measureText(text, start, end))
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val p = textPaint(paint)
        val width = p.measureText(text, start, end)
        background?.setBounds(x.toInt(), top, (x + width).toInt(), bottom)
        background?.draw(canvas)
        canvas.drawText(text, start, end, x, y.toFloat(), p)
    }
}
