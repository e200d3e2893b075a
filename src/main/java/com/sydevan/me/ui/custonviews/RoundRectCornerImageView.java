/*
 * Image view that clips its drawing to a rounded rectangle with a fixed corner radius.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectCornerImageView extends AppCompatImageView {
    public final float cornerRadius = 30.0f;

    public final Path clipPath = new Path();

    public RoundRectCornerImageView(Context context) {
        super(context);
    }

    public RoundRectCornerImageView(
            Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectCornerImageView(
            Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());

        clipPath.reset();
        // The path is rebuilt from the current size on every draw, so it follows resizes. The
        // radius is in canvas pixels, so a 200×100 view is clipped to 200×100 with 30-pixel
        // corners.
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip is set before super.onDraw so that the image is drawn inside it.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
