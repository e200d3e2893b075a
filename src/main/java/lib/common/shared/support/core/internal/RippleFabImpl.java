/*
 * Extends g to give a floating action button a shape background wrapped in a RippleDrawable,
 * optionally layered over a border ring, and to drive elevation through a StateListAnimator built
 * from three values. g(...) fills b, c, d and e, m(...) later recolors the ripple in c, and k(...)
 * swaps animators on v only while v holds the one this class last set.
 */
package lib.common.shared.support.core.internal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.g;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.kfc.qatar.R;

import java.util.ArrayList;
import java.util.Objects;

public final class RippleFabImpl extends g {

    /**
     * Last animator installed by k(...); it is compared by identity with v's current animator, so
     * one set from elsewhere is left alone.
     */
    public StateListAnimator stateListAnimator;

    public final MaterialShapeDrawable createBackground() {
        com.google.android.material.shape.b bVar = Objects.requireNonNull(a_4);
        return new StatefulShapeDrawable(bVar);
    }

    @Override
    public final float e() {
        return v.getElevation();
    }

    @Override
    public final void h() {

    }

    @Override
    public final void j(int[] iArr) {

    }

    @Override
    public final void k(float f, float f2, float f3) {
        StateListAnimator stateListAnimator = v.getStateListAnimator();
        // Rebuild only when v's animator is the one this class installed; if something else
        // replaced it, elevation animation is left to that animator.
        if (stateListAnimator == this.stateListAnimator) {
            // For the g.L state, elevation snaps to f and translationZ then returns to 0 over 100
            // ms, in sequence rather than together.
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList<Animator> animatorArr = new ArrayList<>();
            animatorArr.add(ObjectAnimator.ofFloat(v, "elevation", f).setDuration(0));
            animatorArr.add(ObjectAnimator.ofFloat(v, View.TRANSLATION_Z, 0.0f).setDuration(100));
            animatorSet.playSequentially(animatorArr.toArray(new Animator[0]));
            animatorSet.setInterpolator(g.C);
            StateListAnimator stateListAnimator2 = new StateListAnimator();
            // g.H raises translationZ to f3, g.I, g.J and g.K raise it to f2, and g.M zeroes both
            // elevation and translationZ.
            stateListAnimator2.addState(g.H, createElevationAnimator(f, f3));
            stateListAnimator2.addState(g.I, createElevationAnimator(f, f2));
            stateListAnimator2.addState(g.J, createElevationAnimator(f, f2));
            stateListAnimator2.addState(g.K, createElevationAnimator(f, f2));
            stateListAnimator2.addState(g.L, animatorSet);
            stateListAnimator2.addState(g.M, createElevationAnimator(0.0f, 0.0f));
            this.stateListAnimator = stateListAnimator2;
            v.setStateListAnimator(stateListAnimator2);
        }
        if (o()) {
            q();
        }
    }

    @Override
    public final void m(ColorStateList colorStateList) {
        // Only a RippleDrawable in c can take the new color directly, after RippleColors.sanitize;
        // otherwise the superclass handles it.
        if (c instanceof RippleDrawable) {
            ((RippleDrawable) c).setColor(RippleColors.sanitize(colorStateList));
        } else {
            super.m(colorStateList);
        }
    }

    @Override
    public final void f(Rect rect) {
        if (((FloatingActionButton.b) w).this$0.k) {
            super.f(rect);
        } else if (!f || v.getSizeDimension() >= k) {
            rect.set(0, 0, 0, 0);
        } else {
            int sizeDimension = (k - v.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        }
    }

    @Override
    public final void p() {

    }

    @Override
    public final boolean o() {
        // Same condition as the padding branches of f(Rect): true on the superclass path or when
        // padding would be added.
        return ((FloatingActionButton.b) w).this$0.k || (f && v.getSizeDimension() < k);
    }

    @Override
    public final void g(ColorStateList colorStateList, PorterDuff.Mode mode, ColorStateList colorStateList2, int i) {
        b = createBackground();
        b.setTintList(colorStateList);
        if (mode != null) {
            b.setTintMode(mode);
        }
        b.l(v.getContext());
        Drawable drawable;
        if (i > 0) {
            FabBorderDrawable viewRingDrawable = new FabBorderDrawable(Objects.requireNonNull(a_4));
            int color = ContextColors.getColor(v.getContext(), R.color.design_fab_stroke_top_outer_color);
            int color2 = ContextColors.getColor(v.getContext(), R.color.design_fab_stroke_top_inner_color);
            int color3 = ContextColors.getColor(v.getContext(), R.color.design_fab_stroke_end_inner_color);
            int color4 = ContextColors.getColor(v.getContext(), R.color.design_fab_stroke_end_outer_color);
            viewRingDrawable.topOuterStrokeColor = color;
            viewRingDrawable.topInnerStrokeColor = color2;
            viewRingDrawable.endInnerStrokeColor = color3;
            viewRingDrawable.endOuterStrokeColor = color4;
            // Stroke width is the border width times 1.3333, so an i of 3 gives about 4; the
            // shader is marked dirty only when the width changes.
            float f = i;
            if (viewRingDrawable.borderWidth != f) {
                viewRingDrawable.borderWidth = f;
                viewRingDrawable.paint.setStrokeWidth(f * 1.3333f);
                viewRingDrawable.shaderDirty = true;
                viewRingDrawable.invalidateSelf();
            }
            if (colorStateList != null) {
                // The tint is read for the drawable's current state, keeping the previous tint
                // when the list has no match.
                viewRingDrawable.tintColor = colorStateList.getColorForState(viewRingDrawable.getState(), viewRingDrawable.tintColor);
            }
            viewRingDrawable.borderTint = colorStateList;
            viewRingDrawable.shaderDirty = true;
            viewRingDrawable.invalidateSelf();
            d = viewRingDrawable;
            FabBorderDrawable viewRingDrawable2 = d;
            MaterialShapeDrawable materialShapeDrawable = b;
            // LayerDrawable draws the first layer lowest, so the border ring sits beneath the
            // shape background.
            Drawable[] layers = {viewRingDrawable2, materialShapeDrawable};
            drawable = new LayerDrawable(layers);
        } else {
            d = null;
            drawable = b;
        }
        ColorStateList sanitizeRippleDrawableColor = RippleColors.sanitize(colorStateList2);
        // c and e receive the same ripple, with the background or layered drawable as its content
        // and no mask.
        RippleDrawable rippleDrawable = new RippleDrawable(sanitizeRippleDrawableColor, drawable, null);
        c = rippleDrawable;
        e = rippleDrawable;
    }

    public final AnimatorSet createElevationAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Elevation jumps to f at once while translationZ animates to f2 over 100 ms, both
        // starting together.
        animatorSet.play(ObjectAnimator.ofFloat(v, "elevation", f).setDuration(0)).with(ObjectAnimator.ofFloat(v, View.TRANSLATION_Z, f2).setDuration(100));
        animatorSet.setInterpolator(g.C);
        return animatorSet;
    }

    @Override
    public final void i() {
        q();
    }

    public static final class StatefulShapeDrawable extends MaterialShapeDrawable {
        public StatefulShapeDrawable(com.google.android.material.shape.b shapeAppearanceModel) {
            super(shapeAppearanceModel);
        }

        @Override
        public final boolean isStateful() {
            return true;
        }
    }

    public RippleFabImpl(FloatingActionButton view, FloatingActionButton.b shadowDelegate) {
        super(view, shadowDelegate);
    }
}
