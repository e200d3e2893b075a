package lib.common.shared.support.core.internal;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard of an activity: an invisible popup the height of the window is
 * resized with the keyboard, and the difference to the screen height is the keyboard's height.
 * start() once the activity's views are laid out; dismiss() when the screen goes away.
 */
public final class LoadingDialog extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final View popupView;
    public final View parentView;
    /** Told every change of the height. */
    public OffsetChangedListener listener;
    /** The keyboard's current height in pixels, 0 when it is hidden. */
    public int keyboardHeight;

    public LoadingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        this.popupView = new View(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.parentView = activity.findViewById(android.R.id.content);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** Shows the measuring popup; it needs the activity's window to be attached. */
    public void start() {
        if (!isShowing() && parentView != null && parentView.getWindowToken() != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.dismiss();
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int height = Math.max(0, screenHeight - visible.bottom);
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (listener != null) {
                listener.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
            }
        }
    }

}
