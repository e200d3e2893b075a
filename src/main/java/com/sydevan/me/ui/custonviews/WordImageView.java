package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button whose art is missing: its plain placeholder with the button's word (its content
 * description) written across the middle, in white, small enough to fit the button's width.
 */
public class WordImageView extends AppCompatImageView {
    public final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTypeface(Typeface.DEFAULT_BOLD);
        wordPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            wordPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
            float width = wordPaint.measureText(word.toString());
            if (width > getWidth() * 0.9f) {
                wordPaint.setTextSize(wordPaint.getTextSize() * getWidth() * 0.9f / width);
            }
            float baseline = (getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2;
            canvas.drawText(word.toString(), getWidth() / 2f, baseline, wordPaint);
        }
    }
}
