package lib.common.shared.support.core.internal;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the root view of a screen that is added on top of another one: it takes every touch, so
 * taps on the empty parts of the screen do not reach the views of the screen below.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
