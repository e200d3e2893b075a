/*
 * Paints four translucent black bands that together cover the whole view except the rectangle from
 * leftPos to rightPos and topPos to bottomPos, which stays clear. The four edge fields are public
 * and written from outside; the getters only read them back. Nothing is drawn until that rectangle
 * has a positive width and height.
 */
package com.torlevex.qr.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Dims the camera preview around the scan frame; the frame's edges are set by LayoutTask.
 */
public class ScannerOverlay extends View {
    public int leftPos;
    public int topPos;
    public int rightPos;
    public int bottomPos;
    private final Paint dimPaint = new Paint();

    public ScannerOverlay(Context context) {
        super(context);
        // An alpha of 150 out of 255 makes the bands about 59% opaque black, so the preview stays
        // visible behind them.
        dimPaint.setColor(Color.argb(150, 0, 0, 0));
    }

    public int getLeftPos() {
        return leftPos;
    }

    public int getTopPos() {
        return topPos;
    }

    public int getRightPos() {
        return rightPos;
    }

    public int getBottomPos() {
        return bottomPos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All four edges start at 0, so this check skips drawing until they are set, and an empty
        // or inverted rectangle never dims anything.
        if (rightPos <= leftPos || bottomPos <= topPos) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The top and bottom bands span the full width. The side bands below cover only the rows
        // between topPos and bottomPos, so no area is painted twice and darkened further.
        canvas.drawRect(0, 0, width, topPos, dimPaint);
        canvas.drawRect(0, bottomPos, width, height, dimPaint);
        canvas.drawRect(0, topPos, leftPos, bottomPos, dimPaint);
        canvas.drawRect(rightPos, topPos, width, bottomPos, dimPaint);
    }
}
