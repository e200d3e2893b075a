package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button whose art is missing: its plain placeholder with the button's word (its content
 * description) written across the middle, in white, small enough to fit the button's width.
 */
public class WordImageView extends AppCompatImageView {
    public final Paint wordPaint = wordPaint();

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWord(this, wordPaint, canvas);
    }

    /** The word's paint: white, bold, centred. */
    public static Paint wordPaint() {
        Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTypeface(Typeface.DEFAULT_BOLD);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        return wordPaint;
    }

    /** Writes the view's content description across its middle (WordImageButton draws the same). */
    public static void drawWord(View view, Paint wordPaint, Canvas canvas) {
        CharSequence word = view.getContentDescription();
        if (word != null) {
            wordPaint.setTextSize(11 * view.getResources().getDisplayMetrics().scaledDensity);
            float width = wordPaint.measureText(word.toString());
            if (width > view.getWidth() * 0.9f) {
                wordPaint.setTextSize(wordPaint.getTextSize() * view.getWidth() * 0.9f / width);
            }
            float baseline = (view.getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2;
            canvas.drawText(word.toString(), view.getWidth() / 2f, baseline, wordPaint);
        }
    }
}
