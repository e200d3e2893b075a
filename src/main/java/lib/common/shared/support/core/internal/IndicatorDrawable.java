/*
 * Draws a progress indicator whose drawn fraction follows the Drawable level (0 to 10000) through
 * a spring animation. A level change starts the spring toward the new level, or jumps straight
 * there when the system animator scale is 0. draw() hands the canvas to an IndicatorPainter, which
 * adjusts the canvas and then paints the track, the indicator and the stop mark, in that order,
 * from the shared IndicatorState.
 */
package lib.common.shared.support.core.internal;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.provider.Settings;

public final class IndicatorDrawable<S extends ProgressSpec> extends AnimatedVisibilityDrawable {
    /**
     * Exposes the fraction in level units: setting 2500 stores fraction 0.25 and redraws, and
     * reading multiplies back by 10000.
     */
    public static final FloatPropertyAccessor PROGRESS_PROPERTY = new FloatPropertyAccessor(0) {
        @Override
        public void setValue(Object object, float f) {
            IndicatorDrawable drawable = (IndicatorDrawable) object;
            drawable.drawingState.fraction = f / 10000.0f;
            drawable.invalidateSelf();
        }

        @Override
        public float getValue(Object object) {
            return ((IndicatorDrawable) object).drawingState.fraction * 10000.0f;
        }
    };
    public boolean animatorDisabled = false;
    public final IndicatorPainter<S> drawingDelegate;
    public final IndicatorPainter.IndicatorState drawingState;
    public final SpringAnimator springAnimation;
    public final SpringSettings springForce;

    public IndicatorDrawable(Context context, ProgressSpec progressSpec, IndicatorPainter<S> painter) {
        super(context, progressSpec);
        this.drawingDelegate = painter;
        this.drawingState = new IndicatorPainter.IndicatorState();
        SpringSettings springSettings = new SpringSettings();
        this.springForce = springSettings;
        // A damping ratio of 1 is critical damping, so progress settles without overshooting.
        springSettings.dampingRatio = 1.0f;
        springSettings.initialized = false;
        springSettings.setStiffness(50.0f);
        SpringAnimator springAnimator = new SpringAnimator(this);
        springAnimator.pendingPosition = Float.MAX_VALUE;
        springAnimator.endRequested = false;
        this.springAnimation = springAnimator;
        springAnimator.spring = springSettings;
        if (this.growFraction != 1.0f) {
            this.growFraction = 1.0f;
            invalidateSelf();
        }
    }

    @Override
    public boolean setVisibleInternal(boolean z, boolean z2, boolean z3) {
        boolean visibleInternal = super.setVisibleInternal(z, z2, z3);
        ContentResolver contentResolver = this.context.getContentResolver();
        this.durationScaleProvider.getClass();
        // Rereads the system animator duration scale on each visibility change; a scale of 0 means
        // animations are off, so level changes jump instead of animating.
        float f = Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f);
        if (f == 0.0f) {
            this.animatorDisabled = true;
        } else {
            this.animatorDisabled = false;
            // Stiffness is divided by the scale: at scale 2 it drops from 50 to 25, which slows
            // the spring to match longer system animations.
            this.springForce.setStiffness(50.0f / f);
        }
        return visibleInternal;
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        int i;
        Rect rect = new Rect();
        // Nothing is drawn when the bounds are empty, when the drawable is hidden, or when the
        // clip is empty (getClipBounds returns false).
        if (!getBounds().isEmpty() && isVisible() && canvas.getClipBounds(rect)) {
            // save/restore keep the painter's canvas adjustments from leaking to whatever draws
            // next.
            canvas.save();
            IndicatorPainter<S> painter = this.drawingDelegate;
            Rect bounds = getBounds();
            float b = getGrowFraction();
            ValueAnimator valueAnimator = this.showAnimator;
            boolean z = valueAnimator != null && valueAnimator.isRunning();
            ValueAnimator valueAnimator2 = this.hideAnimator;
            boolean z2 = valueAnimator2 != null && valueAnimator2.isRunning();
            this.drawingDelegate.spec.validate();
            painter.adjustCanvas(canvas, bounds, b, z, z2);
            Paint paint = this.paint;
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            ProgressSpec progressSpec = this.baseSpec;
            int i2 = progressSpec.indicatorColors[0];
            IndicatorPainter.IndicatorState state = this.drawingState;
            state.color = i2;
            int i3 = progressSpec.stopIndicatorSize;
            // With a stop mark configured, its size grows with progress up to 1% and is truncated
            // to int. For example, fraction 0.005 with size 8 gives (0.005*8)/0.01 = 4, and any
            // fraction of 0.01 or more gives 8. An AlternateDrawingDelegate always gets the full
            // size.
            if (i3 > 0) {
                if (!(this.drawingDelegate instanceof AlternateDrawingDelegate)) {
                    i = (int) ((MathHelpers.clamp(state.fraction, 0.0f, 0.01f) * i3) / 0.01f);
                } else {
                    i = i3;
                }
                this.drawingDelegate.fillTrack(canvas, paint, this.drawingState.fraction, 1.0f, progressSpec.trackColor, this.totalAlpha, i);
            } else {
                // Without a stop mark, the track call gets 0 and 1 as its range and a size of 0,
                // whatever the progress.
                this.drawingDelegate.fillTrack(canvas, paint, 0.0f, 1.0f, progressSpec.trackColor, this.totalAlpha, 0);
            }
            this.drawingDelegate.fillIndicator(canvas, paint, this.drawingState, this.totalAlpha);
            this.drawingDelegate.drawStopIndicator(canvas, paint, this.baseSpec.indicatorColors[0], this.totalAlpha);
            canvas.restore();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicHeight() {
        return this.drawingDelegate.getPreferredHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicWidth() {
        return this.drawingDelegate.getPreferredWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public void jumpToCurrentState() {
        this.springAnimation.skipToEnd();
        // Cancels any spring in flight and snaps the fraction to the level; for example, level
        // 7500 becomes 0.75.
        this.drawingState.fraction = getLevel() / 10000.0f;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public boolean onLevelChange(int i) {
        if (!this.animatorDisabled) {
            IndicatorPainter.IndicatorState state = this.drawingState;
            // The spring starts from the fraction as currently drawn, in level units, so a new
            // level arriving mid-animation continues smoothly.
            this.springAnimation.value = state.fraction * 10000.0f;
            this.springAnimation.startValueSet = true;
            this.springAnimation.animateToFinalPosition(i);
        } else {
            this.springAnimation.skipToEnd();
            this.drawingState.fraction = i / 10000.0f;
            invalidateSelf();
        }
        return true;
    }
}
