package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/** WordImageView for a control the code binds as an image button: its placeholder with its word. */
public class WordImageButton extends AppCompatImageButton {
    public final Paint wordPaint = WordImageView.wordPaint();

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WordImageView.drawWord(this, wordPaint, canvas);
    }
}
