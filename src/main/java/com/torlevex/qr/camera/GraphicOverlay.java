/*
 * Draws a set of Graphic items over the camera view. One lock guards the set for both reading and
 * drawing. getGraphics returns a copy, so callers can iterate without holding the lock. Both scale
 * factors stay fixed at 1.0.
 */
package com.torlevex.qr.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    public final Object lock = new Object();
    public final float widthScaleFactor = 1.0F;
    public final float heightScaleFactor = 1.0F;
    /**
     * Raw set of Graphic instances; every access shown is synchronized on lock.
     */
    public final HashSet graphics = new HashSet();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<T> getGraphics() {
        synchronized(this.lock) {
            return new Vector<>(this.graphics);
        }
    }

    public float getWidthScaleFactor() {
        return this.widthScaleFactor;
    }

    public float getHeightScaleFactor() {
        return this.heightScaleFactor;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (this.lock) {

            Iterator iterator = this.graphics.iterator();

            while (iterator.hasNext()) {
                GraphicOverlay.Graphic graphic = (GraphicOverlay.Graphic) iterator.next();
                // draw gets no canvas from here, so each Graphic renders through state of its own.
                graphic.draw();
            }


        }
    }

    public abstract static class Graphic {
        public abstract void draw();
    }
}
