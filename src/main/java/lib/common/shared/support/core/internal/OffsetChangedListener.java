package lib.common.shared.support.core.internal;

/** Told the height of the soft keyboard whenever it changes (0 when hidden); see LoadingDialog. */
public interface OffsetChangedListener {
    void onKeyboardHeightChanged(int height, int orientation);
}
